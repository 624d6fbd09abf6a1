/*
 * Receives the mobile-ffmpeg result for the PCM-to-MP3 run started by convertToMp3. On success it
 * hands the follow-up to the UI thread as a ConvertDoneTask. The two flags pass through unchanged
 * so that task can choose between refreshing playback and continuing the cloud save.
 */
package com.solreto.recorderpen.recordPen;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

/**
 * The ffmpeg completion callback. The follow-up runs only when the conversion succeeded.
 */
public class ConvertCallback implements ExecuteCallback {

    public final RecordPenRecordingPlayActivity activity;
    public final boolean onlyCompress;
    public final boolean tempUpload;

    public ConvertCallback(RecordPenRecordingPlayActivity activity, boolean onlyCompress, boolean tempUpload) {
        this.activity = activity;
        this.onlyCompress = onlyCompress;
        this.tempUpload = tempUpload;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        // A non-success code ends the flow here and leaves the UI unchanged.
        if (returnCode != Config.RETURN_CODE_SUCCESS) {
            return;
        }
        activity.runOnUiThread(new ConvertDoneTask(this));
    }
}
