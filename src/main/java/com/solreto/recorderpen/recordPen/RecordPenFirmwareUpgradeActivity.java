/*
 * Runs a firmware update for the recorder pen in two phases that share one progress dialog.
 * Tapping the download row asks for confirmation. Confirming opens the progress dialog, and a
 * Handler message starts a background thread that fetches the firmware over HTTP into a
 * per-version file, mapping bytes to bar positions 0–5. When the download ends an ACTION_OTA_MODE
 * broadcast is sent; the receiver registered in initData reacts to ACTION_OTA_MODE_SUCCESS by
 * building an OtaManager and starting it on that file, and its progress fills positions 5–105.
 * Reaching the top shows the prebuilt tip dialog, while an OTA error, or a pen disconnect once the
 * disconnect count exceeds one, sends the user to the pen home screen.
 */
package com.solreto.recorderpen.recordPen;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.FirmwareUpdateMode;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.utils.ToastUtil;

import lib.shared.app.device.ota.manager.OtaConfig;
import lib.shared.app.device.ota.manager.OtaEvent;
import lib.shared.app.device.ota.manager.OtaManager;
import app.ui.TitleBarModel;
import app.refresh.FileUtils;
import app.widget.dialog.BaseDialog;
import app.widget.dialog.TipDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;

/**
 * 笔记。固件升级
 */
public class RecordPenFirmwareUpgradeActivity extends BaseActivity implements OtaManager.Callback {

    /**
     * Filled by the generated _ViewBinding. rlDownload is also the click target that starts the
     * flow, and it is hidden once the update completes.
     */
    @BindView(R.id.rl_download)
    public RelativeLayout rlDownload;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_size_field)
    public TextView tvSizeField;
    @BindView(R.id.tv_size_value)
    public TextView tvSizeValue;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.ll_hint)
    public LinearLayout llHint;

    /**
     * Last status reported by onOtaStatus. startFirmwareUpdate proceeds only while it equals 1,
     * which is also the starting value, so a first update can start before any status arrives.
     */
    public int otaStatus = 1;
    public String tag = RecordPenFirmwareUpgradeActivity.class.getSimpleName();

    public OtaManager otaManager;
    public String otaVersion;
    /**
     * Set when OTA progress reaches the top; after that, disconnect broadcasts no longer send the
     * user home.
     */
    public boolean downloadComplete = false;
    public TipDialog hintDialog;
    /**
     * Created in showProgressDialog. progressBar and progressText live inside it, so progress can
     * only be drawn after that dialog exists.
     */
    public BaseDialog progressDialog;
    public TextView progressText;
    public ProgressBar progressBar;
    public FirmwareUpdateMode updateMode;
    public FirmwareDownloadTask downloadTask;
    public OtaStatusReceiver statusReceiver;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_firmware_upgrade;
    }

    @Override
    public void initData() {
        // 初始化更新模式
        updateMode = (FirmwareUpdateMode) getIntent().getSerializableExtra("bean");
        // 更新UI
        tvCode.setText("V" + updateMode.getInfo().getNewVersion());
        // The "bean" extra must hold a FirmwareUpdateMode: the line above dereferences it at once,
        // and the download and OTA steps read updateMode.getInfo() again for the URL, version and
        // size.
        tvSizeValue.setText(FileUtils.formatSize(updateMode.getInfo().getSize()));
        tvContent.setText(updateMode.getInfo().getDescription());

        //注册
        statusReceiver = new OtaStatusReceiver();
        // The receiver stays registered until onDestroy unregisters it. onReceive acts on the
        // first two actions added here; the third matches neither of its branches.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_OTA_MODE_SUCCESS");
        intentFilter.addAction("ACTION_RECORD_PEN_BLE_DISCONNECTED");
        intentFilter.addAction("action_start_firmware_update");
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered to this
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, intentFilter);
        }
    }

    @Override
    public void initView() {
        setTitleBar(new TitleBarModel(getString(R.string.record_pen_firmware_version_update)));
        TextView titleBarTextView = findViewById(R.id.tv_bar_title);
        titleBarTextView.setTextSize(15);
        titleBarTextView.setTextColor(getColor(R.color.black_color));
        // Builds the tip dialog without showing it. onOtaProgress shows it when progress reaches
        // the top.
        showFailureDialog();
    }

    @OnClick(R.id.rl_download)
    public void onClick(View view) {
        // Only rl_download is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.rl_download:
                // 显示更新确认对话框
                showUpgradeConfirmDialog();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        super.onSuccess(model, requestCode);
    }

    /**
     * 显示升级确认对话框
     */
    public final void showUpgradeConfirmDialog() {
        // 如果更新模式为空，直接返回
        if (updateMode == null) {
            // A null updateMode makes the tap do nothing; the download steps would otherwise
            // dereference it.
            return;
        }

        // 创建确认对话框
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ota_confirm, null);
        // Cancel only closes this dialog. Confirm closes it and opens the progress dialog, which
        // starts the download.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setContentView(dialogView);

        // 设置取消和确认按钮的点击事件
        View btnCancel = dialogView.findViewById(R.id.tv_cancel);
        View btnConfirm = dialogView.findViewById(R.id.tv_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 显示进度对话框
                showProgressDialog();
            }
        });

        dialog.show();
    }

    /**
     * 下载固件的方法
     *
     * @param progressBar 用于显示下载进度的进度条
     */
    public final void downloadFirmware(ProgressBar progressBar) {
        // 创建FirmwareDownloadTask对象，开始下载固件
        downloadTask = new FirmwareDownloadTask(updateMode.getInfo().getFirmwareUrl(), updateMode.getInfo().getNewVersion() + "", new FirmwareDownloadListener() {
            // These callbacks run on the download worker thread, so each one posts to the UI
            // thread before touching dialogs or views.
            @Override
            public void onProgress(long progress) {
                // 下载进度更新
                runOnUiThread(new Runnable() {
                    // The download phase fills bar positions 0–5 of the 105 that
                    // updateProgressText divides by. Example: with size 2000 and 1000 bytes read,
                    // 1000/2000*5 = 2.5 truncates to 2, shown as 2/105 rounded to 0.02, which is
                    // 2%.
                    @Override
                    public void run() {
                        // 获取固件文件大小
                        long size = updateMode.getInfo().getSize();
                        // 计算当前进度百分比
                        int currentProgress = (int) (progress * 1.0f / size * 5);
                        // 更新进度文本
                        updateProgressText(currentProgress);
                    }
                });
            }

            @Override
            public void onDownloadComplete() {
                // 下载完成
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The download phase ends by broadcasting ACTION_OTA_MODE; the OTA itself
                        // starts only when OtaStatusReceiver receives ACTION_OTA_MODE_SUCCESS.
                        sendBroadcast(new Intent("ACTION_OTA_MODE"));
                    }
                });

            }

            @Override
            public void onDownloadFailed() {
                // 下载失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download closes the progress dialog and shows a toast. The
                        // download row stays visible, so the user can tap it to try again.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.getInstance().showToast(RecordPenFirmwareUpgradeActivity.this, getResString(R.string.record_pen_ota_download_error));
                    }
                });

            }
        });
        // Each call starts the transfer on a new thread; the Thread object itself is not kept.
        new Thread(downloadTask).start();
    }


    /**
     * 显示进度对话框
     */
    public final void showProgressDialog() {
        // 填充自定义的进度对话框视图
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_update_progress, null);
        progressDialog = new BaseDialog(this);
        // Not cancelable, so the user cannot dismiss it mid-update. It closes on download failure,
        // on OTA completion or error, or in onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(dialogView);
        progressDialog.show();
        // progressBar and progressText must be set before the message below triggers the download,
        // because every progress callback writes to them.
        progressBar = dialogView.findViewById(R.id.horizontal_progress);
        progressText = dialogView.findViewById(R.id.progress_text);
        // 发送空消息，开始处理进度显示
        messageHandler.sendEmptyMessage(1);
    }


    /**
     * 创建一个Handler对象来处理消息
     */
    public Handler messageHandler = new Handler() {
        // Built with the no-argument constructor, so it runs on the Looper of the thread that
        // constructs the activity. Any message, whatever its what value, starts a download through
        // downloadFirmware.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 在handleMessage方法中处理接收到的消息
            downloadFirmware(progressBar);
        }
    };

    /**
     * FirmwareDownloadListener接口中定义的回调函数，用于处理下载进度更新、下载完成和下载失败的事件
     */
    public interface FirmwareDownloadListener {

        /**
         * 下载进度更新时的回调函数
         *
         * @param progress 已下载的字节数
         */
        void onProgress(long progress);

        /**
         * 下载完成时的回调函数
         */
        void onDownloadComplete();

        /**
         * 下载失败时的回调函数
         */
        void onDownloadFailed();
    }

    /**
     * 关闭指定的文件流
     *
     * @param c 需要关闭的文件流
     */
    public final void closeQuietly(Closeable c) {
        // Accepting null lets the finally block pass streams that were never opened. Close
        // failures are printed and then swallowed.
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
    }


    /**
     * FirmwareDownloadTask类实现了Runnable接口，用于下载固件
     */
    public class FirmwareDownloadTask implements Runnable {
        public String url;
        public String version;
        public FirmwareDownloadListener listener;

        /**
         * FirmwareDownloadTask类的构造函数，用于初始化下载任务
         *
         * @param url      文件下载的URL地址
         * @param version  固件版本号
         * @param listener 下载监听器
         */
        public FirmwareDownloadTask(String url, String version, FirmwareDownloadListener listener) {
            this.url = url;
            this.version = version;
            this.listener = listener;
        }

        @Override
        public void run() {
            InputStream is = null;
            // Both streams start null, so the finally block closes only what was actually opened.
            RandomAccessFile raf = null;
            //单字节数组，用于文件块传输
            byte[] b = new byte[1024 * 100];

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient client = builder.build();

            // Any existing file for this version is deleted first, so every attempt downloads the
            // whole firmware again.
            File firmwareFile = getFirmwareFile(version);
            try {
                if (firmwareFile.exists()) {
                    firmwareFile.delete();
                }

                //断点下载 指定从哪个字节开始下载 bytes=1024-
                long downloadLength = 0;
                // downloadLength stays 0, so the Range header is bytes=0- and raf.seek(0) writes
                // from the start of the file.
                long sum = downloadLength;
                Request.Builder requestBuild = new Request.Builder();
                requestBuild.url(url);
                requestBuild.addHeader("RANGE", "bytes=" + downloadLength + "-");
                requestBuild.get();
                Request request = requestBuild.build();
                Call call = client.newCall(request);
                Response response = call.execute();

                // A non-success status closes the response and deletes the file before reporting
                // failure. No stream is open yet, so finally closes nothing.
                if (!response.isSuccessful()) {
                    response.close();
                    firmwareFile.delete();
                    listener.onDownloadFailed();
                    return;
                }

                is = response.body().byteStream();
                //RandomAccessFile 支持"随机访问"的方式，可以直接跳转到文件任意地方读写
                raf = new RandomAccessFile(firmwareFile, "rw");

                //通过seek方法来移动文件记录指针
                raf.seek(downloadLength);

                // Reads in chunks of 100 KB. onProgress receives the running byte total after each
                // chunk, not the size of that chunk.
                int len;//文件读取到下载值
                while ((len = is.read(b)) != -1) {
                    raf.write(b, 0, len);
                    //累加已下载大小
                    sum += len;
                    listener.onProgress(sum);
                }
                // Success is reported once read returns -1; the total is not compared with the
                // expected size here.
                listener.onDownloadComplete();

            } catch (IOException e) {
                // IO errors, including connection failures from execute(), report failure; any
                // bytes already written stay in the file.
                e.printStackTrace();
                listener.onDownloadFailed();
            } finally {
                closeQuietly(is);
                closeQuietly(raf);
            }
        }
    }

    /**
     * 获取固件文件的方法
     *
     * @param version 固件版本号
     * @return 固件文件
     */
    public File getFirmwareFile(String version) {
        // 获取OTA目录路径
        String parent = FileUtils.getOtaDirectory();
        // 构造文件名
        File file = new File(parent, "ota" + version + ".bin");
        // For version "12" this gives ota12.bin in the OTA directory. downloadFirmware and
        // startFirmwareUpdate both pass getNewVersion() + "", so they resolve to the same file.
        return file;
    }

    /**
     * 重新创建OTA管理器
     */
    public final void recreateOtaManager() {
        // The previous manager is cancelled and released before it is replaced, so only the newest
        // one keeps this activity as its callback.
        if (otaManager != null) {
            otaManager.cancel();
            otaManager.release();
        }
        // 获取OTA配置
        OtaConfig config = RecordPenService.getInstance().getOtaManager();
        // 创建OTA管理器对象
        otaManager = new OtaManager(config);
        // The new manager is built from the OtaConfig held by the RecordPenService instance and
        // reports back through this activity's OtaManager.Callback methods.
        otaManager.setCallback(this);
    }

    /**
     * 创建升级进度完成后显示的提示对话框
     */
    public final void showFailureDialog() {
        // 初始化提示对话框
        hintDialog = new TipDialog(this);

// 设置对话框的消息内容
        hintDialog.getMessageView().setText(getString(R.string.record_pen_update_failed_tip));

// 隐藏取消按钮
        hintDialog.getCancelView().setVisibility(View.GONE);

// 设置确认按钮的文本
        hintDialog.getConfirmView().setText(R.string.hint);

// 设置对话框是否可取消
        hintDialog.setCancelable(false);

// 设置确认按钮的点击事件
        hintDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            /**
             * 点击事件的回调方法
             * @param view 被点击的视图
             */
            public void onClick(View view) {
                // 跳转到笔记首页
                startActivity(new Intent(RecordPenFirmwareUpgradeActivity.this, RecordPenHomeActivity.class));

                // 结束当前的Activity
                finish();

            }
        });

    }

    /**
     * 开始固件更新
     */
    public final void startFirmwareUpdate() {
        // 重新创建OTA管理器
        recreateOtaManager();
        // Called from OtaStatusReceiver on ACTION_OTA_MODE_SUCCESS. The update starts only while
        // the last reported status is 1; otherwise a long toast reports the error.
        if (otaStatus == 1) {
            File file = getFirmwareFile(updateMode.getInfo().getNewVersion() + "");
            otaManager.setFilePath(file.getAbsolutePath());
            otaVersion = otaManager.getVersion();

            // If the manager later reports status 3, onOtaStatus calls startOtaUpgrade after five
            // seconds.
            otaManager.start();

        } else {
            Toast.makeText(RecordPenFirmwareUpgradeActivity.this, getString(R.string.record_pen_ota_enter_error), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onOtaCheck(int checkStatus, int version, byte[] data) {

    }


    @Override
    public void onOtaProgress(final int current, final int total) {
        // The OTA phase maps onto positions 5–105, after the download's 0–5. Example: current 50
        // of 100 gives 50+5 = 55, which updateProgressText shows as 55/105 rounded to 0.52, which
        // is 52%. When current equals total the result is 105, shown as 100%.
        int finalCurrentProgress = (int) (current * 1.0f / total * 100 + 5);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //执行UI刷新的操作代码
                updateProgressText(finalCurrentProgress);
                String msg ="ota currentProgress " + finalCurrentProgress + "  ;progress " + current + "/" + total;
                // Completion is detected once the value reaches one below the bar's maximum.
                // downloadComplete then stops disconnect broadcasts from sending the user home.
                // The tip dialog built in initView is shown; its confirm button opens the pen home
                // screen and finishes this activity.
                if (finalCurrentProgress >= (progressBar.getMax() - 1)) {
                    downloadComplete = true;
                    if (hintDialog != null) {
                        if (!hintDialog.isShowing()) {
                            hintDialog.show();
                        }
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        // The download row is hidden only when a progress dialog existed, so a
                        // finished update cannot be started again from this screen.
                        rlDownload.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 更新进度条文本显示
     *
     * @param currentProgress 当前进度
     */
    public final void updateProgressText(int currentProgress) {
        // 计算进度百分比
        BigDecimal progressPercent = new BigDecimal(currentProgress)
                .divide(new BigDecimal(105), 2, BigDecimal.ROUND_HALF_UP)
                .multiply(new BigDecimal(100));
        // 设置ProgressBar的进度
        progressBar.setProgress(currentProgress);
        // 设置进度文本
        progressText.setText(getString(R.string.record_pen_ota_download) + "..." + progressPercent.intValue() + "%");
    }

    @Override
    public void onOtaError(int code, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Any OTA error broadcasts the fail action, closes the dialog and returns to the
                // pen home screen. startActivity is skipped if the activity is already destroyed,
                // but finish() always runs.
                sendBroadcastAction("action_ota_update_fail");
                if (!RecordPenFirmwareUpgradeActivity.this.isDestroyed()) {
                    startActivity(new Intent(RecordPenFirmwareUpgradeActivity.this, RecordPenHomeActivity.class));
                }
                finish();
            }
        });
    }


    @Override
    public void onOtaStatus(final int status) {
        // Stored before posting, on whichever thread the manager calls back on, so a later
        // startFirmwareUpdate sees it.
        otaStatus = status;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == 3) {
                    // The 5000 ms delay is posted through tvTitle. The isDestroyed check keeps it
                    // from driving a manager that onDestroy has already released.
                    tvTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (isDestroyed()) {
                                return;
                            }
                            otaManager.startOtaUpgrade();
                        }
                    }, 5000);
                }
            }
        });
    }


    @Override
    public void onOtaEvent(OtaEvent event) {

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initData, then releases the manager and dismisses
        // both dialogs so none of them outlives the activity.
        unregisterReceiver(statusReceiver);
        if (otaManager != null) {
            otaManager.release();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * OtaStatusReceiver是一个内部类，继承自BroadcastReceiver，用于接收广播消息并处理相关逻辑。
     */
    public class OtaStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_OTA_MODE_SUCCESS starts the OTA on the downloaded file.
            if ("ACTION_OTA_MODE_SUCCESS".equals(intent.getAction())) {
                startFirmwareUpdate();
            } else if ("ACTION_RECORD_PEN_BLE_DISCONNECTED".equals(intent.getAction())) {
                // A disconnect ends this screen only once RecordPenService.otaDisconnectCount
                // exceeds 1 and the OTA has not reached completion; earlier disconnects are
                // ignored.
                if (RecordPenService.otaDisconnectCount > 1) {
                    if (downloadComplete) {
                        return;
                    }
                    startActivity(new Intent(RecordPenFirmwareUpgradeActivity.this, RecordPenHomeActivity.class));
                    finish();
                }
            }
        }
    }
}
