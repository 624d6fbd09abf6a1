/*
 * Runs on the UI thread after a failed upload and restores the saved layout with a message.
 */
package com.solreto.recorderpen.recordPen;

public class UploadFailureTask implements Runnable {

    public final UploadCallback callback;

    public UploadFailureTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showSaveFailure();
    }
}
