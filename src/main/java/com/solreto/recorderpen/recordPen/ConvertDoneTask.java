/*
 * Runs on the UI thread after a conversion succeeds. It reloads the player from the new files,
 * then either hides the decode views or starts the cloud save.
 */
package com.solreto.recorderpen.recordPen;

public class ConvertDoneTask implements Runnable {

    public final ConvertCallback callback;

    public ConvertDoneTask(ConvertCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A closing screen has no views left to update, so nothing runs.
        if (callback.activity == null || callback.activity.isFinishing()) {
            return;
        }
        callback.activity.setupPlayer();
        if (callback.onlyCompress) {
            callback.activity.hideDecodeViews();
        } else {
            callback.activity.uploadTransferWords(callback.tempUpload);
        }
    }
}
