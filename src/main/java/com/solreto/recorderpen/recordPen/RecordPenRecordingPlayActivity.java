/*
 * Screen for one pen recording: it plays the audio, shows the transcript and translation, and
 * saves or transfers the record through the cloud. A local save moves along a file chain.
 * startDecode runs decodeFile on a worker thread, which turns the opus file into PCM and reports
 * to decodeHandler. convertToMp3 then runs ffmpeg, and ConvertDoneTask calls uploadTransferWords,
 * whose 8597 success triggers uploadRecordFile and, through UploadCallback, handleUploadResult.
 * Presenter replies arrive in onSuccess, onFailed and onError, keyed by request code, and most
 * steps update recordMessage, persist it through localStore and broadcast a refresh. Cloud records
 * are polled every 10 seconds through finishHandler until their transfer task is recorded as
 * completed.
 */
package com.solreto.recorderpen.recordPen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.actions.asc.jni.ASCDecoder;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.FileConvertResult;
import com.solreto.recorderpen.recordPen.model.RecordDetail;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.model.SubmitTransferResultMode;
import com.solreto.recorderpen.recordPen.model.TransferLangMode;
import com.solreto.recorderpen.recordPen.model.UploadCompressMode;
import com.solreto.recorderpen.recordPen.model.UploadOssResult;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.recordPen.newUI.bean.TransferChooseLangBean;
import com.solreto.recorderpen.recordPen.newUI.dialog.TransferChooseLangDialog;
import com.solreto.recorderpen.recordPen.newUI.ui.RechargeNewActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordPenEditActivity;
import com.solreto.recorderpen.recordPen.presenter.imp.AllRecordFragmentPresenter;
import com.solreto.recorderpen.recordPen.record.PlayService;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.recordPen.utils.PcmToWav;
import com.solreto.recorderpen.recordPen.utils.TimeUtil;
import com.solreto.recorderpen.user.presenter.presenterImp.UserPresenterImp;
import com.solreto.recorderpen.utils.ToastUtil;
import com.solreto.recorderpen.weight.wareView.DragWaveform;

import app.recorder.common.base.download.DownloadHelper;
import app.recorder.common.base.download.DownloadManager;
import app.recorder.common.base.download.DownloadState;
import ui.listener.ViewClickListener;
import app.config.ApiUrls;
import app.message.store.MessageDatabaseHelper;
import app.dialog.OfflineOptionsDialog;
import app.dialog.ShareOptionsDialog;
import app.refresh.FileDeleter;
import app.refresh.FileUtils;
import app.refresh.SharedPrefs;
import app.widget.dialog.BaseDialog;
import app.widget.dialog.ThreeButtonDialog;
import app.widget.dialog.TipDialog;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;

// 录音笔二级界面
public class RecordPenRecordingPlayActivity extends BaseActivity implements TextView.OnEditorActionListener, DownloadManager.DownloadListener {
    /**
     * Static, so it outlives this screen and is shared by every instance. initView and location
     * result 12 set it, and option 4 of the more dialog copies it into the record.
     */
    public static String currentAddress = "";
    /**
     * Null until showEditInfoDialog has run; the location result (request 12) writes into it.
     */
    public EditText addressEdit;
    public UserInfoDurationMode userInfo;
    public String tag = RecordPenRecordingPlayActivity.class.getSimpleName();
    public boolean volumeMuted = false;
    public MessageDatabaseHelper localStore = null;
    /**
     * When true, a transfer click only shows a toast instead of calling requestTransfer.
     */
    public boolean transferRunning = false;
    /**
     * Set once the transfer result is known. The delayed "transferring" banner in
     * showCloudDownloadDelayed checks it so that it does not appear after the result.
     * transferCloud resets it.
     */
    public volatile boolean cloudDone = false;
    /**
     * Lets markFinishScheduled start only one polling chain; stopProgressTimer clears it.
     */
    public volatile boolean finishScheduled = false;
    /**
     * True from startDecode until the decode worker reports an end (101, 102 or an I/O error). It
     * blocks a second decode and makes back press ask before leaving.
     */
    public volatile boolean uploading = false;
    /**
     * Read by the decodeFile loop before each frame; the exit button of the uploading dialog sets
     * it.
     */
    public volatile boolean cancelled = false;

    public BottomSheetDialog moreSheet;

    public float progressLevel = 0;
    public int level = 0;

    public Handler progressHandler = new Handler();
    /**
     * Animates the voice icon while audio plays. randomLevel gives 10..40 and level is fixed at
     * 11, so the thresholds are 13, 15, …, 41, and the five images repeat every 10 units. For
     * example 12 gives level 1, 20 gives level 5 (20 < 21) and 40 gives level 5 (40 < 41).
     */
    public Runnable progressRunnable = new Runnable() {
        public void run() {
            progressLevel = randomLevel();
            level = 11;
            if (progressLevel < level + 2) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_1);
            } else if (progressLevel < level + 4) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_2);
            } else if (progressLevel < level + 6) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_3);
            }else if (progressLevel < level + 8) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_4);
            }else if (progressLevel < level + 10) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_5);
            }else if (progressLevel < level + 12) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_1);
            }else if (progressLevel < level + 14) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_2);
            }else if (progressLevel < level + 16) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_3);
            }else if (progressLevel < level + 18) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_4);
            }else if (progressLevel < level + 20) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_5);
            }else if (progressLevel < level + 22) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_1);
            }else if (progressLevel < level + 24) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_2);
            }else if (progressLevel < level + 26) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_3);
            }else if (progressLevel < level + 28) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_4);
            }else if (progressLevel < level + 30) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_5);
            }else if (progressLevel >= level + 30) {
                ivVoice.setImageResource(R.mipmap.ic_voice_level_5);
            }
            // The runnable reposts itself every 100 ms. Since autoPlay starts true, it stops on
            // the first tick after the service stops playing.
            if (autoPlay && !playService.isPlaying()) {

            } else {
                progressHandler.postDelayed(progressRunnable, 100);
            }
        }
    };

    /**
     * Creates the Random on first use. nextInt(31) gives 0..30, so the result lies in 10..40
     * inclusive.
     */
    public int randomLevel() {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(31) + 10;
    }

    public Random random;
    public RecordMessage recordMessage;

    public boolean autoPlay = true;

    @BindView(R.id.dragWaveform)
    public DragWaveform dragWaveform;
    @BindView(R.id.tv_volume)
    public TextView tvVolume;
    @BindView(R.id.tv_trans_port)
    public TextView tvTransport;
    @BindView(R.id.tv_upload_cloud)
    public TextView tvCloud;
    @BindView(R.id.tv_record_decode)
    public TextView tvDecode;
    @BindView(R.id.rl_download)
    public View rlDownload;
    @BindView(R.id.rl_transport)
    public RelativeLayout rlTransport;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.iv_edit_content_trans)
    public ImageView ivEditContentTrans;
    @BindView(R.id.ll_volume)
    public LinearLayout llVolume;
    @BindView(R.id.ll_trans_container)
    public LinearLayout llTransContainer;
    @BindView(R.id.iv_volume)
    public ImageView ivVolume;
    @BindView(R.id.iv_edit_content)
    public ImageView ivEditContent;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.text_current)
    public TextView text_Current;
    @BindView(R.id.rl_decode_container)
    public View rlDecodeContainer;
    @BindView(R.id.rl_decode)
    public View rlDecode;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.ll_temporary_save)
    public View llTempSave;
    @BindView(R.id.ll_not_save_or_saved)
    public View llNotSaveOrSaved;
    @BindView(R.id.ll_container_uploading)
    public View llUploading;
    @BindView(R.id.iv_container_uploading)
    public ImageView ivUploading;
    @BindView(R.id.tv_container_uploading)
    public TextView tvUploading;
    @BindView(R.id.tv_as_temporary_save)
    public TextView tvSaveCloud;
    @BindView(R.id.tv_exit_and_as_temporary_save)
    public TextView tvExistCloud;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_voice)
    public ImageView ivVoice;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_content_trans)
    public TextView tvContentTrans;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.text_duration)
    public TextView text_Duration;
    @BindView(R.id.rl_cloud_download_container)
    public RelativeLayout rlCloudDownloadContainer;
    @BindView(R.id.seekbar)
    public SeekBar seekBar;

    public AudioManager audioManager;
    public UserPresenterImp userPresenter;
    public AllRecordFragmentPresenter recordPresenter;
    public TransferChooseLangDialog langDialog;
    public ArrayList<TransferChooseLangBean> langList;
    public TransferChooseLangBean selectedLang;
    public volatile OSS ossClient;
    public OSSAsyncTask uploadTask;
    public int durationSeconds;

    /**
     * playService stays null until this callback runs, and code that uses it assumes the callback
     * has already run. On connect it registers playListener and loads the current files through
     * setupPlayer.
     */
    public ServiceConnection playConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playService = ((PlayService.PlayBinder) service).getService();
            playService.setOnMusicEventListener(playListener);
            setupPlayer();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playService = null;
        }
    };

    public PlayService playService;

    /**
     * BIND_AUTO_CREATE creates the service if needed; the connection arrives later through
     * playConnection on the main thread.
     */
    public void bindPlayService() {
        Intent intent = new Intent(this, PlayService.class);
        bindService(intent, playConnection, BIND_AUTO_CREATE);
    }

    /**
     * Pairs with bindPlayService and is called from onDestroy.
     */
    public void unbindPlayService() {
        unbindService(playConnection);
    }

    /**
     * Forwards service events to onPlayProgress, onPlayBuffer and onPlayCompleted.
     */
    public PlayService.OnMusicEventListener playListener = new PlayService.OnMusicEventListener() {
        @Override
        public void onPublish(int progress) {
            onPlayProgress(progress);
        }

        @Override
        public void onChange(int bufferingPosition) {
            onPlayBuffer(bufferingPosition);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            onPlayCompleted(mp);
        }
    };

    /**
     * Byte size of the opus file. decodeFile writes it on the worker thread, and decodeHandler
     * reads it to turn a byte offset into a percentage.
     */
    public long fileLength = 0;

    /**
     * Created on the main thread, so messages sent by the decode worker are handled on the UI
     * thread. 100 reports progress, 101 means the file was fully read, and 102 means the loop
     * stopped because cancelled was set.
     */
    public Handler decodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    int progress = 0;
                    try {
                        // current frame offset
                        int offset = msg.arg1;
                        if (offset >= 0 && fileLength > 0) {
                            // The percentage is byte offset over file size. For example, offset
                            // 50000 of 200000 gives round(25.0), so the label shows 25%. A zero
                            // file length leaves it at 0.
                            progress = Math.round(offset * 1.0f / fileLength * 100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvDecode.setText(getString(R.string.opus_decode) + progress + "%");
                    break;

                // Reading finished, so the decoder is released and the opus source deleted. From
                // here the record exists as PCM and then as MP3.
                case 101:
                    uploading = false;
                    RecordPenService.getInstance().releaseDecoder();
                    File opusFile = new File(FileUtils.getOpusPath(recordMessage.getCliendId()));
                    opusFile.delete();
                    UploadCompressMode uploadCompressMode = (UploadCompressMode) msg.obj;
                    // The flags carried from startDecode decide whether the conversion ends at
                    // playback or goes on to upload.
                    convertToMp3(uploadCompressMode.onlyCompress, uploadCompressMode.tempUpload);
                    break;
                // Cancel path. The partial PCM is removed, and the screen closes at once unless an
                // OSS upload is still running, in which case the user is asked first.
                case 102:
                    // delete temp files
                    if (recordMessage != null) {
                        FileDeleter.delete(FileUtils.getPcmPath(recordMessage.getCliendId()));
                    }
                    uploading = false;
                    if (uploadTask == null || uploadTask.isCompleted()) {
                        finish();
                        return;
                    }
                    showExitConfirmDialog();
                    break;
            }
        }
    };

    public long convertStart = 0;

    /**
     * Starts an asynchronous ffmpeg run that encodes the decoded PCM of this record into its MP3
     * path. Completion goes to ConvertCallback, which on success posts ConvertDoneTask with the
     * same two flags.
     */
    public final void convertToMp3(boolean onlyCompress, boolean tempUpload) {
        convertStart = System.currentTimeMillis();
        String clientId = recordMessage.getCliendId();
        String inputPath = FileUtils.getPcmPath(clientId);
        String outputPath = FileUtils.getMp3Path(clientId, this);
        if (new File(outputPath).exists()) {
            new File(outputPath).delete();
        }
        // A compress-only run shows the decode label; an upload run switches the save area to its
        // uploading layout.
        if (onlyCompress) {
            tvDecode.setText(getString(R.string.opus_decode));
        } else {
            showUploadingState();
        }

        // If the screen is closing, no conversion is started, although the label above has already
        // been set.
        if (isFinishing()) {
            return;
        }
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                message.getText();
            }
        });
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                String format = String.format("frame: %d, time: %d", statistics.getVideoFrameNumber(), statistics.getTime());
            }
        });
        // -y overwrites the output. The input is read as raw mono 16 kHz samples and encoded by
        // libmp3lame as mono 16 kHz MP3 at 64 kbit/s.
        String cmd = String.format("-hide_banner -y -f s16be -ac 1 -ar 16000 -acodec pcm_s16le -i %s -c:a libmp3lame -ar 16000 -ac 1 -ab 64000 %s", inputPath, outputPath);
        AsyncFFmpegExecuteTask task = new AsyncFFmpegExecuteTask(cmd, new ConvertCallback(this, onlyCompress, tempUpload));
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick({R.id.iv_back_left, R.id.iv_share, R.id.iv_more, R.id.iv_play, R.id.iv_edit,
            R.id.ll_transfer, R.id.ll_volume, R.id.iv_edit_content, R.id.iv_edit_content_trans,
            R.id.rl_download, R.id.tv_as_temporary_save, R.id.rl_decode, R.id.tv_forever_save,
            R.id.iv_duration_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_left:
                // handleBackPressed returns true when it has opened an upload or exit dialog, and
                // then the screen stays.
                if (handleBackPressed()) {
                    return;
                }
                finish();
                break;
            case R.id.iv_duration_tip:
                showInfoDialog();
                break;
            case R.id.iv_edit:
                showEditInfoDialog();
                break;
            case R.id.iv_edit_content: {
                // Request code 16234 is matched in onActivityResult. editTrans tells the editor,
                // and later the server update, whether the translation or the transcript was
                // edited.
                Intent intent = new Intent(context, RecordPenEditActivity.class);
                intent.putExtra("recordMessage", recordMessage);
                intent.putExtra("editTrans", false);
                startActivityForResult(intent, 16234);
                break;
            }
            case R.id.iv_edit_content_trans: {
                Intent intent = new Intent(context, RecordPenEditActivity.class);
                intent.putExtra("recordMessage", recordMessage);
                intent.putExtra("editTrans", true);
                startActivityForResult(intent, 16234);
                break;
            }
            case R.id.iv_more:
                showRecordMoreDialog();
                break;
            case R.id.iv_play:
                // Playback needs either the MP3 or the playback WAV on disk; without both the
                // click does nothing.
                if (!new File(FileUtils.getMp3Path(recordMessage.getCliendId(), this)).exists()
                        && !new File(FileUtils.getWavPath(recordMessage.getCliendId())).exists()) {
                    return;
                }
                if (!playService.isPlaying()) {
                    ivPlay.setImageResource(R.mipmap.voice_stop);
                    ivVoice.setVisibility(View.VISIBLE);
                    // Seek progress 0 means playback was never started or has completed, so it
                    // starts fresh; otherwise the paused position resumes.
                    if (seekBar.getProgress() == 0) {
                        preparePlayer(recordMessage.getVoicePath());
                    } else {
                        playService.resume();
                    }
                    progressHandler.post(progressRunnable);
                    break;
                }
                ivPlay.setImageResource(R.mipmap.voice_play);
                pausePlay();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.ll_transfer:
                // A submitted task whose result has not been recorded blocks a new transfer.
                if (hasPendingTask()) {
                    showToast(getString(R.string.explain_transfer_waiting));
                    return;
                }
                if (isLoggedIn()) {
                    if (transferRunning) {
                        ToastUtil.getInstance().showToast(this, getString(R.string.explain_transferring));
                        return;
                    }
                    requestTransfer();
                    break;
                }
                showToast(getString(R.string.please_login));
                break;
            case R.id.ll_volume:
                // volumeMuted true means earpiece output and false means the loudspeaker.
                volumeMuted = !volumeMuted;
                setVolumeMode(volumeMuted);
                break;
            case R.id.rl_decode:
                // Decoding is refused while the pen service is recording.
                if (RecordPenService.recording) {
                    showPermissionTip();
                    return;
                }
                startDecode(true, false);
                break;
            case R.id.rl_download:
                // Clearing the flag lets onDownloadStateChanged react to the finished state of
                // this new download.
                downloading = false;
                downloadCloudRecord();
                break;
            case R.id.tv_forever_save:
                // When request 2946 succeeds, onSuccess marks the record temporary and switches to
                // the unsaved layout.
                recordPresenter.foreverSave(2946, recordMessage.getCliendId());
                break;
            case R.id.tv_as_temporary_save:
                if (!FileUtils.isRecordFileExist(recordMessage)) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.opus_file_not_exist));
                    return;
                }
                if (RecordPenService.recording) {
                    showPermissionTip();
                    return;
                }
                // tempUpload false takes the permanent-save branch of handleUploadResult.
                uploadRecord(false);
                break;
            default:
                break;
        }
    }

    /**
     * Signed in when a login (uid and token) is stored.
     */
    public final boolean isLoggedIn() {
        return recordPresenter.getLoginModel() != null && !TextUtils.isEmpty(recordPresenter.getLoginModel().getToken());
    }

    /**
     * The dialog reports a position. 1–3 reapply the stored font size, 4 saves currentAddress, 5
     * deletes, 6 copies the text and 7 opens export.
     */
    public final void showRecordMoreDialog() {
        RecordMoreDialog dialog = new RecordMoreDialog();
        dialog.setRecord(recordMessage);
        dialog.setCancelable(true);
        dialog.setListener(new ViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 1) {
                    applyFontSize();
                } else if (position == 2) {
                    applyFontSize();
                } else if (position == 3) {
                    applyFontSize();
                } else if (position == 4) {
                    recordMessage.setAddress(currentAddress);
                    updateAddress(recordMessage.getName(), recordMessage.getAddress());
                } else if (position == 5) {
                    deleteRecord();
                } else if (position == 6) {
                    copyContent();
                } else if (position == 7) {
                    showExportDialog();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Reads the stored size choice, which defaults to normal, and applies 16, 20 or 12 sp to both
     * text views. Any other stored value leaves the sizes unchanged.
     */
    public final void applyFontSize() {
        String fontSize = SharedPrefs.getString("askSpName", "SP_BLE_RECORD_FONT_SIZE", "SP_BLE_RECORD_FONT_SIZE_NORMAL");
        if ("SP_BLE_RECORD_FONT_SIZE_NORMAL".equals(fontSize)) {
            tvContent.setTextSize(16);
            tvContentTrans.setTextSize(16);
        } else if ("SP_BLE_RECORD_FONT_SIZE_BIG".equals(fontSize)) {
            tvContent.setTextSize(20);
            tvContentTrans.setTextSize(20);
        } else if ("SP_BLE_RECORD_FONT_SIZE_SMALL".equals(fontSize)) {
            tvContent.setTextSize(12);
            tvContentTrans.setTextSize(12);
        }
    }

    /**
     * Shows the cloud banner with the transferring text and hides its download button.
     */
    public final void showCloudDownloading() {
        rlCloudDownloadContainer.setVisibility(View.VISIBLE);
        rlDownload.setVisibility(View.GONE);
        tvCloud.setText(getString(R.string.cloud_transferring));
    }

    public final void hideCloudContainer() {
        rlCloudDownloadContainer.setVisibility(View.GONE);
    }

    /**
     * Recording the current task id as completed makes hasPendingTask and checkTransferResult see
     * no pending work, so the 10-second poll stops fetching.
     */
    public final void markCloudSaved() {
        cloudDone = true;
        tvCloud.setText(getString(R.string.explain_save_to_cloud));
        recordMessage.setCompletedTaskId(recordMessage.getTaskId());
        ContentValues values = new ContentValues();
        localStore.updateMessage(recordMessage);
        sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");
    }

    /**
     * Called on the UI thread for each download state; the download button is hidden once progress
     * is shown.
     */
    public final void updateDownloadProgress(int progress) {
        if (rlDownload.getVisibility() == View.VISIBLE) {
            rlDownload.setVisibility(View.GONE);
        }
        tvCloud.setText(getString(R.string.cloud_downloading) + progress + "%");
    }

    /**
     * Without a download URL nothing happens. Progress comes back through onDownloadStateChanged,
     * because initData registered this activity with DownloadManager.
     */
    public final void downloadCloudRecord() {
        if (TextUtils.isEmpty(recordMessage.getDownloadUrl())) {
            return;
        }
        DownloadManager.getInstance().download(recordMessage);
    }

    /**
     * Changes only the stored row, found by id. The in-memory recordMessage keeps its cloud
     * fields.
     */
    public final void markLocalRecord() {
        ContentValues values = new ContentValues();
        values.put("from_cloud", String.valueOf(0));
        values.put("download_url", "");
        localStore.updateValues(values, String.valueOf(recordMessage.getId()));
        sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");
    }

    /**
     * Three cases. With only the opus file, it shows the decode views and starts a compress-only
     * decode. With both PCM and MP3, it shows the saved layout. Otherwise only the cloud banner is
     * hidden.
     */
    public final void checkCloudDownload() {
        hideCloudContainer();
        if (FileUtils.isOpusComplete(recordMessage) &&
                !FileUtils.isPcmComplete(recordMessage) &&
                !FileUtils.isMp3Complete(recordMessage, AskApplication.getContext())) {
            showDecodeViews();
            startDecode(true, false);
        } else {
            if (FileUtils.isPcmComplete(recordMessage) && FileUtils.isMp3Complete(recordMessage, AskApplication.getContext())) {
                showSavedState();
            }
        }
    }

    /**
     * This is the first step of a cloud save. Success comes back as 8597 in onSuccess, which
     * then uploads the MP3 file.
     */
    public final void uploadTransferWords(boolean tempUpload) {
        showUploadingState();
        tvUploading.setText(getString(R.string.opus_uploading));
        // tempUpload travels with the request; onSuccess reads it back from the model's tag when
        // that tag is a Boolean.
        recordPresenter.uploadTransferWords(8597, recordMessage.getCliendId(), recordMessage.getContent(), recordMessage.getTransContent(), tempUpload);
    }

    /**
     * Confirm leads to the document export and cancel shares the audio file.
     */
    public final void showShareDialog() {
        ShareOptionsDialog dialog = new ShareOptionsDialog(this, new ShareOptionsDialog.ShareOptionsListener() {
            @Override
            public void onConfirm() {
                showExportDialog();
            }

            @Override
            public void onCancel() {
                shareRecord();
            }
        });
        dialog.show();
    }

    public final void clearCloudCache() {
        // delete temp files
        FileUtils.deleteLocalFiles(recordMessage.getCliendId());
    }

    /**
     * Copies the server's fields into recordMessage, persists it and redraws the screen. A null
     * detail or a missing file object changes nothing.
     */
    public final void applyRecordDetail(RecordDetail detail) {
        if (detail == null) {
            return;
        }
        RecordDetail.FileobjBean fileObj = detail.getFileobj();
        if (fileObj == null) {
            return;
        }
        recordMessage.setAddress(fileObj.getPlace());
        recordMessage.setContent(fileObj.getContent());
        recordMessage.setName(fileObj.getTitle());
        recordMessage.setTaskId(fileObj.getTaskId());
        recordMessage.setContent(fileObj.getContent());
        recordMessage.setTransContent(fileObj.getTranslateContent());
        recordMessage.setOverdueTime(fileObj.getField2());
        recordMessage.setDownloadUrl(fileObj.getVoice());
        localStore.updateMessage(recordMessage);
        refreshView();
    }

    /**
     * Resumes the save from the furthest finished file. An MP3 uploads the texts at once, a PCM is
     * converted first, and an opus file is decoded and then converted. With none of them only a
     * toast is shown.
     */
    public final void uploadRecord(boolean tempUpload) {
        hideDecodeViews();

        if (FileUtils.isMp3Complete(recordMessage, AskApplication.getContext())) {
            uploadTransferWords(tempUpload);
        } else if (FileUtils.isPcmComplete(recordMessage)) {
            convertToMp3(false, tempUpload);
        } else if (FileUtils.isOpusComplete(recordMessage)) {
            startDecode(false, tempUpload);
        } else {
            ToastUtil.getInstance().showToast(this, getString(R.string.opus_file_not_exist));
        }
    }

    /**
     * Communication mode with the speakerphone off routes playback to the earpiece. The audio mode
     * is system-wide, which is why onDestroy restores speaker mode.
     */
    public void setEarpieceMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }

    public void setSpeakerMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public final void setVolumeMode(boolean earpiece) {
        if (earpiece) {
            setEarpieceMode();
            ivVolume.setImageResource(R.mipmap.icon_earpiece);
            tvVolume.setText(R.string.earpiece_mode);
            tvVolume.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            setSpeakerMode();
            ivVolume.setImageResource(R.mipmap.icon_speaker);
            tvVolume.setText(R.string.speaker_mode);
            tvVolume.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * Builds a plain-text copy on the DownloadHelper executor and then shares it. The old file is
     * deleted first, so the append-mode writer starts from empty. Title, transcript and
     * translation are each skipped when empty, and a newline follows the title and the transcript.
     */
    public void writeTextFile() {
        DownloadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String title = recordMessage.getName();
                String content = recordMessage.getContent();
                String translate = recordMessage.getTransContent();
                String outPutDocFilePath = FileUtils.getTextPath(title + "-" + AskApplication.getContext().getString(R.string.draft_suffix));
                File docFile = new File(outPutDocFilePath);
                if (docFile.exists()) {
                    docFile.delete();
                }
                FileWriter fileWriter = null;
                BufferedWriter writer = null;
                try {
                    fileWriter = new FileWriter(outPutDocFilePath, true);
                    writer = new BufferedWriter(fileWriter);
                    if (!TextUtils.isEmpty(title)) {
                        writer.write(title);
                        writer.newLine();
                        writer.flush();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        writer.write(content);
                        writer.newLine();
                        writer.flush();
                    }
                    if (!TextUtils.isEmpty(translate)) {
                        writer.write(translate);
                        writer.flush();
                    }
                    shareFile(new File(outPutDocFilePath), "text/plain");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the BufferedWriter also closes the FileWriter beneath it.
                    closeQuietly(writer);
                }
            }
        });

    }

    /**
     * Fills the bundled template.doc by replacing ${title}, ${content} and ${translate}, then
     * writes the result to the doc path named after the record. The "" + prefix turns a null value
     * into the text "null". A missing asset throws IOException, and the export dialog catches it.
     */
    public final String createWordDocument() throws IOException {

        InputStream inputStream = getResources().getAssets().open("template.doc");
        FileOutputStream out = null;
        try {
            String title = recordMessage.getName();
            String outPutDocFilePath = FileUtils.getDocPath(title + "-" + AskApplication.getContext().getString(R.string.draft_suffix));
            HWPFDocument document = new HWPFDocument(inputStream);
            //根据文档创建Range
            Range range = document.getRange();
            //替换文本内容
            range.replaceText("${title}", "" + title);
            range.replaceText("${content}", "" + recordMessage.getContent());
            range.replaceText("${translate}", "" + recordMessage.getTransContent());
            //输出到指定文档
            out = new FileOutputStream(outPutDocFilePath);
            document.write(out);
            return outPutDocFilePath;
        } finally {
            closeQuietly(out);
            closeQuietly(inputStream);
        }
    }

    /**
     * Prefers the MP3 over the WAV. The file is copied into the share folder under the record name
     * so the receiving app sees that name, and an earlier copy is replaced.
     */
    public final void shareRecord() {
        String mp3Path = FileUtils.getMp3Path(recordMessage.getCliendId(), AskApplication.getContext());
        String wavPath = FileUtils.getWavPath(recordMessage.getCliendId());
        File mp3File = new File(mp3Path);
        File wavFile = new File(wavPath);
        if (mp3File.exists()) {
            File sharePcmDir = FileUtils.getShareDirectory();
            String name = recordMessage.getName();
            File srcPcm = new File(sharePcmDir, name + ".mp3");
            if (srcPcm.exists()) {
                srcPcm.delete();
            }
            FileUtils.copyFile(mp3File, srcPcm);
            shareFile(srcPcm, "*/*");
        } else if (wavFile.exists()) {
            File sharePcmDir = FileUtils.getShareDirectory();
            String name = recordMessage.getName();
            File srcPcm = new File(sharePcmDir, name + ".wav");
            if (srcPcm.exists()) {
                srcPcm.delete();
            }
            FileUtils.copyFile(wavFile, srcPcm);
            shareFile(srcPcm, "*/*");
        } else {
            showToast(getString(R.string.opus_file_not_exist));
        }
    }

    public final void copyContent() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String content = tvContent.getText().toString();
        String transContent = tvContentTrans.getText().toString();
        // The translation is appended after a blank line only when it is not empty.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null,
                !TextUtils.isEmpty(transContent) ? content + "\n\n" + transContent : content));
        showToast(getString(R.string.copy_success));
    }

    /**
     * Confirm exports a Word document and cancel exports plain text; plain text is refused when
     * the transcript view is empty.
     */
    public final void showExportDialog() {
        OfflineOptionsDialog offlineOptionsDialog = new OfflineOptionsDialog(this, new OfflineOptionsDialog.OfflineOptionsListener() {
            @Override
            public void onConfirm() {

                try {
                    String createWordDocument = createWordDocument();
                    if (!TextUtils.isEmpty(createWordDocument)) {
                        File srcWord = new File(createWordDocument);
                        if (srcWord.exists()) {
                            shareFile(srcWord, "application/msword");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(tvContent.getText().toString())) {
                    showToast(getString(R.string.no_support_text_only_word_pdf));
                    return;
                }
                writeTextFile();
            }
        });
        offlineOptionsDialog.show();
    }

    /**
     * Edits the name and the address together. The name is trimmed and must not be empty, while
     * the address may be empty. Enter key events in the name field are consumed through
     * onEditorAction.
     */
    public final void showEditInfoDialog() {
        View viewChange = LayoutInflater.from(context).inflate(R.layout.dialog_edit_record_info, null);

        BaseDialog dialogChangeName = new BaseDialog(context);
        dialogChangeName.setContentView(viewChange);
        EditText editChange = (EditText) dialogChangeName.findViewById(R.id.edit_name);

        addressEdit = (EditText) dialogChangeName.findViewById(R.id.edit_content);

        editChange.setText(recordMessage.getName());

        addressEdit.setText(recordMessage.getAddress());

        TextView tv_cancel = (TextView) dialogChangeName.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogChangeName.findViewById(R.id.tv_confirm);
        editChange.setOnEditorActionListener(this);
        addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogChangeName.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address = addressEdit.getText().toString().trim();
                String name = editChange.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.record_name_cannot_empty));
                } else {
                    recordMessage.setAddress(address);
                    recordMessage.setName(name);
                    tvName.setText(name);
                    updateAddress(name, address);
                    dialogChangeName.dismiss();
                }
            }
        });
        dialogChangeName.show();
    }

    /**
     * Cloud records are renamed on the server with request 8518, and a refresh is broadcast on
     * success. Local records are written straight to the database.
     */
    public final void updateAddress(String name, String address) {
        if (recordMessage.getFromCloud() == 1) {
            recordPresenter.edit(8518, recordMessage.getCliendId(), name, address);
        } else {
            localStore.updateNameAndAddress(recordMessage.getId(), name, address);
            sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");
        }
    }

    /**
     * Deletes the record's row, its files and, through the pen service, its copy on the pen, then
     * closes the screen.
     */
    public final void deleteRecord() {
        localStore.deleteById(recordMessage.getId());
        String voicePath = recordMessage.getVoicePath();
        FileDeleter.delete(voicePath);
        // the WAV made for playback lives in its own folder, with the other copies
        FileUtils.deleteRecordFiles(recordMessage.getCliendId(), AskApplication.getContext());
        // The clientId extra tells receivers which record was removed.
        Intent intent = new Intent("ACTION_RECORD_PEN_DELETE");
        intent.putExtra("clientId", recordMessage.getCliendId());
        sendBroadcast(intent);
        sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");
        finish();
    }

    /**
     * The delete button lives in moreSheet, so confirming closes the sheet as well before
     * deleting.
     */
    public final void showDeleteDialog() {
        ThreeButtonDialog dialogDelApp = new ThreeButtonDialog(this);
        dialogDelApp.getTitleView().setVisibility(View.GONE);
        dialogDelApp.getMessageView().setText(R.string.delete_content);
        dialogDelApp.getConfirmView().setText(R.string.sure_delete);
        dialogDelApp.getCancelView().setText(R.string.dock_cancel);
        dialogDelApp.getConfirmView().setOnClickListener(view -> {
            moreSheet.dismiss();
            dialogDelApp.dismiss();
            deleteRecord();
        });
        dialogDelApp.getCancelView().setOnClickListener(view -> dialogDelApp.dismiss());
        dialogDelApp.show();
    }

    /**
     * Runs on a worker thread. It reads the opus file in frames of frameSize * 2 bytes as
     * little-endian shorts, decodes each frame and appends the PCM, and reports through
     * decodeHandler. For example, frameSize 40 gives an 80-byte buffer of 40 shorts; with frame
     * heads, 39 shorts go to the decoder and offset still advances 80.
     */
    public final void decodeFile(String clientId, ASCDecoder decoder, int frameSize, boolean onlyCompress, boolean tempUpload) {
        long startTime = System.currentTimeMillis();
        byte[] bytes = new byte[frameSize * 2];
        RandomAccessFile raf = null;
        try {
            String opusPath = FileUtils.getOpusPath(clientId);
            File file = new File(opusPath);
            fileLength = file.length();
            raf = new RandomAccessFile(file, "r");
            String pcmPath = createOutputFile(clientId);
            int offset = 0;
            int len = bytes.length;
            int messageInternal = 0;
            // The loop ends either when cancelled is set (message 102) or at a short read (message
            // 101).
            while (!cancelled) {
                raf.seek(offset);
                int readLen = raf.read(bytes, 0, bytes.length);
                if (readLen >= bytes.length) {
                    short[] shorts = new short[bytes.length / 2];
                    ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
                    // frames carry a head that is checked and then dropped before decoding
                    if (RecordPenService.frameHead) {
                        int readHead = decoder.readHead(shorts);
                        if (readHead == 0) {
                            // offset counts bytes, so when no head is found the reader moves by
                            // one byte and tries again until a head matches.
                            offset++;
                            continue;
                        }
                        short[] frame = new short[bytes.length / 2 - 1];
                        System.arraycopy(shorts, 1, frame, 0, frame.length);
                        shorts = frame;
                    }
                    offset += readLen;
                    short[] pcmFrame = decoder.decode(shorts, (short) (shorts.length), (short) 6);
                    if (pcmFrame != null) {
                        writePcm(pcmPath, pcmFrame);
                        messageInternal++;
                        // Progress goes out after every 10 decoded frames, on the 10th, 20th and
                        // so on, to keep the UI message rate low.
                        if (messageInternal >= 10) {
                            Message message = new Message();
                            message.what = 100;
                            message.arg1 = offset;
                            decodeHandler.sendMessage(message);
                            messageInternal = 0;
                        }
                    } else {
                        String error = "Opus Decoder decode() fail, offset: " + (offset - readLen);
                    }
                } else {
                    Message message = new Message();
                    message.what = 101;
                    message.obj = new UploadCompressMode(onlyCompress, tempUpload);
                    decodeHandler.sendMessage(message);
                    return;
                }
            }
            Message message = decodeHandler.obtainMessage();
            message.what = 102;
            decodeHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            // The failure cleanup runs on the UI thread. The partial PCM is deleted, and the
            // screen shows the decode button again or the saved layout, depending on the kind of
            // run.
            decodeHandler.post(() -> {
                FileDeleter.delete(FileUtils.getPcmPath(clientId));
                uploading = false;
                if (onlyCompress) {
                    rlDecode.setVisibility(View.VISIBLE);
                } else {
                    showSavedState();
                }
            });
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Close errors are printed and swallowed, so cleanup in finally blocks cannot throw.
     */
    public final void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes any earlier PCM and creates an empty file with its folders, because writePcm only
     * appends.
     */
    public final String createOutputFile(String clientId) {
        String path = FileUtils.getPcmPath(clientId);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        File parentFile = file.getParentFile();
        parentFile.mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Appends one decoded frame as little-endian 16-bit samples. The ShortBuffer view moves its
     * own position and not the ByteBuffer's, so the write sends all data.length * 2 bytes; for
     * example, 160 samples give 320 bytes.
     */
    public final void writePcm(String path, short[] data) {
        try {
            int proBufSize = data.length * 2;
            ByteBuffer mProcessedBuf = ByteBuffer.allocate(proBufSize);
            mProcessedBuf.order(ByteOrder.LITTLE_ENDIAN);
            ShortBuffer shortBuf = mProcessedBuf.asShortBuffer();

            shortBuf.put(data);
            File opusFile = new File(path);
            FileChannel fileChannel = new FileOutputStream(opusFile, true).getChannel();
            try {
                fileChannel.write(mProcessedBuf);
            } finally {
                fileChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a cloud record with isTemporary 0 can be overdue, and only when its overdue time, in
     * "yyyy-MM-dd HH:mm:ss" and the default time zone, lies in the past. An empty or unparsable
     * time counts as not overdue.
     */
    public final boolean isOverdue() {
        if (recordMessage.getFromCloud() == 1) {
            if (recordMessage.getIsTemporary() != 0) {
                return false;
            }
            String overdueTime = recordMessage.getOverdueTime();
            if (!TextUtils.isEmpty(overdueTime)) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long overdue = format.parse(overdueTime).getTime();
                    long current = System.currentTimeMillis();
                    String timeInfo = "currentTime:" + current + " ;overdueTime:" + overdue;
                    if (current > overdue) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * A cloud record submits an online transfer (request 2941) in the language chosen in
     * langDialog, so selectedLang must already be set. A local record is first uploaded with
     * tempUpload true, and handleUploadResult calls this again once fromCloud is 1.
     */
    public final void transferCloud() {
        if (recordMessage.getFromCloud() == 1) {
            cloudDone = false;
            showCloudDownloading();
            recordPresenter.fileTransferOnline(2941, recordMessage.getCliendId(), selectedLang.getId());
        } else {
            uploadRecord(true);
        }
    }

    public final void hideDecodeStatus() {
        rlDecode.setVisibility(View.GONE);
        tvDecode.setText(getString(R.string.opus_decode));
    }

    /**
     * Does nothing until both userInfo and moreSheet exist. The duration comes from the local file
     * and falls back to the stored seconds when that is 0 or less. The avatar URL is resourceRoot
     * + uid + "/" + avatar and is skipped when empty or the text "null".
     */
    public final void updateUserInfoView() {
        if (userInfo != null && moreSheet != null) {
            ImageView iv = moreSheet.findViewById(R.id.iv_head);
            TextView tvName = moreSheet.findViewById(R.id.tv_name);
            TextView tv_minutes_all = moreSheet.findViewById(R.id.tv_minutes_all);
            TextView tvTimeMin = moreSheet.findViewById(R.id.tv_time_minute);
            TextView tv_minutes_current_record = moreSheet.findViewById(R.id.tv_minutes_current_record);
            TextView tvLang = moreSheet.findViewById(R.id.tv_lang);
            UserInfoDurationMode.InfoBean info = userInfo.getInfo();
            tvName.setText(info.getUsername());
            if (selectedLang != null) {
                tv_minutes_all.setText(info.getTimeLength() + getString(R.string.minute_extra));
                tvLang.setText(selectedLang.getDescription());
            }
            tvTimeMin.setText(TimeUtil.getStringTime((int) FileUtils.getDurationSeconds(recordMessage.getCliendId())));
            tv_minutes_current_record.setText(TimeUtil.longToString(FileUtils.getDurationSeconds(recordMessage.getCliendId())));
            if (FileUtils.getDurationSeconds(recordMessage.getCliendId()) <= 0) {
                tvTimeMin.setText(TimeUtil.getStringTime((int) recordMessage.getSeconds()));
                tv_minutes_current_record.setText(TimeUtil.longToString(recordMessage.getSeconds()));
            }
            if (userInfo != null) {
                String avatar = userInfo.getInfo().getAvatar();
                if (!TextUtils.isEmpty(avatar) && !"null".equals(avatar)) {
                    String avatarHead = ApiUrls.resourceRoot + userPresenter.getLoginModel().getUid() + "/" + avatar;
                    Glide.with(AskApplication.getContext()).load(avatarHead)
                            .placeholder(R.drawable.img_bg_transparent_radius_7)
                            .error(R.drawable.img_bg_transparent_radius_7)
                            .into(iv);
                }
            }
        }
    }

    /**
     * Missing languages and user info are requested, but the dialog opens at once with the current
     * list. The 2942 reply later pushes the fetched list into it.
     */
    public final void requestTransfer() {
        if(langList==null|| langList.size() == 0) {
            recordPresenter.getTransferLang(2942);
        }
        if(userInfo==null) {
            recordPresenter.getUserInfo(2945);
        }
        langDialog.updateLangList(langList);
        langDialog.show();
    }

    /**
     * Only cloud records have a transfer result to fetch. The banner appears after a delay so that
     * a quick answer does not flash it.
     */
    public final void fetchCloudResult() {
        if (recordMessage.getFromCloud() == 1) {
            showCloudDownloadDelayed();
            recordPresenter.getTransferResult(2943, recordMessage.getTaskId(), recordMessage.getCliendId());
        }
    }

    /**
     * Credentials come from the token URL. The client uses 15 s connect and socket timeouts, up to
     * 5 concurrent requests and 2 retries.
     */
    public final void initOss() {
        OSSLog.enableLog();
        OSSCredentialProvider ossEndpoint = new OSSAuthCredentialsProvider(ApiUrls.ossTokenUrl);
        // 使用自定义参数
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15000);
        config.setSocketTimeout(15000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);
        // The client is built on its own thread. ossClient (volatile) stays null until that thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ossClient = new OSSClient(
                        getApplicationContext(),
                        ApiUrls.ossEndpoint, ossEndpoint, config);
            }
        }).start();


    }

    /**
     * Uploads the MP3 through the presenter with ossClient, which is null until initOss's thread
     * has finished. Progress is shown on the UI thread and completion goes to UploadCallback.
     */
    public final void uploadRecordFile(boolean tempUpload) {

        showUploadingState();
        tvUploading.setText(getString(R.string.opus_uploading));
        String path = FileUtils.getMp3Path(recordMessage.getCliendId(), AskApplication.getContext());
        uploadTask = recordPresenter.uploadRecordFile(ossClient, recordMessage, path, tempUpload,
                new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, 300 of 1200 bytes gives 0.25 * 100, so the label
                                // shows 25%.
                                int progress = (int) (currentSize * 1.0f / totalSize * 100);
                                tvUploading.setText(getString(R.string.opus_uploading) + progress + "%");
                            }
                        });

                    }
                },
                new UploadCallback(this, tempUpload));
    }

    public final void showSaveFailure() {
        showToast(getResString(R.string.file_upload_failure));
        showSavedState();
    }

    /**
     * Reads the server callback body as JSON. No body gives a save failure, status 0 an upload
     * failure and status 2 a file-extension error. Status 1 marks the record as cloud-stored and
     * then branches on tempUpload.
     */
    public final void handleUploadResult(PutObjectResult result, boolean tempUpload) {
        UploadOssResult uploadOssResult = new Gson().fromJson(result.getServerCallbackReturnBody(), UploadOssResult.class);
        if (uploadOssResult == null) {
            showSavedState();
            showToast(getResString(R.string.save_to_cloud_failure));
        } else if (uploadOssResult.getData().getStatus() == 0) {
            showToast(getResString(R.string.file_upload_failure));
            showSavedState();
        } else if (uploadOssResult.getData().getStatus() == 2) {
            showToast(getResString(R.string.save_to_cloud_file_extension_error));
            showSavedState();

        } else if (uploadOssResult.getData().getStatus() == 1) {
            recordMessage.setFromCloud(1);
            recordMessage.setUploadTime(uploadOssResult.getData().getUploadTime());
            // A temporary upload shows the temp-save layout and immediately submits the transfer.
            // transferCloud now takes its cloud branch because fromCloud was just set to 1.
            if (tempUpload) {
                setSaveState(true);
                recordMessage.setIsTemporary(0);
                transferCloud();
            } else {
                showToast(getString(R.string.save_tip_msg));
                setSaveState(false);
                recordMessage.setIsTemporary(1);
            }
            // Persisting and deleting the local copies happen only on status 1; other status
            // values only change the layout.
            localStore.updateMessage(recordMessage);
            clearCloudCache();
            sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");

        }
    }

    /**
     * A task is pending when a task id exists and differs from the completed one. Task "A" with
     * completed "" is pending, "A" with "A" is not, and an empty task id is never pending.
     */
    public final boolean hasPendingTask() {
        return !TextUtils.isEmpty(recordMessage.getTaskId())
                && !TextUtils.equals(recordMessage.getCompletedTaskId(), recordMessage.getTaskId());
    }

    /**
     * Same test as hasPendingTask but for the given record; when a task is pending it fetches the
     * result.
     */
    public final void checkTransferResult(RecordMessage message) {
        if (!TextUtils.isEmpty(message.getTaskId())
                && !TextUtils.equals(message.getCompletedTaskId(), message.getTaskId())) {
            fetchCloudResult();
        }
    }

    /**
     * synchronized together with the flag, so repeated successes start at most one polling chain.
     */
    public final synchronized void markFinishScheduled() {
        if (finishScheduled) {
            return;
        }
        finishScheduled = true;
        scheduleFinish();
    }

    /**
     * Reposts itself every 10 s with no end of its own; each tick fetches the result only while
     * the task is pending. Only stopProgressTimer, run in onDestroy, ends it.
     */
    public final void scheduleFinish() {
        finishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkTransferResult(recordMessage);
                scheduleFinish();
            }
        }, 10000);
    }

    public final void stopProgressTimer() {
        finishHandler.removeCallbacksAndMessages(null);
        finishScheduled = false;
    }

    /**
     * May be called off the UI thread. Events for other records are ignored. The percentage is
     * progress over size; for example, 512 of 2048 gives 25, and a size of 0 gives NaN, which
     * Math.round turns into 0.
     */
    @Override
    public void onDownloadStateChanged(DownloadState state) {
        if (TextUtils.equals(state.clientId, recordMessage.getCliendId())) {
            final int progress = Math.round(state.progress * 1.0f / state.size * 100);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDownloadProgress(progress);
                    // Status 5 triggers setupPlayer and the toast only once per download, because
                    // downloading is tested and set under the activity's lock.
                    synchronized (RecordPenRecordingPlayActivity.this) {
                        if (state.status == 5) {
                            if (downloading) {
                                return;
                            }
                            downloading = true;
                            setupPlayer();
                            showToast(getResString(R.string.cloud_file_convert_done));
                            rlCloudDownloadContainer.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    public volatile boolean downloading = false;

    /**
     * Created during construction on the main thread and used for the 10-second transfer poll.
     */
    public Handler finishHandler = new Handler();

    /**
     * Handles a finished transfer. Without a local MP3 the download banner shows when no audio
     * file exists, and it is hidden for overdue records. The task is then recorded as completed
     * and any returned transcript replaces the current one.
     */
    public final void handleConvertResult(FileConvertResult result) {
        tvCloud.setText(getString(R.string.explain_save_to_cloud_success));
        if (!FileUtils.isMp3Complete(recordMessage, AskApplication.getContext())) {
            updateCloudVisibility();
            if (isOverdue()) {
                rlCloudDownloadContainer.setVisibility(View.GONE);
            }
        }

        recordMessage.setCompletedTaskId(recordMessage.getTaskId());
        if (result != null && result.getFile() != null) {
            if (result.getFile().getContent() != null) {
                recordMessage.setContent(result.getFile().getContent());
                tvContent.setText(result.getFile().getContent());
            }
        }
        localStore.updateMessage(recordMessage);
        sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");

    }

    /**
     * Relies on recordMessage and the views set up in initView. Cloud records also fetch their
     * server details (2940), and every record loads the languages (2942) and user info (2945)
     * before the layouts are chosen and the OSS client is built.
     */
    @Override
    public void initData() {
        recordPresenter = new AllRecordFragmentPresenter(this);
        refreshView();
        bindPlayService();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        DownloadManager.getInstance().addOnDownloadListener(this);

        if (recordMessage.getFromCloud() == 1) {
            recordPresenter.getRecordDetail(2940, recordMessage.getCliendId());
        }
        recordPresenter.getTransferLang(2942);
        recordPresenter.getUserInfo(2945);
        checkCloudState();
        initOss();
    }

    /**
     * The type test only hides the translation; the transContent test after it decides in the end.
     * A record of type 0 with a translation is first hidden and then shown again.
     */
    public final void refreshView() {
        tvName.setText(recordMessage.getName());
        tvTime.setText(TimeUtil.getRecordCreateTimeByClientId(recordMessage.getCliendId()));
        String content = recordMessage.getContent();
        String transContent = recordMessage.getTransContent();
        if (recordMessage.getType() != 1) {
            llTransContainer.setVisibility(View.GONE);
        } else {
            tvContentTrans.setText(transContent);
            if (!TextUtils.isEmpty(transContent)) {
                ivEditContentTrans.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(transContent)) {
            llTransContainer.setVisibility(View.GONE);
        } else {
            llTransContainer.setVisibility(View.VISIBLE);
            tvContentTrans.setText(transContent);
        }
        tvContent.setText(content);
        if (TextUtils.isEmpty(content)) {
            ivEditContent.setVisibility(View.GONE);
        } else {
            ivEditContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The record arrives as the "recordMessage" extra. The seek bar range is set in milliseconds
     * by setupPlayer, so its values are divided by 1000 for display.
     */
    @Override
    public void initView() {
        userPresenter = new UserPresenterImp(this);
        recordMessage = (RecordMessage) getIntent().getSerializableExtra("recordMessage");
        localStore = new MessageDatabaseHelper(AskApplication.getContext());
        if (!new File(FileUtils.getMp3Path(recordMessage.getCliendId(), this)).exists()) {
            ivVoice.setVisibility(View.INVISIBLE);
        }
        currentAddress = recordMessage.getAddress();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playService.seekTo(seekBar.getProgress());
                int currentPosition = playService.getCurrentPosition();
                text_Current.setText(formatTime(currentPosition / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for progress set by onPlayProgress, so the time labels follow
                // playback.
                int duration = playService.getDuration() / 1000;
                int currentPosition = playService.getCurrentPosition();
                text_Current.setText(formatTime(currentPosition / 1000));
                text_Duration.setText(formatTime(duration));
            }
        });
        initLangDialog();
        initMoreSheet();
        applyFontSize();
    }

    /**
     * The sheet and its design_bottom_sheet container are made transparent so the layout's own
     * background shows. Its buttons start the transfer, ask before deleting, or open recharge.
     */
    public final void initMoreSheet() {
        moreSheet = new BottomSheetDialog(this, R.style.MyBottomSheetTheme);
        View sheetView = View.inflate(this, R.layout.layout_more_sheet, null);
        moreSheet.setContentView(sheetView);
        View bottomSheetInternal = moreSheet.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
        moreSheet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View transferView = moreSheet.findViewById(R.id.rl_start_transfer);
        View tvDelete = sheetView.findViewById(R.id.tv_recording_delete);
        View tvViewRecharge = sheetView.findViewById(R.id.tv_view_recharge);
        transferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferCloud();
                moreSheet.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
        tvViewRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RecordPenRecordingPlayActivity.this, RechargeNewActivity.class)
                        .putExtra("go_buy_online", true));
                moreSheet.dismiss();
            }
        });
    }

    /**
     * Choosing a language stores it for transferCloud and opens the sheet with the user's minutes.
     */
    public final void initLangDialog() {
        langDialog = new TransferChooseLangDialog(this, new TransferChooseLangDialog.OnLangChosenListener() {
            @Override
            public void onLangChosen(TransferChooseLangBean bean) {
                selectedLang = bean;
                showInfoAndDialog();
            }
        });
    }

    public final void showInfoAndDialog() {
        moreSheet.show();
        updateUserInfoView();
    }

    public final void showInfoDialog() {
        TipDialog dialog = new TipDialog(RecordPenRecordingPlayActivity.this);
        dialog.getMessageView().setText(R.string.opus_audition_minute_tip);
        dialog.getCancelView().setVisibility(View.GONE);
        dialog.getConfirmView().setText(R.string.text_controller_ok);
        dialog.getConfirmView().setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_record_pen_record;
    }

    /**
     * Restores speaker mode because the earpiece setting changes the audio mode for the whole
     * system. It also stops both handlers so no posted runnable touches the destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pausePlay();
        unbindPlayService();
        setSpeakerMode();
        DownloadManager.getInstance().removeOnDownloadListener(this);
        progressHandler.removeCallbacksAndMessages(null);
        stopProgressTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Failures of the 2943 poll skip the base handling, so polling fails without a message.
     */
    @Override
    public void onFailed(int requestCode) {
        if (requestCode != 2943) {
            super.onFailed(requestCode);
        }
        if (requestCode == 2941) {
            hideCloudContainer();
        } else if (requestCode == 8597) {
            showSavedState();
        }
    }

    /**
     * An error on the 2943 poll is treated as a finished task, so polling stops.
     */
    @Override
    public void onError(int code, String msg, int requestCode) {
        if (requestCode != 2943) {
            super.onError(code, msg, requestCode);
        }
        if (requestCode == 2941) {
            hideCloudContainer();
        } else if (requestCode == 8597) {
            showSavedState();
        } else if (requestCode == 2943) {
            markCloudSaved();
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        if (requestCode == 2940) {
            RecordDetail detail = (RecordDetail) baseModel.getData();
            String str = "=====" + detail;
            if (detail != null) {
                // Server status 0 turns the record back into a local one and rechecks the layout.
                if (detail.getStatus() == 0) {
                    markLocalRecord();
                    checkCloudState();
                } else {
                    applyRecordDetail(detail);
                    checkTransferResult(recordMessage);
                    // Starts the 10-second poll for the record's transfer task.
                    markFinishScheduled();
                }
            }
        } else if (requestCode == 8518) {
            // 修改文件名成功
            sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");
        } else if (requestCode == 2941) {
            // 提交离线翻译
            SubmitTransferResultMode result = (SubmitTransferResultMode) baseModel.getData();
            // Without a task id the submission counts as failed.
            if (result == null || TextUtils.isEmpty(result.getTaskId())) {
                hideCloudContainer();
                showToast(getString(R.string.submit_transfer_task_fail));
            } else {
                recordMessage.setTaskId(result.getTaskId());
                recordMessage.setConvertLang(selectedLang.getCode());
                localStore.updateMessage(recordMessage);
                checkTransferResult(recordMessage);
                markFinishScheduled();
            }

        } else if (requestCode == 2942) {
            TransferLangMode langMode = (TransferLangMode) baseModel.getData();
            langList = langMode.getLanguage();
            updateLangList();
        } else if (requestCode == 2943) {
            FileConvertResult convertResult = (FileConvertResult) baseModel.getData();
            // State 2 means still running, state 1 means done, and any other state is recorded as
            // completed without a result.
            if (convertResult.getState() == 2) {
                showCloudDownloadDelayed();
            } else if (convertResult.getState() == 1) {
                // 已完成
                cloudDone = true;
                handleConvertResult(convertResult);
            }else{
                markCloudSaved();
            }
        } else if (requestCode == 2945) {
            userInfo = (UserInfoDurationMode) baseModel.getData();
            updateUserInfoView();
        } else if (requestCode == 2946) {
            // 标记成功
            recordMessage.setIsTemporary(1);
            localStore.markTemporary(recordMessage);
            setUnsavedState();
            sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");
        }else if (8597 == requestCode) {
            // The tag carries the tempUpload flag given to uploadTransferWords.
            Object flag = baseModel.getTag();
            if (flag instanceof Boolean) {
                boolean saveTemp = (boolean) flag;
                uploadRecordFile(saveTemp);
            }

        }
    }

    /**
     * Request 16234 returns the edited record. For cloud records the new texts are sent with
     * request 8562, with 2 for a translation edit and 1 for a transcript edit. Request 12 returns
     * a picked address, which needs the edit dialog's addressEdit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode != 12) {
                if (requestCode == 16234 && data.hasExtra("recordMessage")) {
                    Serializable serializableExtra = data.getSerializableExtra("recordMessage");
                    if (serializableExtra != null && serializableExtra instanceof RecordMessage) {
                        recordMessage = (RecordMessage) serializableExtra;
                        refreshView();
                        boolean editTrans = data.getBooleanExtra("editTrans", false);
                        if (recordMessage.getFromCloud() == 1) {
                            if (editTrans) {
                                recordPresenter.editContent(8562, recordMessage.getCliendId(), recordMessage.getContent(), recordMessage.getTransContent(), 2);
                            } else {
                                recordPresenter.editContent(8562, recordMessage.getCliendId(), recordMessage.getContent(), recordMessage.getTransContent(), 1);
                            }
                        }
                    }
                }
            } else {
                data.getStringExtra("DetailedAddress");
                String address = data.getStringExtra("Address");
                currentAddress = address;
                addressEdit.setText(address);
                recordMessage.setAddress(address);
            }
        }
    }

    /**
     * Prefers the PCM, rebuilding the playback WAV from it each time, and otherwise uses the MP3;
     * with neither it returns. The service duration in milliseconds sets the seek range. For
     * example, 125400 ms gives 125 s, shown as "02:05", and the new seconds are saved only when
     * nonzero and different.
     */
    public final void setupPlayer() {
        if (FileUtils.isPcmComplete(recordMessage)) {
            String pcm = FileUtils.getPcmPath(recordMessage.getCliendId());
            PcmToWav.makePCMFileToWAVFile(pcm, FileUtils.getWavPath(recordMessage.getCliendId()), false);
            playService.play(FileUtils.getWavPath(recordMessage.getCliendId()));
        } else if (FileUtils.isMp3Complete(recordMessage, AskApplication.getContext())) {
            playService.play(FileUtils.getMp3Path(recordMessage.getCliendId(), this));
        } else {
            return;
        }
        ivVoice.setVisibility(View.VISIBLE);
        seekBar.setMax(playService.getDuration());
        durationSeconds = playService.getDuration() / 1000;
        long storedSeconds = recordMessage.getSeconds();
        recordMessage.setSeconds(durationSeconds);
        tvTitle.setText(formatTime(durationSeconds));
        if (storedSeconds != durationSeconds && durationSeconds != 0) {
            ContentValues values = new ContentValues();
            values.put("seconds", durationSeconds);
            localStore.updateValues(values, String.valueOf(recordMessage.getId()));
            sendBroadcastAction("ACTION_RECORD_PEN_RECORD_REFRESH");
        }
    }

    /**
     * Returns true when a dialog was shown instead of leaving. A running decode is checked first,
     * then an unfinished OSS upload.
     */
    public final boolean handleBackPressed() {
        if (uploading) {
            showUploadingCancelDialog();
            return true;
        }
        if (uploadTask != null && !uploadTask.isCompleted()) {
            showExitConfirmDialog();
            return true;
        }
        return false;
    }

    public final void showUploadingCancelDialog() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setText(getString(R.string.detail_title_version_close));
        dialog.getMessageView().setText(getString(R.string.opus_upload_failure_tip));
        dialog.getCancelView().setText(getString(R.string.cancel));
        dialog.getConfirmView().setText(getString(R.string.sure_exit));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decode loop sees the flag before its next frame and sends 102; the screen
                // closes from there, or asks again if an upload is running.
                cancelled = true;
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showExitConfirmDialog() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setText(getString(R.string.detail_title_version_close));
        dialog.getMessageView().setText(getString(R.string.opus_save_create_continue_quit));
        dialog.getCancelView().setText(getString(R.string.cancel));
        dialog.getConfirmView().setText(getString(R.string.sure_exit));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called only when handleBackPressed or message 102 saw an unfinished upload task.
                uploadTask.cancel();
                dialog.cancel();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void updateLangList() {
        langDialog.updateLangList(langList);
    }

    /**
     * May be called from any thread. The banner appears after 500 ms unless cloudDone was set in
     * between.
     */
    public final void showCloudDownloadDelayed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlCloudDownloadContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cloudDone) {
                            return;
                        }
                        rlCloudDownloadContainer.setVisibility(View.VISIBLE);
                        rlDownload.setVisibility(View.GONE);
                        tvCloud.setText(getString(R.string.explain_transferring));

                    }
                }, 500);

            }
        });

    }

    public final void showDecodeViews() {
        rlCloudDownloadContainer.setVisibility(View.GONE);
        rlDecodeContainer.setVisibility(View.VISIBLE);
    }

    public final void hideDecodeViews() {
        rlCloudDownloadContainer.setVisibility(View.GONE);
        rlDecodeContainer.setVisibility(View.GONE);
    }

    /**
     * synchronized, and it checks uploading before setting it, so only one decode worker runs. It
     * needs the pen service, no recording in progress and an existing opus file. The offline
     * decoder is set up before the thread reads service.decoder.
     */
    public final synchronized void startDecode(boolean onlyCompress, boolean tempUpload) {
        RecordPenService service = RecordPenService.getInstance();
        if (service == null) {
            return;
        }
        if (RecordPenService.recording) {
            return;
        }
        String opusPath = FileUtils.getOpusPath(recordMessage.getCliendId());
        File opusFile = new File(opusPath);
        if (!opusFile.exists()) {
            ToastUtil.getInstance().showToast(this, getString(R.string.opus_file_not_exist));
            return;
        }
        if (uploading) {
            ToastUtil.getInstance().showToast(this, getString(R.string.opus_upload_progress_waiting));
            return;
        }
        uploading = true;
        if (onlyCompress) {
            hideDecodeStatus();
        } else {
            showUploadingState();
        }
        service.initOfflineDecoder();

        new Thread(new Runnable() {
            @Override
            public void run() {
                decodeFile(recordMessage.getCliendId(), service.decoder, service.frameSize, onlyCompress, tempUpload);
            }
        }).start();

    }

    /**
     * The label starts with the decode text; later steps replace it with upload progress.
     */
    public final void showUploadingState() {
        Glide.with(AskApplication.getContext()).load(R.drawable.uploading).into(ivUploading);
        tvSaveCloud.setVisibility(View.GONE);
        tvUploading.setText(getString(R.string.opus_decode));
        llNotSaveOrSaved.setVisibility(View.GONE);
        llTempSave.setVisibility(View.GONE);
        llUploading.setVisibility(View.VISIBLE);
    }

    public final void showSavedState() {
        llNotSaveOrSaved.setVisibility(View.VISIBLE);
        llTempSave.setVisibility(View.GONE);
        llUploading.setVisibility(View.GONE);
        tvSaveCloud.setVisibility(View.VISIBLE);
        tvExistCloud.setVisibility(View.GONE);
    }



    public final void setUnsavedState() {
        setSaveState(false);
    }

    /**
     * true shows the temporary-save row; false shows the saved row with its exit button. The
     * uploading row is hidden in both cases.
     */
    public final void setSaveState(boolean tempSave) {
        if (tempSave) {
            llNotSaveOrSaved.setVisibility(View.GONE);
            llTempSave.setVisibility(View.VISIBLE);
        } else {
            llTempSave.setVisibility(View.GONE);
            llNotSaveOrSaved.setVisibility(View.VISIBLE);
            tvExistCloud.setVisibility(View.VISIBLE);
            tvSaveCloud.setVisibility(View.GONE);

        }
        llUploading.setVisibility(View.GONE);
    }

    /**
     * Overdue cloud records take the local path. A valid cloud record shows the download banner
     * when no audio is local and picks the temp layout when isTemporary is 0.
     */
    public final void checkCloudState() {
        if (recordMessage.getFromCloud() == 1) {
            if (isOverdue()) {
                checkCloudDownload();
            } else {
                updateCloudVisibility();
                setSaveState(recordMessage.getIsTemporary() == 0);
            }
        } else {
            checkCloudDownload();
        }
    }

    public final void updateCloudVisibility() {
        boolean mp3Complete = FileUtils.isMp3Complete(recordMessage, AskApplication.getContext());
        boolean pcmComplete = FileUtils.isPcmComplete(recordMessage);
        if (!mp3Complete && !pcmComplete) {
            rlCloudDownloadContainer.setVisibility(View.VISIBLE);
        } else {
            rlCloudDownloadContainer.setVisibility(View.GONE);
        }
    }



    /**
     * The authority is the package name + ".provider", so a FileProvider with that authority must
     * be declared for the file's folder.
     */
    public final void shareFile(File srcFile, String type) {
        Uri srcUri = FileProvider.getUriForFile(AskApplication.getContext(), AskApplication.getContext().getPackageName() + ".provider", srcFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, srcUri);
        shareIntent.setType(type);
        startActivity(Intent.createChooser(shareIntent, "file share"));
    }

    /**
     * Resetting progress to 0 makes the next play click start again through preparePlayer instead
     * of resuming.
     */
    public void onPlayCompleted(MediaPlayer mp) {
        seekBar.setProgress(0);
        text_Current.setText(formatTime(0));
        ivPlay.setImageResource(R.mipmap.voice_play);
    }

    //进度监听
    public void onPlayProgress(final int progress) {
        // progress is in milliseconds, and the title shows elapsed and total time as mm:ss/mm:ss.
        seekBar.setProgress(progress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(formatTime(progress / 1000) + "/" + formatTime(playService.getDuration() / 1000));
            }
        });
    }

    public void onPlayBuffer(int bufferingPosition) {
    }

    public final void preparePlayer(String path) {
        // The seek range is taken again from the service when playback starts.
        playService.start();
        seekBar.setMax(playService.getDuration());

    }

    public void pausePlay() {
        if (playService != null) {
            playService.pause();
        }
    }

    /**
     * Formats seconds as mm:ss with zero padding below 10. For example, 5 gives "00:05", 75 gives
     * "01:15" and 6000 gives "100:00".
     */
    public String formatTime(int ts) {
        if (ts >= 60) {
            int fen = ts / 60;
            int miao = ts % 60;
            if ((fen >= 0) && (fen < 10)) {
                if ((miao >= 0) && (miao < 10)) {
                    return "0" + fen + ":" + "0" + miao;
                } else {
                    return "0" + fen + ":" + miao;
                }
            } else {
                if ((miao >= 0) && (miao < 10)) {
                    return fen + ":" + "0" + miao;
                } else {
                    return fen + ":" + miao;
                }
            }
        } else if (ts < 60) {
            if ((ts >= 0) && (ts < 10)) {
                return "00:0" + ts;
            }
            return "00:" + ts;
        }
        return null;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes hardware Enter key events. IME actions, which come without an event, are not
        // consumed.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }


    /**
     * Shown instead of decoding or saving while the pen is recording.
     */
    public final void showPermissionTip() {
        BaseDialog dialogChangeName = new BaseDialog(this);
        View viewChange = LayoutInflater.from(this).inflate(R.layout.dialog_device_support_tip, null);
        dialogChangeName.setContentView(viewChange);
        TextView tvTitle = (TextView) viewChange.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) viewChange.findViewById(R.id.tv_tip_content);
        tvTitle.setText(getString(R.string.device_not_support_tip));
        tv_content.setText(getString(R.string.device_select_other_demo_device));
        TextView tvIGotIt = (TextView) viewChange.findViewById(R.id.tv_i_got_it);

        tvIGotIt.setOnClickListener(view -> {
            dialogChangeName.dismiss();
        });
        dialogChangeName.show();
    }


}
