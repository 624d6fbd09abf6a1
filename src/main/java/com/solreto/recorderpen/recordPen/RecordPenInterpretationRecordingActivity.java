/*
 * Runs the interpreting recording screen: the upper pane shows recognized source text and the
 * lower pane shows translated text, both read from static fields of RecordPenService whenever a
 * broadcast says they changed. Recording is started, stopped and retried by sending broadcast
 * actions, and the ActionReceiver registered in initView turns the service's replies into view
 * updates, dialogs and changes to the local recording flag. Both language choices and the
 * online/offline engine flag are stored in SharedPrefs, and the language labels are repainted from
 * the stored values after each change. A cached user duration model decides whether online
 * recognition may start and feeds the remaining-minutes bottom sheet. onDestroy hands control back
 * by restoring the service flag and resetting its recording state.
 */
package com.solreto.recorderpen.recordPen;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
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
import com.solreto.recorderpen.translate.model.BltContant;
import com.solreto.recorderpen.utils.ToastUtil;
import com.solreto.recorderpen.weight.SIOnOfflineSwitchView;

import app.config.ApiUrls;
import app.shared.base.toolbar.ToolbarConfig;
import app.refresh.SharedPrefs;
import app.widget.dialog.BaseDialog;
import app.widget.dialog.ThreeButtonDialog;

/**
 * Lifecycle hooks initView and initData and the presenter callbacks onSuccess and onFailed
 * override inherited methods; sendBroadcastAction, sendBroadcastIntent, showToast, hideLoading and
 * context are also inherited rather than defined here.
 */
public class RecordPenInterpretationRecordingActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.iv_action)
    public ImageView ivAction;
    @BindView(R.id.rl_transport)
    public RelativeLayout rlTransport;
    @BindView(R.id.tv_transport)
    public TextView tvTransport;
    /**
     * llUpHint is the tap-to-start hint on the upper pane; llUpSparkHint replaces it once
     * recognition has started but no recognized text has arrived yet, as onRecordingStarted and
     * the ll_up_hint click arrange.
     */
    @BindView(R.id.ll_up_hint)
    public View llUpHint;
    @BindView(R.id.ll_up_spark_hint)
    public View llUpSparkHint;
    @BindView(R.id.tv_down_hint)
    public TextView tvDownHint;
    @BindView(R.id.tv_up)
    public TextView tvUp;
    @BindView(R.id.tv_down)
    public TextView tvDown;
    @BindView(R.id.up_scroll)
    public ScrollView upScroll;
    @BindView(R.id.down_scroll)
    public ScrollView downScroll;
    @BindView(R.id.switch_view)
    public SIOnOfflineSwitchView siOnOfflineSwitchView;
    /**
     * Holds the last edit dialog built by showEditRecordDialog; onRecordingStarted and onDestroy
     * dismiss it, and addressEdit points into it so that result 842 can fill the address.
     */
    public BaseDialog dialog;
    public EditText addressEdit;
    /**
     * Set to true by the ASR-failure broadcast; the rl_transport click retries only while it is
     * true and clears it first, so further taps do nothing until another failure broadcast
     * arrives.
     */
    public boolean asrFailed;
    /**
     * Local recording flag, separate from RecordPenService.recording; the iv_action and
     * switch_view clicks read this one, while the back handling and the language checks read the
     * service's flag.
     */
    public boolean recording;
    /**
     * Read from the "startType" extra with default 0; initData treats 1 and 2 as auto-start modes
     * and does nothing for other values.
     */
    public int startType;
    /**
     * Mirrors the stored "sp_use_offline_engine" preference, except that initOfflineState may
     * force it to false without writing that back.
     */
    public boolean offlineEngine = false;
    public RecordMessage recordMessage;

    public DownloadOfflineDialogUtil offlineDialogUtil;

    public UserInformationDurationPresenter userInformationPresenter;
    public BottomSheetDialog bottomSheetDialog;
    public UserInfoDurationMode userInfoDuration;

    // 防止快速切换离线/在线出现问题
    public volatile long lastToggleTime = 0;

    /**
     * Reads the stored engine flag and keeps offline mode only when at least two offline uses
     * remain; stored true with one use left gives online, and the preference itself stays true.
     */
    public final void initOfflineState() {
        offlineEngine = SharedPrefs.getBoolean("askSpName", "sp_use_offline_engine", false);
        if (offlineEngine && OfflineOpenManager.getInstance().getCanUsedOfflineNumber() < 2) offlineEngine =
                false;
        applyOfflineSetting();
    }

    /**
     * Called at start-up and after every toggle: in offline mode the offline language change is
     * opened first, then the service is told the mode in either case, the language labels are
     * reloaded from prefs and the switch and lower pane are repainted.
     */
    public final void applyOfflineSetting() {
        if (offlineEngine) {
            OfflineOpenManager.getInstance().openOfflineChangeLang();
        }
        OfflineOpenManager.getInstance().notifyService(offlineEngine);
        loadTranslateLangs();
        updateOfflineSwitchView();
    }

    /**
     * 切换在线/离线引擎，离线可用次数不足时弹窗提示
     */
    public final synchronized void toggleOfflineEngine() {
        // Only switching to offline is gated: zero remaining uses opens the download dialog with
        // an empty message, one use opens it with the insufficient-quota message, and in both
        // cases nothing changes; two or more pass, the same threshold initOfflineState uses.
        // Switching back to online is never blocked.
        if (!offlineEngine) {
            int canUsed = OfflineOpenManager.getInstance().getCanUsedOfflineNumber();
            if (canUsed <= 0) {
                // 无可用离线次数，弹框提示
                offlineDialogUtil.showDownloadOfflineDialog(this, "");
                return;
            } else if (canUsed == 1) {
                offlineDialogUtil.showDownloadOfflineDialog(this, getString(R.string.offline_insufficient_quota));
                return;
            }
        }
        // The new flag is persisted before applyOfflineSetting runs, so the service notification
        // and the switch view both follow the value that was just stored.
        offlineEngine = !offlineEngine;
        SharedPrefs.putBoolean("askSpName", "sp_use_offline_engine", offlineEngine);
        ToastUtil.getInstance().showToast(this, getString(offlineEngine ? R.string.offline_enabled : R.string.switch_online));
        applyOfflineSetting();
    }

    /**
     * The switch widget and the lower pane's background colour both follow offlineEngine, so the
     * two modes can be told apart on screen.
     */
    public final void updateOfflineSwitchView() {
        siOnOfflineSwitchView.setCurrentMode(offlineEngine);
        if (offlineEngine) {
            downScroll.setBackgroundColor(getResources().getColor(R.color.colorDownBackOffline));
        } else {
            downScroll.setBackgroundColor(getResources().getColor(R.color.colorDownBack));
        }
    }

    /**
     * Inner receiver so it can reach the activity's fields and views directly; it is registered in
     * initView for exactly the actions added to the filter there and unregistered in onDestroy,
     * and an action that matches none of the branches below is ignored.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_RECORD_PEN_CLOSE".equals(intent.getAction())) {
                // Only the local flag is cleared here; RecordPenService.recording is left to the
                // service, and the action icon is not changed.
                recording = false;
            } else if ("ACTION_RECORD_PEN_BLE_RECORDING".equals(intent
                    .getAction())) {//蓝牙录音
                hideLoading();
                // The loading indicator is hidden before the screen switches to its recording
                // layout.
                onRecordingStarted();
            } else if ("action_record_transfer_refresh".equals(intent.getAction())) {//刷新翻译原文
                refreshUpText();
            } else if ("action_real_time_asr_fail".equals(intent.getAction())) {
                // 实时语音识别失败
                showTransportTip();
                // The tip is shown before the flag is set; tapping rl_transport then triggers a
                // retry only while this flag is true.
                asrFailed = true;
            } else if ("action_real_time_asr_already".equals(intent.getAction())) {//实时语音已连接
                tvTransport.setText(getString(R.string.already_link_asr));
            } else if ("action_aliyun_asr_auto_close".equals(intent.getAction())) {//阿里云识别自动关闭
                // The auto-close is sent to the handler as message 1, so hiding the bar and
                // showing the auto-close dialog happen on a later pass of the main looper, after
                // onReceive has returned.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            } else if ("action_record_temp_transfer_refresh".equals(intent.getAction())) {//语音识别暂时翻译刷新
                // The partial translation is appended to the committed text; with translatedText
                // "Hello. " and a partial "How a", the lower pane shows "Hello. How a".
                String stringExtra = intent.getStringExtra("tempTranslateResult");
                updateDownText(stringExtra);
            } else if ("action_record_transfer_translate_refresh".equals(intent.getAction())) {//实时识别刷新翻译下一句原文
                // Passing an empty string drops the partial part, so only the committed translated
                // text remains.
                updateDownText("");
            } else if ("action_transcribe_no_time".equals(intent.getAction())) {//转写时长耗尽
                // The "isOffline" extra picks the dialog: offline leads to the purchase dialog,
                // online to the minutes sheet, which also sets the cached minutes to zero.
                boolean isOffline = intent.getBooleanExtra("isOffline", false);
                if (isOffline) {
                    showPurchaseDialog();
                } else {
                    showNoTimeDialog();
                }
            } else if ("ACTION_RECORD_PEN_SHOW_EDIT_DIALOG".equals(intent
                    .getAction())) {//录音修改dialog
                showEditDialogFromIntent(intent);
            } else if ("action_offline_auth_need_network".equals(intent.getAction())) {// 离线鉴权失败，需联网恢复
                offlineDialogUtil.showOfflineAuthResetDialog(RecordPenInterpretationRecordingActivity.this);
            }
        }
    }

    public final void showPurchaseDialog() {
        offlineDialogUtil.showPurchaseDialog(this, true);
    }

    /**
     * Opens the info sheet, or keeps it if it is already showing, then forces zero minutes both on
     * screen and in the cached model and saves it, so hasRemainingTime returns false and the
     * ll_up_hint tap shows the sheet instead of starting.
     */
    public final void showNoTimeDialog() {
        showInfoDialog();
        if (bottomSheetDialog == null) return;
        TextView tvTime = bottomSheetDialog.findViewById(R.id.tv_time);
        UserInfoDurationMode.InfoBean info = null;
        if (userInfoDuration != null && userInfoDuration.getInfo() != null) {
            info = userInfoDuration.getInfo();
        }
        // This overwrites the minutes text that showInfoDialog may have filled from the cached
        // model.
        tvTime.setText("0" + getString(R.string.minutes));
        if (info != null) {
            info.setTimeLength(0);
        }
        if (info != null && userInformationPresenter != null) {
            userInformationPresenter.saveInfoAndTimeLength(userInfoDuration);
        }
    }

    /**
     * Returns early while a sheet is already showing, so repeated triggers do not stack sheets;
     * otherwise a new sheet replaces bottomSheetDialog. The identity block is shown only when
     * cached info exists, and the name and avatar are skipped when empty or equal to the literal
     * text "null".
     */
    public final void showInfoDialog() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) return;
        bottomSheetDialog = new BottomSheetDialog(this, R.style.bottomSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View sheetView = inflater.inflate(R.layout.dialog_user_info, null);
        bottomSheetDialog.setContentView(sheetView);

        View clIdentity = bottomSheetDialog.findViewById(R.id.cl_identity);
        ImageView ivHead = bottomSheetDialog.findViewById(R.id.iv_head);
        TextView tvName = bottomSheetDialog.findViewById(R.id.tv_name);
        TextView tvTime = bottomSheetDialog.findViewById(R.id.tv_time);
        UserInfoDurationMode.InfoBean info = null;
        if (userInfoDuration != null) {
            info = userInfoDuration.getInfo();
        }
        if (info != null) {
            clIdentity.setVisibility(View.VISIBLE);
            String username = info.getUsername();
            String avatar = info.getAvatar();
            int timeLength = info.getTimeLength();
            if (!TextUtils.isEmpty(username) && !"null".equals(username)) {
                tvName.setText(username);
            }
            if (!TextUtils.isEmpty(avatar) && !"null".equals(avatar)) {
                // The avatar path is resolved under the user's uid. With uid 42 and avatar
                // "a.png", the URL is resourceRoot + "42/a.png".
                String url = ApiUrls.resourceRoot + userInformationPresenter.getLoginModel().getUid() +
                        "/" + avatar;
                // The default image is both the placeholder and the error image, so a failed
                // avatar load still shows it.
                Glide.with(this).load(url).placeholder(R.drawable.mine_img).error(R.drawable.mine_img).into(ivHead);
            }
            tvTime.setText(timeLength + getString(R.string.minutes));
        }
        // The recharge button opens the purchase page with request code 8775; when that page
        // returns RESULT_OK, onActivityResult fetches user info again with code 1834, and
        // onSuccess then replaces the cached minutes.
        bottomSheetDialog.findViewById(R.id.iv_recharge).setOnClickListener(new View.OnClickListener() {//立即充值
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                //取购买页面
                Intent intent = new Intent(RecordPenInterpretationRecordingActivity.this, RechargeNewActivity.class)
                        .putExtra("go_buy_online", true);
                startActivityForResult(intent, 8775);
            }
        });
        bottomSheetDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
        // Two seconds after the sheet appears, the transport tip switches to the offline-recording
        // message.
        tvTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTransport.setText(getString(R.string.no_network_message_offline_recording));
            }
        }, 2000);
    }

    /**
     * Returns false when there is no cached model, no info or a timeLength of zero or below; 0
     * minutes gives false, 5 gives true.
     */
    public final boolean hasRemainingTime() {
        if (userInfoDuration == null) return false;
        UserInfoDurationMode.InfoBean info = userInfoDuration.getInfo();
        int timeLength = info != null ? info.getTimeLength() : 0;
        return timeLength > 0;
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, the main
     * thread, and reacts only to message 1, which the auto-close broadcast sends.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//实时识别关闭
                rlTransport.setVisibility(View.GONE);
                showAutoCloseDialog();
            }
        }
    };
    public ActionReceiver actionReceiver;
    /**
     * Shared by the iv_action and ll_up_hint clicks: iv_action only records the time, while
     * ll_up_hint ignores taps within 3000 ms of it, so a tap at t blocks ll_up_hint until t+3000.
     */
    public long lastActionTime;

    /**
     * Replaces the upper text with the service's whole recognized text rather than appending, then
     * recomputes which of the text panes and hints are visible.
     */
    public final void refreshUpText() {
        tvUp.setText(RecordPenService.recognizedText);
        updateTextVisibility();
    }

    public final void updateDownText(String tempTranslateResult) {
        tvDown.setText(RecordPenService.translatedText + tempTranslateResult);
        updateTextVisibility();
    }

    public final void showTransportTip() {
        rlTransport.setVisibility(View.VISIBLE);
        tvTransport.setText(getString(R.string.real_time_asr_fail));
    }

    /**
     * Non-empty recognized text switches from the hints to the text panes once (the check on tvUp
     * stops it repeating), hides the transport bar and scrolls both panes to the bottom; empty
     * text brings the hints back and leaves llUpSparkHint as it was.
     */
    public final void updateTextVisibility() {
        if (!TextUtils.isEmpty(RecordPenService.recognizedText)) {
            if (tvUp.getVisibility() == View.GONE) {
                tvUp.setVisibility(View.VISIBLE);
                tvDown.setVisibility(View.VISIBLE);
                llUpHint.setVisibility(View.GONE);
                tvDownHint.setVisibility(View.GONE);
                llUpSparkHint.setVisibility(View.GONE);
            }
            if (rlTransport.getVisibility() == View.VISIBLE) {
                rlTransport.setVisibility(View.GONE);
            }
            // 将上下的ScrollView滑动到底部
            upScroll.fullScroll(ScrollView.FOCUS_DOWN);
            downScroll.fullScroll(ScrollView.FOCUS_DOWN);
        } else {
            if (tvUp.getVisibility() == View.VISIBLE) {
                tvUp.setVisibility(View.GONE);
                tvDown.setVisibility(View.GONE);
                llUpHint.setVisibility(View.VISIBLE);
                tvDownHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * All bound clicks arrive here. Language changes and the swap are refused only while the
     * service records in translating mode; in record-only mode (onlyRecord true) they are allowed.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_left, R.id.tv_right, R.id.iv_action, R.id.rl_transport, R.id.ll_up_hint,
            R.id.iv_title_right, R.id.switch_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                // Uses the service's flag, so leaving during a service recording always asks
                // first, whatever the local flag says.
                if (RecordPenService.recording) {
                    showStopConfirmDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_left://切换语言
                if (!RecordPenService.onlyRecord && RecordPenService.recording) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.switch_lang_faild));
                    return;
                }
                // Offline pickers use request codes 3 and 4 and online pickers use 1 and 2;
                // onActivityResult maps 1 and 3 to the left side and 2 and 4 to the right side.
                if (offlineEngine) {
                    startActivityForResult(new Intent(this, SelectOfflineLangActivity.class)
                            .putExtra("isLeft",
                                    true), 3);
                } else {
                    startActivityForResult(new Intent(this, SelectLangActivity.class).putExtra("isLeft", true), 1);
                }
                break;
            case R.id.tv_right://切换语言
                if (!RecordPenService.onlyRecord && RecordPenService.recording) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.switch_lang_faild));
                    return;
                }
                if (offlineEngine) {
                    startActivityForResult(new Intent(this, SelectOfflineLangActivity.class), 4);
                } else {
                    startActivityForResult(new Intent(this, SelectLangActivity.class), 2);
                }
                break;
            case R.id.switch_view://在线/离线切换
                // Ignored while the local flag says recording or within 500 ms of the last toggle;
                // the time is stored even when the toggle was refused by the quota dialog, so a
                // tap just after that is ignored too.
                if (recording) return;
                if (System.currentTimeMillis() - lastToggleTime < 500) return;
                toggleOfflineEngine();
                lastToggleTime = System.currentTimeMillis();
                break;
            case R.id.iv_title_right://交换左右语言
                if (!RecordPenService.onlyRecord && RecordPenService.recording) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.switch_lang_faild));
                    return;
                }
                switchLang();
                break;
            case R.id.iv_action://录音
                // The time is stored before the branch, which starts ll_up_hint's 3-second block;
                // stopping only sends the broadcast, and the local flag is cleared later by the
                // close broadcast.
                lastActionTime = System.currentTimeMillis();
                if (recording) {
                    sendBroadcastAction("ACTION_RECORD_PEN_STOP");
                } else {
                    showRecordStartSheet();
                }
                break;
            case R.id.rl_transport://重试
                //防止重复操作
                synchronized (RecordPenInterpretationRecordingActivity.class) {
                    // Clearing the flag before retryAsr means a second tap finds it false and
                    // sends no second retry until a new failure broadcast sets it again.
                    if (asrFailed) {
                        asrFailed = false;
                        retryAsr();
                    }
                }
                break;
            case R.id.ll_up_hint:
                synchronized (this) {
                    // The checks run in order: without minutes in online mode the info sheet
                    // opens; offline mode skips the minutes check; then a running service
                    // recording or a tap within 3 s of the last action is ignored; only then is
                    // the start broadcast sent with onlyRecord false and the hints swapped.
                    if (!hasRemainingTime() && !offlineEngine) {
                        showInfoDialog();
                        return;
                    }
                    if (RecordPenService.recording) return;
                    //3秒内不允许再点击
                    if (System.currentTimeMillis() - lastActionTime < 3000) return;
                    lastActionTime = System.currentTimeMillis();
                    Intent intent = new Intent("ACTION_RECORD_PEN_START");
                    intent.putExtra("onlyRecord", false);
                    sendBroadcastIntent(intent);
                    rlTransport.setVisibility(View.VISIBLE);
                    llUpHint.setVisibility(View.GONE);
                    llUpSparkHint.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Builds a new sheet on every call without keeping it in a field. Its go button sends the same
     * start broadcast as the ll_up_hint tap but without the minutes or timing checks, and its
     * recharge button uses startActivity, so coming back from the purchase page does not refresh
     * the minutes.
     */
    public final void showRecordStartSheet() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this, R.style.bottomSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View sheetView = inflater.inflate(R.layout.dialog_record_start, null);
        sheetDialog.setContentView(sheetView);
        sheetDialog.findViewById(R.id.iv_record_start_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                startActivity(new Intent(RecordPenInterpretationRecordingActivity.this, RechargeNewActivity.class)
                        .putExtra("go_buy_online", true));
            }
        });
        sheetDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.findViewById(R.id.iv_record_start_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("ACTION_RECORD_PEN_START");
                intent.putExtra("onlyRecord", false);
                sendBroadcastIntent(intent);
                rlTransport.setVisibility(View.VISIBLE);
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title back icon: leaving during a service recording goes through the
        // stop confirmation.
        if (RecordPenService.recording) {
            showStopConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each config value is applied only when set (a non-zero resource or non-empty text); the text
     * title is applied after titleRes, so it wins when both are set, and the left icon is hidden
     * unless showLeftIcon is true.
     */
    public void initToolbar(ToolbarConfig toolbarConfig) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        if (toolbarConfig.titleRes != 0) ((TextView) toolbar.findViewById(R.id.tv_title)).setText(toolbarConfig.titleRes);
        if (toolbarConfig.backgroundColorRes != 0) toolbar.setBackgroundColor(getResources().getColor(toolbarConfig.backgroundColorRes));
        if (!TextUtils.isEmpty(toolbarConfig.title))
            ((TextView) toolbar.findViewById(R.id.tv_title)).setText(toolbarConfig.title);
        if (!TextUtils.isEmpty(toolbarConfig.rightText))
            ((TextView) toolbar.findViewById(R.id.tv_edit)).setText(toolbarConfig.rightText);
        if (toolbarConfig.logoRes != 0) toolbar.setLogo(toolbarConfig.logoRes);
        if (toolbarConfig.showLeftIcon) {
            ((ImageView) toolbar.findViewById(R.id.iv_title_left)).setImageResource(toolbarConfig.leftIconRes);
        } else {
            ((ImageView) toolbar.findViewById(R.id.iv_title_left)).setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_record_pen_interpretation_rec;
    }

    @Override
    public void initData() {
        // Uses the presenter and startType, which initView sets, so initView must run first;
        // request code 1834 is the one onSuccess matches to store the fetched minutes.
        userInformationPresenter.getUserInfo(1834);
        recordMessage = (RecordMessage) getIntent().getSerializableExtra("recordMessage");
        // A recordMessage extra means a recording is already in progress: the screen is marked as
        // recording and both panes are filled from the service's current text without sending a
        // start broadcast.
        if (recordMessage != null) {
            ivAction.setImageResource(R.mipmap.ic_recording);
            recording = true;
            refreshUpText();
            updateDownText("");
        } else {
            // Type 1 sends a start without the onlyRecord extra and marks recording at once; type
            // 2 sends onlyRecord false and leaves the local flag to onRecordingStarted when the
            // BLE recording broadcast arrives.
            if (startType == 1) {
                sendBroadcastAction("ACTION_RECORD_PEN_START");
                ivAction.setImageResource(R.mipmap.ic_recording);
                recording = true;
            } else if (startType == 2) {
                Intent intent = new Intent("ACTION_RECORD_PEN_START");
                intent.putExtra("onlyRecord", false);
                sendBroadcastIntent(intent);
                rlTransport.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        // The service flag stays false while this screen exists; onDestroy sets it back to true.
        RecordPenService.useRecordingActivity = false;
        userInformationPresenter = new UserInformationDurationPresenter(this);
        tvUp.setMovementMethod(new ScrollingMovementMethod());
        // The cached duration comes from the presenter's saved copy and is used until onSuccess
        // replaces it with fetched data.
        userInfoDuration = userInformationPresenter.getInfoAndTimeLength();
        startType = getIntent().getIntExtra("startType", 0);
        actionReceiver = new ActionReceiver();
        loadTranslateLangs();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RECORD_PEN_CLOSE");
        filter.addAction("ACTION_RECORD_PEN_BLE_RECORDING");
        filter.addAction("action_record_transfer_refresh");
        filter.addAction("action_real_time_asr_fail");
        filter.addAction("action_real_time_asr_already");
        filter.addAction("action_aliyun_asr_auto_close");
        filter.addAction("action_record_temp_transfer_refresh");
        filter.addAction("action_record_transfer_translate_refresh");
        filter.addAction("action_transcribe_no_time");
        filter.addAction("ACTION_RECORD_PEN_SHOW_EDIT_DIALOG");
        filter.addAction("action_offline_auth_need_network");
        // On API 26 and above the receiver is registered with RECEIVER_NOT_EXPORTED, marking it as
        // not receiving broadcasts from other apps; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
        offlineDialogUtil = new DownloadOfflineDialogUtil();
        initOfflineState();
    }

    @Override
    public void onFailed(int requestCode) {

    }

    /**
     * The message is taken from the intent now, and the dialog is built 100 ms later on the main
     * thread through a post on tvTransport.
     */
    public final void showEditDialogFromIntent(Intent intent) {
        RecordMessage message = (RecordMessage) intent.getSerializableExtra("message");
        tvTransport.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEditRecordDialog(message, true);
            }
        }, 100);
    }

    /**
     * Each call builds a new BaseDialog, stores it in dialog and points addressEdit at its address
     * field, so a later result 842 writes into the newest dialog. The name field is filled with
     * the cursor at the end, and a hardware Enter on it is consumed.
     */
    public final void showEditRecordDialog(RecordMessage message, boolean newDialog) {
        View reVerifyContent = LayoutInflater.from(context).inflate(R.layout.dialog_edit_address, null);
        dialog = new BaseDialog(context);
        dialog.setContentView(reVerifyContent);
        EditText nameEdit = dialog.findViewById(R.id.et_name);
        addressEdit = dialog.findViewById(R.id.et_address);
        nameEdit.setText(message.getName());
        nameEdit.setSelection(nameEdit.getText().length());
        addressEdit.setText(message.getAddress());
        TextView deleteView = dialog.findViewById(R.id.tv_delete);
        TextView saveView = dialog.findViewById(R.id.tv_save);
        deleteView.setText(R.string.delete);
        saveView.setText(R.string.save);
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String clientId = message.getCliendId();
                showDeleteDialog(clientId);
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is required and the address may be empty; the message object is changed
                // in place, broadcast as "recordBean", and the screen then finishes, which makes
                // onDestroy reset the service state.
                String address = addressEdit.getText().toString().trim();
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.enter_name));
                    return;
                }
                message.setAddress(address);
                message.setName(name);
                dialog.dismiss();
                Intent intent = new Intent("action_record_end_save");
                intent.putExtra("recordBean", message);
                sendBroadcastIntent(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Confirming broadcasts the record's clientId for deletion and finishes the screen; cancelling
     * only closes the dialog.
     */
    public final void showDeleteDialog(String clientId) {
        ThreeButtonDialog dialog = new ThreeButtonDialog(this);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(getString(R.string.delete_record));
        dialog.getCancelView().setText(getString(R.string.cancel));
        dialog.getConfirmView().setText(getString(R.string.determine));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent("action_record_end_delete").putExtra("clientId", clientId);
                sendBroadcastIntent(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shown after the handler has already hidden the transport bar; confirming calls retryAsr,
     * which shows the bar again, while cancelling leaves it hidden.
     */
    public final void showAutoCloseDialog() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(this);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(getString(R.string.auto_close_asr_hint));
        dialog.getCancelView().setText(getString(R.string.no_open));
        dialog.getConfirmView().setText(getString(R.string.re_));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                retryAsr();
            }
        });
        dialog.show();
    }

    /**
     * Confirming only sends the stop broadcast and keeps the screen open; the close broadcast
     * later clears the local recording flag.
     */
    public final void showStopConfirmDialog() {
        ThreeButtonDialog dialog = new ThreeButtonDialog(this);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(getString(R.string.suspend_recording_hint));
        dialog.getCancelView().setText(getString(R.string.cancel));
        dialog.getConfirmView().setText(getString(R.string.determine));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendBroadcastAction("ACTION_RECORD_PEN_STOP");
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        // Only request 1834 is handled; the fetched model replaces the cache and is saved, so
        // hasRemainingTime and the info sheet use it and a later initView reads it back.
        if (requestCode == 1834) {
            userInfoDuration = (UserInfoDurationMode) baseModel.getData();
            userInformationPresenter.saveInfoAndTimeLength(userInfoDuration);
        }
    }

    /**
     * The offline pickers (codes 3 and 4) reach this and store and broadcast exactly as the online
     * pickers do.
     */
    public final void saveLang(boolean isLeft, TranslateLanModel selectedLang) {
        saveLangAndBroadcast(isLeft, selectedLang);
    }

    /**
     * The side decides both the extra name and the preference key; the broadcast is sent before
     * the labels are reloaded from the preference that was just written.
     */
    public final void saveLangAndBroadcast(boolean isLeft, TranslateLanModel selectedLang) {
        Intent intent = new Intent("ACTION_TRANS_CODE_MODIFY");
        if (isLeft) {
            intent.putExtra("action_left_lang_model", selectedLang);
            SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left", selectedLang);
        } else {
            intent.putExtra("action_right_lang_model", selectedLang);
            SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right", selectedLang);
        }
        sendBroadcast(intent);
        loadTranslateLangs();
    }

    /**
     * Both stay null until a stored language is found; updateLeftLangView and updateRightLangView
     * read them without a null check, and loadTranslateLangs calls them only right after assigning
     * a non-null value.
     */
    public TranslateLanModel leftLang;
    public TranslateLanModel rightLang;

    public final void loadTranslateLangs() {
        TranslateLanModel dataLeft = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName",
                "sp_translate_model_left");
        TranslateLanModel dataRight = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName",
                "sp_translate_model_right");
        // A missing stored value leaves the field and its label as they were, so a null preference
        // never clears a label.
        if (dataLeft != null) {
            leftLang = dataLeft;
            updateLeftLangView();
        }
        if (dataRight != null) {
            rightLang = dataRight;
            updateRightLangView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker changes nothing; for the handled codes
        // the result intent is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    saveLangAndBroadcast(true, (TranslateLanModel) data.getSerializableExtra("selectedLang"));
                    break;
                case 2:
                    saveLangAndBroadcast(false, (TranslateLanModel) data.getSerializableExtra("selectedLang"));
                    break;
                case 3:
                    saveLang(true, (TranslateLanModel) data.getSerializableExtra("selectedLang"));
                    break;
                case 4:
                    saveLang(false, (TranslateLanModel) data.getSerializableExtra("selectedLang"));
                    break;
                case 842:
                    // The address returned for request 842 goes into the address field of the most
                    // recently built edit dialog.
                    final String extra = data.getStringExtra("Address");
                    addressEdit.setText(extra);
                    break;
                case 8775:
                    userInformationPresenter.getUserInfo(1834);
                    break;
            }
        }
    }

    /**
     * The label is the country name for the flag code; a language named "中文" whose flag code is
     * not "zh" shows the region name for that code instead.
     */
    public final void updateLeftLangView() {
        String countryName = BltContant.getCountryName(AskApplication.getContext(),
                leftLang.getFlagCode());
        tvLeft.setText(countryName);
        if (TextUtils.equals(leftLang.getName(), "中文") && !TextUtils.equals(leftLang.getFlagCode(), "zh")) {
            String region = BltContant.getRegion(AskApplication.getContext(), leftLang
                    .getFlagCode());
            tvLeft.setText(region);
        }
    }

    public final void resetLeftLangText() {
        tvLeft.setText(getString(R.string.please_select_language));
    }

    public final void updateRightLangView() {
        String countryNameRight = BltContant.getCountryName(AskApplication.getContext(),
                rightLang.getFlagCode());
        tvRight.setText(countryNameRight);
        if (TextUtils.equals(rightLang.getName(), "中文") && !TextUtils.equals(rightLang.getFlagCode(), "zh")) {
            String region = BltContant.getRegion(AskApplication.getContext(), rightLang
                    .getFlagCode());
            tvRight.setText(region);
        }
    }

    /**
     * Reads the stored left model into rightLang and the stored right model into leftLang, then
     * writes them back crosswise, so left A and right B become left B and right A; the broadcast
     * carries only a swap flag, not the models, and the labels are repainted from prefs.
     */
    public final synchronized void switchLang() {
        rightLang = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left");
        leftLang = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right");
        SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left", leftLang);
        SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right", rightLang);
        final Intent intent = new Intent("ACTION_TRANS_CODE_MODIFY");
        intent.putExtra("action_switch_lang_model", true);
        sendBroadcast(intent);
        loadTranslateLangs();
    }

    /**
     * Shows the bar, asks the service to retry recognition and shows the retrying text; asrFailed
     * is not changed here, and the rl_transport click has already cleared it.
     */
    public final void retryAsr() {
        rlTransport.setVisibility(View.VISIBLE);
        sendBroadcastAction("action_real_time_asr_retry");
        tvTransport.setText(getString(R.string.retry_asr));
    }

    /**
     * The icon changes only when the local flag goes from false to true; the spark hint appears
     * only when no recognized text is on screen yet, and any open edit dialog is closed.
     */
    public final void onRecordingStarted() {
        if (!recording) {
            recording = true;
            ivAction.setImageResource(R.mipmap.ic_recording);
        }
        rlTransport.setVisibility(View.VISIBLE);
        llUpHint.setVisibility(View.GONE);
        if (TextUtils.isEmpty(tvUp.getText().toString())) llUpSparkHint.setVisibility(View.VISIBLE);
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Gives the recording role back to the service, stops broadcast delivery and stores 2
        // under "SP_BLE_RECORD_TYPE" before the dialogs are closed and the service's recording
        // state is reset.
        RecordPenService.useRecordingActivity = true;
        unregisterReceiver(actionReceiver);
        SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 2);
        if (offlineDialogUtil != null) {
            offlineDialogUtil.dismiss();
        }
        if (dialog != null) dialog.dismiss();
        stopRecordService();
        super.onDestroy();
    }

    public final void stopRecordService() {
        // When no service instance exists, nothing is reset.
        if (RecordPenService.getInstance() != null) {
            RecordPenService.getInstance().resetRecordingState();
        }
    }
}
