/*
 * download(record) reads the record's id and url on the calling thread. It then streams the body
 * on a DownloadHelper thread into a ".part" file beside the target, and renames that file when the
 * stream is complete. Each chunk, the finish and any failure go out as a DownloadState to every
 * registered listener, on the download thread. A failed download deletes its partial file.
 */
package app.recorder.common.base.download;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.recordPen.model.RecordMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.refresh.FileUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a cloud record's audio (its downloadUrl) to the record's MP3 path and tells the
 * listeners how it goes, on the download thread. The file appears under its name only when
 * complete.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public interface DownloadListener {
        void onDownloadStateChanged(DownloadState state);
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside its callback while
     * notify is iterating.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addOnDownloadListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeOnDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void download(RecordMessage record) {
        String clientId = record.getCliendId();
        String url = record.getDownloadUrl();
        DownloadHelper.getInstance().execute(() -> {
            File target = new File(FileUtils.getMp3Path(clientId, AskApplication.getContext()));
            File part = new File(target.getPath() + ".part");
            long received = 0, size = 0;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new java.io.IOException("HTTP " + response.code());
                // contentLength is -1 when the server sends no length. The Math.max below then
                // reports size as equal to the bytes received so far.
                size = body.contentLength();
                byte[] buf = new byte[16 * 1024];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        received += n;
                        // One event is sent per read: a 1 MiB body read in 16 KiB chunks gives at
                        // least 64 DOWNLOADING events.
                        notify(new DownloadState(clientId, received, Math.max(size, received), DownloadState.STATUS_DOWNLOADING));
                    }
                }
                // The rename happens only after the stream is closed, so the target path never
                // holds a half-written file.
                if (!part.renameTo(target)) throw new java.io.IOException("cannot move " + part);
                notify(new DownloadState(clientId, received, received, DownloadState.STATUS_DONE));
            } catch (Exception e) {
                e.printStackTrace();
                part.delete();
                // Size is kept at least 1: a failure before any header arrives reports progress 0
                // of size 1 rather than 0 of 0.
                notify(new DownloadState(clientId, received, Math.max(size, 1), DownloadState.STATUS_FAILED));
            }
        });
    }

    private void notify(DownloadState state) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadStateChanged(state);
        }
    }
}
