/*
 * Downloads a URL into a file on OkHttp's background thread and reports progress, success, failure
 * or cancellation to an OnDownloadListener. One client is built with a one-hour read timeout and
 * an interceptor that asks for the connection to be closed after each request. get() hands out a
 * shared, lazily created instance. stopDownload() sets a volatile flag that the copy loop checks
 * after each chunk. download() clears that flag before starting, so a stop only affects a transfer
 * already under way.
 */
package com.solreto.recorderpen.recordPen.utils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class DownloadOfflineConfig {
    public static DownloadOfflineConfig downloadOfflineConfig;
    public String TAG = DownloadOfflineConfig.class.getSimpleName();
    public final OkHttpClient okHttpClient;
    /**
     * There is one flag per instance, written by callers and read on the OkHttp callback thread,
     * hence volatile; it applies to whichever download is running.
     */
    public volatile boolean stopDownload = false;

    /**
     * Every callback is invoked on OkHttp's dispatcher thread, not on the thread that called
     * download().
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath, String name);

        void onDownloading(int progress, String filePath, String name);

        void onDownloadFailed(String filePath, String name);

        void onDownloadCancel(String filePath, String name);
    }

    public DownloadOfflineConfig() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        //设置超时
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // 60 * 60 * 1000 ms allows one hour between reads, against 60 seconds to connect.
        builder.readTimeout(60 * 60 * 1000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(closeConnectionInterceptor());
        okHttpClient = builder.build();
    }

    public static Interceptor closeConnectionInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // Sends "Connection: close" on every request, so the server closes the connection
                // instead of keeping it for reuse.
                builder.addHeader("Connection", "close");
                return chain.proceed(builder.build());
            }
        };
    }

    public static DownloadOfflineConfig get() {

        if (downloadOfflineConfig == null) {
            downloadOfflineConfig = new DownloadOfflineConfig();
        }
        return downloadOfflineConfig;
    }

    public void download(String url, String filePath, String name, OnDownloadListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // Resetting the flag here means a stopDownload() call made before this download never
        // cancels it.
        stopDownload = false;

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(filePath, name);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A status outside 200–299 closes the response and reports failure without
                    // touching the target file.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed(filePath, name);
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(filePath);

                    // 如果文件存在将其删除
                    if (file.exists()) {
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of total bytes. Example: 1024 of 4096 bytes gives 25. 0 when the length is unknown.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        listener.onDownloading(progress, filePath, name);


                        // On stop, the partial file is deleted and len is set to 0, because a
                        // finished stream leaves len at -1. The check after the loop uses this to
                        // tell cancel from success.
                        if (stopDownload) {
                            if (file.exists()) {
                                file.delete();
                            }

                            len = 0;
                            break;
                        }
                        fos.flush();
                    }
                    fos.flush();

                    if (len == 0) {
                        //手动停止
                        listener.onDownloadCancel(filePath, name);
                    } else {
                        listener.onDownloadSuccess(filePath, name);
                    }

                } catch (Exception e) {
                    // Any I/O or stream error, including a null body, is reported as failure, and
                    // the file may be left partly written.
                    e.printStackTrace();
                    listener.onDownloadFailed(filePath, name);
                } finally {
                    // Both streams are closed even after failure, and errors from closing are
                    // ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public void stopDownload() {
        stopDownload = true;
    }
}
