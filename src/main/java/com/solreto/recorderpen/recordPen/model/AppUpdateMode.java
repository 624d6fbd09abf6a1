/*
 * Holds an app update record as four strings (download link, message, version code and version
 * status) with plain getters and setters and no checks, so any field stays null until it is set.
 */
package com.solreto.recorderpen.recordPen.model;

public class AppUpdateMode {

    public String downloadUrl;
    public String message;
    /**
     * The version code is kept as text, so ordering two codes needs parsing first, because
     * compared as strings "10" sorts before "9".
     */
    public String versionCode;
    public String versionStatus;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
    }
}
