/*
 * Runs the recording-pen screen: it starts, resumes or finishes a RecordPenService session by
 * sending broadcasts and redraws itself from the broadcasts the service sends back. initView
 * builds the presenter and the start sheet and registers TransferActionReceiver. initData then
 * loads the engine setting, requests user info with code 1834, loads the language and picks the
 * entry path, either a saved record or the start intent. isRecording, useOfflineEngine,
 * userInfoMode, asrFailed and the static RecordPenService fields decide which dialogs and layouts
 * appear. A 500 ms icon loop and a 1 s title timer run only while the service reports recording.
 * onDestroy hands the session back to the service.
 */
package com.solreto.recorderpen.recordPen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solreto.recorderpen.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.recordPen.newUI.ui.RechargeNewActivity;
import com.solreto.recorderpen.recordPen.presenter.imp.UserInformationDurationPresenter;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.recordPen.utils.DownloadOfflineDialogUtil;
import com.solreto.recorderpen.recordPen.utils.OfflineOpenManager;
import com.solreto.recorderpen.recordPen.utils.TimeUtil;
import com.solreto.recorderpen.translate.model.BltContant;
import com.solreto.recorderpen.utils.ToastUtil;
import com.solreto.recorderpen.weight.OnOfflineSwitchView;
import com.solreto.recorderpen.weight.wareView.SimpleWaveform;

import app.config.ApiUrls;
import app.refresh.SharedPrefs;
import app.widget.dialog.BaseDialog;
import app.widget.dialog.ThreeButtonDialog;

import java.util.Random;

/**
 * Views are bound by ButterKnife ids, and their click routing sits in onClick. The remaining
 * fields hold the session state that the receiver, the dialogs and the lifecycle methods share.
 */
public class RecordPenRecordingActivity extends BaseActivity {
    @BindView(R.id.ll_normal_content)
    public View llNormalContent;
    @BindView(R.id.iv_start)
    public ImageView ivStart;
    @BindView(R.id.iv_voice)
    public ImageView ivVoice;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_transport)
    public TextView tvTransport;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.scroll)
    public ScrollView scroll;
    @BindView(R.id.bottom)
    public View bottomView;
    @BindView(R.id.rl_transport)
    public RelativeLayout rlTransport;
    @BindView(R.id.tv_bottom_language)
    public TextView tvBottomLang;
    //底部波纹
    @BindView(R.id.simple_waveform)
    public SimpleWaveform simpleWaveform;
    @BindView(R.id.iv_offline_switch)
    public OnOfflineSwitchView onOfflineSwitchView;
    //是否在录音
    public boolean isRecording = false;
    //录音
    public BottomSheetDialog startDialog;
    //编辑对话框
    public BaseDialog editDialog;
    //启动类型
    public int startType = 0;
    //录音数据
    public RecordMessage recordMessage;
    //当前翻译语言
    public TranslateLanModel translateLan;
    //刷新录音图标
    public Handler recordHandler = new Handler();
    //防止重复点击
    public volatile long lastClickTime = 0;

    /**
     * Set and cleared by the PAUSE_MUC and RESUME_MUC broadcasts in TransferActionReceiver.
     */
    public boolean isMucPaused;

    /**
     * Registered in initView through registerActionReceiver and unregistered in onDestroy.
     */
    public TransferActionReceiver receiver;
    /**
     * Points at the address field of the most recent edit dialog, so that result code 342 in
     * onActivityResult can fill it in. It stays null until showEditDialog has run once.
     */
    public EditText etAddress;
    public UserInformationDurationPresenter presenter;
    /**
     * Starts as the presenter's cached copy in initView and is replaced by the network result in
     * onSuccess. While it is null, startRecording only requests it and does not start.
     */
    public UserInfoDurationMode userInfoMode;
    public BottomSheetDialog transportDialog;
    /**
     * True between onResume and onStop. The timer refreshes the title only while it is true.
     */
    public boolean isResumed = false;
    /**
     * Carries the self-rescheduling 1 s title timer from startTimerUpdate. Each place that starts
     * the timer clears this handler first, so only one chain runs.
     */
    public Handler timerHandler = new Handler();

    /**
     * Set when the service reports an ASR failure and cleared on the first tap of the transport
     * bar, so each failure allows exactly one retry tap.
     */
    public boolean asrFailed = false;
    /**
     * Persisted under sp_use_offline_engine. When true, startRecording skips the duration check,
     * handleStartIntent does not show the start sheet, and the language picker uses the offline
     * page with request code 3.
     */
    public boolean useOfflineEngine = false;
    public DownloadOfflineDialogUtil offlineDownloadDialogUtil;


    /**
     * Handles message 1, which the receiver posts on the auto-close broadcast. It hides the
     * transport bar and asks whether to reconnect. Other message codes are ignored.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //停止连接
                    rlTransport.setVisibility(View.GONE);
                    showSaveConfirmDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * After transcription has auto-closed, this offers to reconnect. Confirm sends the retry
     * broadcast through showTransportWithRetry(true). Cancel only dismisses, so the transport bar
     * stays hidden.
     */
    public final void showSaveConfirmDialog() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(this);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(getString(R.string.auto_close_asr_hint));
        dialog.getConfirmView().setText(getString(R.string.re_));
        dialog.getCancelView().setText(getString(R.string.no_open));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransportWithRetry(true);
                dialog.dismiss();
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes the language label into the start sheet. It does nothing before setupStartDialog has
     * created startDialog.
     */
    public final void setDialogTitle(String title) {
        if (startDialog != null) {
            TextView tvLanguage = (TextView) startDialog.findViewById(R.id.tv_language);
            tvLanguage.setText(title);
        }
    }


    /**
     * Builds a new naming dialog on each call and replaces editDialog. With save true it finalises
     * a finished record: cancel closes the screen, and save writes name and address into
     * recordMessage and broadcasts it. With save false it is used mid-recording: cancel keeps
     * recording, and save stops the pen and then broadcasts the title and address. Both save paths
     * close the screen.
     */
    public final void showEditDialog(RecordMessage recordMessage, boolean save) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_recording_name, null);
        editDialog = new BaseDialog(context);
        editDialog.setContentView(inflate);
        EditText etName = (EditText) editDialog.findViewById(R.id.et_name);
        etAddress = (EditText) editDialog.findViewById(R.id.et_address);
        if (recordMessage != null) {
            etName.setText(recordMessage.getName());
            etAddress.setText(recordMessage.getAddress());
        } else {
            // With no record, the default name is the date from the stored SP_BLE_DEVICE_TIME,
            // then a space, then the suffix string.
            etName.setText(TimeUtil.getDateString(SharedPrefs.getString("askSpName","SP_BLE_DEVICE_TIME", ""))+" "+getString(R.string.default_recording_name_suffix));
        }
        // Places the cursor after the prefilled name.
        etName.setSelection(etName.getText().length());
        TextView tvCancel = (TextView) editDialog.findViewById(R.id.tv_cancel);
        TextView tvSave = (TextView) editDialog.findViewById(R.id.tv_save);
        // Consumes hardware Enter key presses so the name cannot take a line break. Soft-keyboard
        // actions arrive with a null event and fall through to the default handling.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘动作按钮回调时 event 为 null
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (save) {
            tvCancel.setText(R.string.dialog_cancel);
        } else {
            tvCancel.setText(R.string.edit_name_keep_recording);
            tvSave.setText(R.string.edit_name_stop_and_save);
        }
        etAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In save mode, cancelling discards the naming and leaves the screen without
                // broadcasting anything.
                if (save) {
                    finish();
                }
                editDialog.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = etAddress.getText().toString().trim();
                String title = etName.getText().toString().trim();
                // The title is trimmed first, so a name of only spaces is rejected and the dialog
                // stays open.
                if (TextUtils.isEmpty(title)) {
                    showToast(getString(R.string.recording_name_empty));
                    return;
                }
                // The save path writes into the record that was passed in, so callers that pass
                // save true must supply a non-null record.
                if (save) {
                    //保存
                    recordMessage.setAddress(address);
                    recordMessage.setName(title);
                    Intent intent = new Intent("action_record_end_save");
                    intent.putExtra("recordBean", recordMessage);
                    sendBroadcastIntent(intent);
                } else {
                    //编辑保存
                    sendBroadcastAction("ACTION_RECORD_PEN_STOP");
                    // The stop broadcast goes out before this one, which carries only the typed
                    // title and address, not a record.
                    Intent intent = new Intent("action_record_not_finished_save");
                    intent.putExtra("title", title);
                    intent.putExtra("address", address);
                    sendBroadcastIntent(intent);
                }
                //保存后销毁当前页面
                editDialog.dismiss();
                finish();
            }
        });
        editDialog.show();
    }

    /**
     *  刷新底部语言
     */
    public final void updateTranslateLanguage() {
        // The bottom label and the sheet title both show the country name for the flag code. For a
        // model named 中文 whose flag code is not zh, the bottom label switches to the region name
        // while the sheet title keeps the country name. translateLan must be non-null here.
        String region = BltContant.getCountryName(AskApplication.getContext(), translateLan.getFlagCode());
        tvBottomLang.setText(region);
        setDialogTitle(region);
        if (TextUtils.equals(translateLan.getName(), "中文")&& !TextUtils.equals(translateLan.getFlagCode(), "zh")) {
            String flag = BltContant.getRegion(AskApplication.getContext(), translateLan.getFlagCode());
            tvBottomLang.setText(flag);
            setDialogTitle(region);
        }
    }

    /**
     *  显示正常内容 （录音）
     */
    public final void showNormalContent() {
        // Record-only layout. The bottom area becomes INVISIBLE, so it keeps its space, while the
        // transport bar and the offline switch are removed.
        llNormalContent.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.INVISIBLE);
        rlTransport.setVisibility(View.GONE);
        onOfflineSwitchView.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     *  显示转写内容
     */
    public final void showTransportContent() {
        // Transcription layout. The start button is made INVISIBLE rather than GONE, so the layout
        // does not shift.
        llNormalContent.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        rlTransport.setVisibility(View.VISIBLE);
        ivStart.setVisibility(View.INVISIBLE);
    }

    /**
     *  开始录音
     */
    public final void startRecording() {
        // If user info has not loaded yet, this only fetches it. The user must tap again after
        // onSuccess has bound it.
        if (userInfoMode == null) {
            presenter.getUserInfo(1834);
            return;
        }
        // 在线引擎才检查时长，离线引擎不消耗时长
        if (!hasRemainingTime() && !useOfflineEngine) {
            showRechargeDialog();
            return;
        }
        // The dialog is closed, the start button hidden and isRecording set before the intent goes
        // out, so a second tap finds the state already switched.
        startDialog.dismiss();
        isRecording = true;
        ivStart.setVisibility(View.INVISIBLE);
        // If the service is already recording, for example in the background, a second start is
        // not sent. The existing session is asked to reconnect transcription instead.
        if (!RecordPenService.recording) {
            //启动录音
            Intent intent = new Intent("ACTION_RECORD_PEN_START");
            // false requests recording with transcription. The record-only start paths pass true.
            intent.putExtra("onlyRecord", false);
            sendBroadcastIntent(intent);
            rlTransport.setVisibility(View.VISIBLE);
        } else {
            // 已在后台录音，重新连接转写
            sendBroadcastAction("action_real_time_asr_retry");
            updateTranslateLanguage();
        }
    }

    /**
     * With retry false this only shows the bar and the retry text and sends nothing.
     */
    public final void showTransportWithRetry(boolean retry) {
        rlTransport.setVisibility(View.VISIBLE);
        if (retry) {
            sendBroadcastAction("action_real_time_asr_retry");
        }
        tvTransport.setText(getString(R.string.retry_asr));
    }

    /** 切换离线/在线引擎 */
    public final synchronized void toggleOfflineEngine() {
        // Turning the offline engine on needs at least one remaining offline use. With 0 or fewer
        // remaining, the download dialog opens and the mode stays unchanged. Turning it off is
        // never blocked. The new mode is stored, shown in a toast and applied through
        // applyOfflineSetting.
        if (!useOfflineEngine) {
            int remaining = OfflineOpenManager.getInstance().getCanUsedOfflineNumber();
            if (remaining <= 0) {
                offlineDownloadDialogUtil.showDownloadOfflineDialog(this, "");
                return;
            }
        }
        useOfflineEngine = !useOfflineEngine;
        SharedPrefs.putBoolean("askSpName","sp_use_offline_engine", useOfflineEngine);
        ToastUtil.getInstance().showToast(this,getString(useOfflineEngine ? R.string.offline_enabled : R.string.switch_online));
        applyOfflineSetting();
    }

    public final void refreshOfflineSwitch() {
        onOfflineSwitchView.setCurrentMode(useOfflineEngine);
    }

    /**
     * 实时更新录音时间到标题
     */
    public final void startTimerUpdate() {
        // Posts one tick after 1 s. Each tick updates the title only while the screen is resumed
        // and the service instance exists. It schedules the next tick while the service still
        // records, and otherwise clears the handler, which ends the chain.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed && RecordPenService.getInstance() != null) {
                    long dur = RecordPenService.getInstance().computeDuration();
                    updateTimerTitle(dur);
                }
                if (RecordPenService.recording) {
                    startTimerUpdate();
                } else {
                    timerHandler.removeCallbacksAndMessages(null);
                }
            }
        }, 1000);
    }

    /**
     * 根据录音时长更新标题
     */
    public void updateTimerTitle(long dur) {
        // The service's duration is cast to int before formatting.
        String time = TimeUtil.getStringTime((int)dur);
        tvTitle.setText(getString(R.string.recording_timer_title) + " " + time);
    }

    /**
     * Shows the failure text in the transport bar. The receiver sets asrFailed alongside, which
     * arms the tap-to-retry in onClick.
     */
    public final void showTransportReconnecting() {
        rlTransport.setVisibility(View.VISIBLE);
        tvTransport.setText(getString(R.string.real_time_asr_fail));
    }

    /** 绑定 info 数据到底部弹窗 */
    public final void bindUserInfo() {
        // Fills the start sheet with the user name, the avatar and the remaining minutes. It
        // returns early when either the model or its info is missing. A name or avatar given as
        // the literal string "null" counts as absent.
        if (userInfoMode == null) {
            return;
        }
        ImageView avatar = startDialog.findViewById(R.id.avatar);
        TextView title = startDialog.findViewById(R.id.tv_recharge_name);
        TextView hour = startDialog.findViewById(R.id.tv_recharge_number);
        View vBorder = startDialog.findViewById(R.id.v_border);
        View rlAddNumber = startDialog.findViewById(R.id.rl_add_number);
        TextView tvRemainingTranslations = startDialog.findViewById(R.id.tv_remaining_translations);
        TextView tvSign = startDialog.findViewById(R.id.tv_content);

        UserInfoDurationMode.InfoBean info = userInfoMode.getInfo();
        userInfoMode.getSpace();

        if (info == null) {
            return;
        }
        String username = info.getUsername();
        String head = info.getAvatar();
        int timeLength = info.getTimeLength();
        if (!TextUtils.isEmpty(username) && !"null".equals(username)) {
            title.setText(username);
        }
        if (!TextUtils.isEmpty(head) && !"null".equals(head)) {
            // The avatar URL is resourceRoot, then the login uid, then a slash, then the file
            // name. For uid 42 and avatar a.png that gives resourceRoot followed by 42/a.png.
            String path = ApiUrls.resourceRoot + presenter.getLoginModel().getUid() + "/" + head;
            Glide.with(this)
                    .load(path)
                    .placeholder(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder)
                    .into(avatar);
        }
        // For a timeLength of 30, the label reads 30 followed by the minutes string.
        hour.setText(timeLength + getString(R.string.minutes));
    }

    /** 是否有剩余时长可用 */
    public final boolean hasRemainingTime() {
        // Returns false when the model or its info is missing, and true only for a positive
        // timeLength. A value of 0 therefore opens the recharge sheet in startRecording unless the
        // offline engine is on.
        if (userInfoMode == null) return false;
        UserInfoDurationMode.InfoBean info = userInfoMode.getInfo();
        int timeLength = info != null ? info.getTimeLength() : 0;
        return timeLength > 0;
    }

    /**
     * Called from onDestroy. It resets the service's recording state only when a service instance
     * exists.
     */
    public final void releaseService() {
        if (RecordPenService.getInstance() != null) {
            RecordPenService.getInstance().resetRecordingState();
        }
    }

    //随机设置内容语音的图标
    public synchronized void setRandomVoiceIcon() {
        try {
            Random random = new Random();
            int i = random.nextInt(5);
            switch (i) {
                case 0:
                    ivVoice.setImageResource(R.mipmap.ic_voice_level_1);
                    break;
                case 1:
                    ivVoice.setImageResource(R.mipmap.ic_voice_level_2);
                    break;
                case 2:
                    ivVoice.setImageResource(R.mipmap.ic_voice_level_3);
                    break;
                case 3:
                    ivVoice.setImageResource(R.mipmap.ic_voice_level_4);
                    break;
                case 4:
                    ivVoice.setImageResource(R.mipmap.ic_voice_level_5);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    //查看保存的录音
    public final void handleSavedRecord() {
        //当前录音
        int type = recordMessage.getType();
        // A type 2 record opens in the record-only layout. A type 3 record opens in the
        // transcription layout with its saved text. Any other type keeps the current layout. Every
        // type then opens the naming dialog in save mode.
        if (type == 2) {
            showNormalContent();
        } else if (type == 3) {
            showTransportContent();
            tvContent.setText(recordMessage.getContent());
        }
        //保存并编辑 传入的录音文件
        showEditDialog(recordMessage, true);
    }

    /**
     * Only the stored left model is applied. When none is stored, translateLan keeps its previous
     * value and the labels are not refreshed.
     */
    public final void loadTranslateModels() {
        TranslateLanModel modelLeft = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext()
                ,"askSpName","sp_translate_model_left");
        TranslateLanModel modelRight = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext()
                ,"askSpName","sp_translate_model_right");
        if (modelLeft != null) {
            translateLan = modelLeft;
            updateTranslateLanguage();
        }
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pen_recording;
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        if (requestCode == 1834) {
            userInfoMode = (UserInfoDurationMode) baseModel.getData();
            presenter.saveInfoAndTimeLength(userInfoMode);
            bindUserInfo();
        }
    }

    @Override
    public void onFailed(int requestCode) {
    }

    /**
     * There are three entry paths. An intent carrying recordMessage reopens a running session: it
     * shows the transcript, starts the icon loop and picks the layout from the service's
     * onlyRecord, which needs a live service instance. startType 1 resumes in the record-only
     * layout. Otherwise the stored record type decides between a record-only start and the start
     * sheet.
     */
    public final void handleStartIntent() {
        recordMessage = (RecordMessage) getIntent().getSerializableExtra("recordMessage");
        if (recordMessage!=null) {
            isRecording = true;
            refreshTransportView();
            recordHandler.removeCallbacksAndMessages(null);
            scheduleRecordingRefresh();
            if (RecordPenService.getInstance().onlyRecord) {
                showNormalContent();
            } else {
                showTransportContent();
            }
        } else if (startType == 1) {
            isRecording = true;
            recordHandler.removeCallbacksAndMessages(null);
            scheduleRecordingRefresh();
            showNormalContent();
        } else {
            // The default is 2, and onDestroy writes 2 back, so any other value lasts only until
            // this screen is destroyed.
            int recordType = SharedPrefs.getInt("askSpName","SP_BLE_RECORD_TYPE", 2);
            if (recordType == 2) {
                if (!RecordPenService.recording) {
                    Intent intent = new Intent("ACTION_RECORD_PEN_START");
                    intent.putExtra("onlyRecord", true);
                    sendBroadcastIntent(intent);
                }
                showNormalContent();
            } else if (!useOfflineEngine) {
                // 只有在线引擎才弹出时长确认弹窗
                startDialog.show();
            }
        }
    }

    /**
     * Builds the start sheet, which only its buttons can close. tv_record starts record-only
     * without any duration check. tv_start goes through the debounced startRecording.
     * rl_add_number opens recharge without a result code, unlike the recharge sheet, which uses
     * 8774 to refetch the duration.
     */
    public final void setupStartDialog() {
        startDialog = new BottomSheetDialog(this,  R.style.RecordingBottomSheetTheme);
        View lan_layout = View.inflate(this, R.layout.sheet_recording_start, null);
        startDialog.setContentView(lan_layout);
        // Clears both the sheet container's background and the window's background, so only the
        // inflated layout's own background shows.
        View bottomSheet = startDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        startDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        startDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDialog.dismiss();
            }
        });
        startDialog.setCancelable(false);
        startDialog.setCanceledOnTouchOutside(false);
        CheckBox checkBox = (CheckBox) lan_layout.findViewById(R.id.checkbox);
        TextView tvLanguage = lan_layout.findViewById(R.id.tv_language);
        startDialog.findViewById(R.id.tv_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isRecording but leaves ivStart and the transport bar untouched. The
                // ACTION_RECORD_PEN_BLE_RECORDING broadcast updates the view later.
                startDialog.dismiss();
                isRecording = true;
                if (!RecordPenService.recording) {
                    //启动录音
                    Intent intent = new Intent("ACTION_RECORD_PEN_START");
                    intent.putExtra("onlyRecord", true);
                    sendBroadcastIntent(intent);
                }
            }
        });
        lan_layout.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastClickTime is shared with iv_start and the offline switch, so a tap on any of
                // them within 500 ms of the last accepted tap is dropped. For example, after a tap
                // accepted at 1000 ms, a tap at 1300 is ignored and a tap at 1600 is accepted.
                if (System.currentTimeMillis() -lastClickTime<500){
                    return;
                }
                lastClickTime =System.currentTimeMillis();
                startRecording();
            }
        });
        lan_layout.findViewById(R.id.rl_add_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecordPenRecordingActivity.this, RechargeNewActivity.class).putExtra("go_buy_online", true));
            }
        });
        lan_layout.findViewById(R.id.ll_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        tvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择语言
                startLangSelection(true,false);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: //左边
                    TranslateLanModel selectedLang = (TranslateLanModel) data.getSerializableExtra("selectedLang");
                    saveLeftLang(true,selectedLang);
                    break;
                case 3: //离线引擎返回
                    TranslateLanModel offlineLang = (TranslateLanModel) data.getSerializableExtra("selectedLang");
                    saveRightLang(true,offlineLang);
                    break;
                case 342:
                    String address = data.getStringExtra("Address");
                    etAddress.setText(address);
                    break;
                case 8774:
                    presenter.getUserInfo(1834);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the offline picker's choice through the same path as the online one.
     */
    public final void saveRightLang(boolean b, TranslateLanModel selectedLang) {
        //保存选择的语言 并更新
      saveLeftLang(b,selectedLang);
    }

    /**
     * The model is saved to preferences before the broadcast, and the reload at the end redraws
     * the labels from that saved copy.
     */
    public final void saveLeftLang(boolean b, TranslateLanModel selectedLang) {
        Intent intent = new Intent("ACTION_TRANS_CODE_MODIFY");
        intent.putExtra("action_left_lang_model", selectedLang);
        SharedPrefs.putObject(AskApplication.getContext(),"askSpName","sp_translate_model_left", selectedLang);
        //通知服务更改语言
        sendBroadcast(intent);
        loadTranslateModels();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.goBack, R.id.iv_edit, R.id.tv_edit, R.id.rl_transport, R.id.rl_bottom_language,
            R.id.iv_offline_switch, R.id.iv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.iv_offline_switch:
                if (isRecording) return;
                if (System.currentTimeMillis() - lastClickTime < 500) return;
                toggleOfflineEngine();
                // The timestamp is set even when the toggle bailed out to the download dialog, so
                // that tap still starts a new 500 ms window.
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.iv_edit:
            case R.id.tv_edit:
                if (isRecording) {
                    showEditDialog(recordMessage,false);
                }
                break;
            case R.id.iv_start:
                if (System.currentTimeMillis() -lastClickTime<500){
                    return;
                }
                lastClickTime =System.currentTimeMillis();
                startRecording();
                break; 
            case R.id.rl_transport:
                // asrFailed is cleared before the retry, so repeated taps do nothing until the
                // service reports another failure.
                synchronized (RecordPenRecordingActivity.class) {
                    if (asrFailed) {
                        asrFailed = false;
                        showTransportWithRetry(true);
                    }
                }
                break;
            case R.id.rl_bottom_language:
                if (isRecording) {
                    // Reaching this line requires a live service instance whenever isRecording is
                    // true. Record-only sessions may change language mid-recording.
                    if (!RecordPenService.getInstance().onlyRecord) {
                        ToastUtil.getInstance().showToast(this,getString(R.string.switch_lang_faild));
                        return;
                    } 
                }
                    startLangSelection(false,true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // initView sets this flag to false and this line sets it back to true, so it is false only
        // while the screen exists.
        RecordPenService.useRecordingActivity = true;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // 如果正在录音，通知 Service 为后台录音模式
        if (isRecording && recordMessage == null) {
            sendBroadcastAction("action_record_pen_recording");
        }
        // Both loops are cancelled before teardown so no pending tick touches destroyed views.
        recordHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        if (startDialog != null && startDialog.isShowing()) {
            startDialog.dismiss();
        }
        SharedPrefs.putInt("askSpName","SP_BLE_RECORD_TYPE", 2);
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        // 关闭 offlineDownloadDialogUtil 可能已显示的离线引擎弹窗
        offlineDownloadDialogUtil.dismiss();
        if (transportDialog != null && transportDialog.isShowing()) {
            transportDialog.dismiss();
        }
        releaseService();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer chain restarts only while the service records. Clearing the handler first
        // prevents a second chain.
        isResumed = true;
        if (RecordPenService.recording) {
            timerHandler.removeCallbacksAndMessages(null);
            startTimerUpdate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the title timer while hidden. onResume restarts it if the service is still
        // recording.
        isResumed = false;
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initData() {
        // The offline setting is loaded first because both the language loading and the choice
        // between the start sheet and a silent start depend on useOfflineEngine. The user-info
        // request returns later, through onSuccess.
        loadOfflineSetting();
        presenter.getUserInfo(1834);
        loadTranslateModels();
        // 检查是否是查看保存的录音
        boolean saveData = getIntent().getBooleanExtra("saveData", false);
        // A saved-record launch carries the record under "message". Every other launch goes
        // through handleStartIntent.
        if (saveData) {
            //查看保存的录音
            recordMessage = (RecordMessage) getIntent().getSerializableExtra("message");
            handleSavedRecord();
        } else {
            //若是已在录制，则进入的是转写界面
            handleStartIntent();
        }
    }

    public final void loadOfflineSetting() {
        useOfflineEngine = SharedPrefs.getBoolean("askSpName", "sp_use_offline_engine", false);
        applyOfflineSetting();
    }

    @Override
    public void initView() {
        // presenter must exist before userInfoMode is read from its cache, and startDialog must
        // exist before bindUserInfo or handleStartIntent use it.
        presenter = new UserInformationDurationPresenter(this);
        RecordPenService.useRecordingActivity = false;
        userInfoMode = presenter.getInfoAndTimeLength();
        startType = getIntent().getIntExtra("startType", 0);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
         //选择录音 转写语言的弹窗
        setupStartDialog();
        //注册广播
        registerActionReceiver();
        // Used later by toggleOfflineEngine, the receiver and onDestroy.
        offlineDownloadDialogUtil = new DownloadOfflineDialogUtil();
    }

    public void refreshTransportView() {
        // Shows the bar, labels it record-only or in-progress from the service's onlyRecord,
        // copies the service's recognisedText into the content and scrolls to the end.
        if (rlTransport.getVisibility() == View.GONE) {
            rlTransport.setVisibility(View.VISIBLE);
        }
        if (RecordPenService.getInstance() != null && RecordPenService.getInstance().onlyRecord) {
            tvTransport.setText(getString(R.string.transcription_record_only));
        } else {
            tvTransport.setText(getString(R.string.transcription_in_progress));
        }
        tvContent.setText(RecordPenService.recognizedText);
        scroll.fullScroll(View.FOCUS_DOWN);
    }

    public final void scheduleRecordingRefresh() {
        // Posts one tick after 500 ms. It changes the icon only while isRecording, reschedules
        // while the service records and the activity is not finishing, and otherwise ends the
        // chain.
        recordHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RecordPenService.recording) {
                    if (isRecording) {
                        //设置随机图标
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setRandomVoiceIcon();
                            }
                        });
                    }
                    if (!isFinishing()) {
                        scheduleRecordingRefresh();
                    }
                }
            }
        }, 500);
    }

    public final void registerActionReceiver() {
        receiver = new TransferActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RECORD_PEN_PAUSE_MUC");
        filter.addAction("ACTION_RECORD_PEN_RESUME_MUC");
        filter.addAction("ACTION_RECORD_PEN_CLOSE");
        filter.addAction("ACTION_RECORD_PEN_BLE_RECORDING");
        filter.addAction("action_record_transfer_refresh");
        filter.addAction("action_real_time_asr_fail");
        filter.addAction("action_real_time_asr_already");
        filter.addAction("action_aliyun_asr_auto_close");
        filter.addAction("action_transcribe_no_time");
        filter.addAction("ACTION_RECORD_PEN_SHOW_EDIT_DIALOG");
        filter.addAction("action_offline_auth_need_network");
        // On API 26 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 应用离线引擎设置
     */
    public final void applyOfflineSetting() {
        // Enabling the offline engine first opens the offline language change. The service is told
        // the mode in both directions, and the labels and switch icon are then refreshed.
        if (useOfflineEngine) {
            // 离线引擎打开时，先打开离线语言切换
            OfflineOpenManager.getInstance().openOfflineChangeLang();
        }
        OfflineOpenManager.getInstance().notifyService(useOfflineEngine);
        loadTranslateModels();
        refreshOfflineSwitch();
    }

    private void showEditDialogFromIntent(Intent intent) {
        RecordMessage message = (RecordMessage) intent.getSerializableExtra("message");
        // The dialog opens 100 ms after the broadcast, posted through tvTransport's message queue.
        tvTransport.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEditDialog(message, true);
            }
        }, 100);
    }

    private void startLangSelection(boolean left, boolean right) {
        // 离线模式：使用离线语言选择页面
        if (useOfflineEngine) {
            Intent offlineIntent = new Intent(this, SelectOfflineLangActivity.class);
            offlineIntent.putExtra("isLeft", true);
            startActivityForResult(offlineIntent, 3);
            return;
        }
        startActivityForResult(new Intent(this, SelectLangActivity.class).putExtra("isLeft", true), 1);
    }

    private void showPurchaseDialog() {
        offlineDownloadDialogUtil.showPurchaseDialog(this, true);
    }

    /**
     * Runs when the online engine runs out of time mid-session. It opens the recharge sheet, then
     * zeroes the cached timeLength and saves it, so hasRemainingTime returns false until fresh
     * info arrives. It shows 0 minutes in the sheet.
     */
    private void resetTimeLength() {
        showRechargeDialog();
        if (transportDialog == null) return;

        UserInfoDurationMode.InfoBean info = null;
        if (userInfoMode != null && userInfoMode.getInfo() != null) {
            info = userInfoMode.getInfo();
        }
        TextView tvRemainingTranslations = transportDialog.findViewById(R.id.tv_recharge_number);
        if (info != null) {
            info.setTimeLength(0);
        }
        tvRemainingTranslations.setText("0" + getString(R.string.minutes));
        if (info != null && presenter != null) {
            presenter.saveInfoAndTimeLength(userInfoMode);
        }
    }

    public final void showRechargeDialog() {
        // 避免重复弹窗
        if (transportDialog != null && transportDialog.isShowing()) return;

        transportDialog = new BottomSheetDialog(this, R.style.RecordingBottomSheetTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.sheet_recording_recharge, null);
        transportDialog.setContentView(view);

        View llLogin = transportDialog.findViewById(R.id.ll_login);
        ImageView avatar = transportDialog.findViewById(R.id.avatar);
        TextView tvRechargeName = transportDialog.findViewById(R.id.tv_recharge_name);
        TextView tvRemainingTranslations = transportDialog.findViewById(R.id.tv_recharge_number);

        transportDialog.findViewById(R.id.btn_cancel).setOnClickListener(v ->
                transportDialog.dismiss()
        );

        // The user block is shown only when info exists. Otherwise the sheet shows just the
        // recharge and cancel buttons.
        UserInfoDurationMode.InfoBean info = userInfoMode != null ? userInfoMode.getInfo() : null;
        if (info != null) {
            llLogin.setVisibility(View.VISIBLE);
            String username = info.getUsername();
            String head = info.getAvatar();
            int timeLength = info.getTimeLength();
            if (!TextUtils.isEmpty(username) && !"null".equals(username)) {
                tvRechargeName.setText(username);
            }
            if (!TextUtils.isEmpty(head) && !"null".equals(head)) {
                String path = ApiUrls.resourceRoot + presenter.getLoginModel().getUid() + "/" + head;
                Glide.with(this)
                        .load(path)
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .into(avatar);
            }
            tvRemainingTranslations.setText(timeLength + getString(R.string.minutes));
        }

        transportDialog.findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            transportDialog.dismiss();
            // Code 8774 makes onActivityResult refetch the duration after a successful recharge.
            startActivityForResult(new Intent(this, RechargeNewActivity.class)
                    .putExtra("go_buy_online", true), 8774);
        });
        transportDialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> transportDialog.dismiss());

        transportDialog.show();
        // Two seconds after the sheet opens, the transport label switches to the record-only text.
        tvRemainingTranslations.postDelayed(() -> tvTransport.setText(getString(R.string.transcription_record_only)), 2000);
    }

    /**
     * Maps each service action to a state change or UI update. All of them are registered in
     * registerActionReceiver.
     */
    public class TransferActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_RECORD_PEN_PAUSE_MUC".equals(intent.getAction())) {
                isMucPaused = true;
            } else if ("ACTION_RECORD_PEN_RESUME_MUC".equals(intent.getAction())) {
                isMucPaused = false;
            } else if ("ACTION_RECORD_PEN_CLOSE".equals(intent.getAction())) {
                isRecording = false;
            } else if ("ACTION_RECORD_PEN_BLE_RECORDING".equals(intent.getAction())) {
                // The service has started recording. Both loops restart from a cleared handler,
                // and the naming dialog closes.
                isRecording = true;
                rlTransport.setVisibility(View.VISIBLE);
                recordHandler.removeCallbacksAndMessages(null);
                scheduleRecordingRefresh();
                timerHandler.removeCallbacksAndMessages(null);
                startTimerUpdate();
                //关闭编辑命名dialog
                if (editDialog != null) {
                    editDialog.dismiss();
                }
                //判断是否是纯粹录音
                if (RecordPenService.getInstance() != null && RecordPenService.getInstance().onlyRecord) {
                    tvTransport.setText(getString(R.string.transcription_record_only));
                    return;
                }
                if (RecordPenService.recording && !RecordPenService.onlyRecord) {
                    if (startDialog != null && startDialog.isShowing()) {
                        startDialog.dismiss();
                    }
                }
                tvTransport.setText(getString(R.string.transcription_in_progress));
                ivStart.setVisibility(View.INVISIBLE);
            } else if ("action_record_transfer_refresh".equals(intent.getAction())) {
                refreshTransportView();
            } else if ("action_real_time_asr_fail".equals(intent.getAction())) {
                showTransportReconnecting();
                asrFailed = true;
            } else if ("action_real_time_asr_already".equals(intent.getAction())) {
                tvTransport.setText(getString(R.string.already_link_asr));
            } else if ("action_aliyun_asr_auto_close".equals(intent.getAction())) {
                // Goes through timeoutHandler as message 1 instead of opening the dialog directly.
                Message recordEndMessage = timeoutHandler.obtainMessage();
                recordEndMessage.what = 1;
                timeoutHandler.sendMessage(recordEndMessage);
            } else if ("action_transcribe_no_time".equals(intent.getAction())) {
                // The isOffline extra decides between the purchase dialog for the offline engine
                // and the zero-duration recharge path for the online engine.
                boolean isOffline = intent.getBooleanExtra("isOffline", false);
                if (isOffline) {
                    // 离线引擎时长不足：提示用户购买
                    showPurchaseDialog();
                } else {
                    // 在线引擎时长不足：弹出充值弹窗
                    resetTimeLength();
                }
            } else if ("ACTION_RECORD_PEN_SHOW_EDIT_DIALOG".equals(intent.getAction())) {
                showEditDialogFromIntent(intent);
            } else if ("action_offline_auth_need_network".equals(intent.getAction())) {
                offlineDownloadDialogUtil.showOfflineAuthResetDialog(RecordPenRecordingActivity.this);
            }
        }
    }
}
