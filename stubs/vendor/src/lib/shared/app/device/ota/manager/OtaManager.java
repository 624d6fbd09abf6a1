// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the pen's
// firmware-update library. It keeps the config it is made with and has no
// link to the pen: start() checks the firmware file (error when it is missing or empty, else
// status READY), startOtaUpgrade() reports progress over the file's blocks and then status DONE.
package lib.shared.app.device.ota.manager;

import java.io.File;

public class OtaManager {

    /** Status values of Callback.onOtaStatus. */
    public static final int STATUS_READY = 3;
    public static final int STATUS_DONE = 4;
    /** Code of Callback.onOtaError when the firmware file is missing or empty. */
    public static final int ERROR_FILE = 1;

    static final int BLOCK = 4096;

    public interface Callback {
        void onOtaCheck(int checkStatus, int version, byte[] data);

        void onOtaProgress(int current, int total);

        void onOtaError(int code, String message);

        void onOtaStatus(int status);

        void onOtaEvent(OtaEvent event);
    }

    private final OtaConfig config;
    private Callback callback;
    private String filePath;
    private volatile boolean canceled;

    public OtaManager(OtaConfig config) {
        this.config = config;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The digits of the firmware file's name ("ota12.bin" gives "12"), or "" without a file. */
    public String getVersion() {
        return filePath == null ? "" : new File(filePath).getName().replaceAll("\\D", "");
    }

    public void start() {
        canceled = false;
        long length = filePath == null ? 0 : new File(filePath).length();
        if (length <= 0) {
            if (callback != null) callback.onOtaError(ERROR_FILE, "firmware file missing or empty: " + filePath);
            return;
        }
        if (callback != null) callback.onOtaStatus(STATUS_READY);
    }

    public void startOtaUpgrade() {
        int total = filePath == null ? 0 : (int) new File(filePath).length();
        if (total <= 0) {
            if (callback != null) callback.onOtaError(ERROR_FILE, "firmware file missing or empty: " + filePath);
            return;
        }
        for (int sent = Math.min(BLOCK, total); !canceled; sent = Math.min(sent + BLOCK, total)) {
            if (callback != null) callback.onOtaProgress(sent, total);
            if (sent == total) {
                if (callback != null) callback.onOtaStatus(STATUS_DONE);
                return;
            }
        }
    }

    public void cancel() {
        canceled = true;
    }

    public void release() {
        canceled = true;
        callback = null;
    }
}
