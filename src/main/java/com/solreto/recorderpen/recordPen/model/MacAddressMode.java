package com.solreto.recorderpen.recordPen.model;

/**
 * The server's answer to binding the pen's serial number to the user.
 */
public class MacAddressMode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 and 4: not bound; anything else: bound.
         */
        private int status;
        private String encrySerialNumber;

        public int getStatus() {
            return status;
        }

        public String getEncrySerialNumber() {
            return encrySerialNumber;
        }
    }
}
