package com.solreto.recorderpen.recordPen.model;

/**
 * The server's answer to deducting interpretation time.
 */
public class SIRechargeMode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0: no time left; 1: deducted.
         */
        private int status;
        private int timeLength;

        public int getStatus() {
            return status;
        }

        public int getTimeLength() {
            return timeLength;
        }
    }
}
