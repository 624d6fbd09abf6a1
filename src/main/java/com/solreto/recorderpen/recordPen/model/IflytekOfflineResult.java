package com.solreto.recorderpen.recordPen.model;

/**
 * One poll of the offline recognizer: the decoded text and the result status (0 no result, 1 has
 * result, 2 result over).
 */
public class IflytekOfflineResult {

    public String result;
    public int status;

    public IflytekOfflineResult(String result, int status) {
        this.result = result;
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }
}
