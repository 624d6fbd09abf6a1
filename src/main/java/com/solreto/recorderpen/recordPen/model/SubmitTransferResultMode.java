package com.solreto.recorderpen.recordPen.model;

/**
 * The server's answer to a transcription submit: the id of the task to poll.
 */
public class SubmitTransferResultMode {

    public String taskId;

    public String getTaskId() {
        return taskId;
    }
}
