/*
 * Runs after the 100 ms delay set by UploadClickListener. It asks for this record's file to be
 * uploaded, then tells the list that the uploading record moves from the earlier stored id to this
 * one.
 */
package com.solreto.recorderpen.recordPen.adapter;

public class UploadRunnable implements Runnable {

    public final UploadClickListener listener;
    public final String offlineClientId;

    public UploadRunnable(UploadClickListener listener, String offlineClientId) {
        this.listener = listener;
        this.offlineClientId = offlineClientId;
    }

    @Override
    public void run() {
        listener.holder.sendClientIdBroadcast("ACTION_RECORD_PEN_FILE_UP", listener.record.getCliendId());
        listener.holder.sendClientIdChangeBroadcast("ACTION_RECORD_PEN_ALL_LIST_ITEM_VIEW_REFRESH", offlineClientId, listener.record.getCliendId());
    }
}
