/*
 * Declares update checks: the app by numeric local version, firmware by version string.
 */
package com.solreto.recorderpen.recordPen.presenter;

public interface IRecordPenHomePresenter {
    void checkAppUpdate(int requestId, long localVersion);

    void checkFirmwareUpdate(int requestId, String firmVersion);


}
