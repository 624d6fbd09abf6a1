/*
 * A plain holder of a message, an int result code and a nested DataBean, each exposed as a public
 * field and through getters and setters.
 */
package com.solreto.recorderpen.recordPen.model;

public class UploadOssResult {

    public DataBean data;
    public String message;
    public int result;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Its int and long fields default to 0, so an unset status or uploadTime reads as 0, not null.
     */
    public static class DataBean {

        public int status;
        public long uploadTime;

        public int getStatus() {
            return status;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }
    }
}
