package app.recorder.common.base.download;

/**
 * Where one record's audio download stands: bytes received (progress) of size, and status.
 */
public class DownloadState {
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_DONE = 5;

    public String clientId;
    public long progress;
    public long size;
    public int status;

    public DownloadState(String clientId, long progress, long size, int status) {
        this.clientId = clientId;
        this.progress = progress;
        this.size = size;
        this.status = status;
    }
}
