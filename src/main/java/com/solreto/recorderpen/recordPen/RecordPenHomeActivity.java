/*
 * Runs the recorder pen's home screen. It hosts a records list and a user center in a two-page
 * pager, shows the pen's Bluetooth connection state in the bottom bar, and sends the start button
 * either to a recording-mode picker or to the discover screen. initView creates the presenters and
 * dialogs, and initData then builds the pager, registers ActionReceiver, restarts RecordPenService
 * and sends the server requests. Service broadcasts reach ActionReceiver, which updates the
 * connection views, closes dialogs, or triggers a firmware check or a user data reload. Server
 * answers come back through onSuccess, matched by request code. State is shared through
 * RecordPenService's static fields and the SharedPrefs key SP_BLE_RECORD_TYPE.
 */
package com.solreto.recorderpen.recordPen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.adapter.FragmentAdapter;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.fragment.AllRecordFragment;
import com.solreto.recorderpen.recordPen.fragment.UserCenterFragment;
import com.solreto.recorderpen.recordPen.model.AppUpdateMode;
import com.solreto.recorderpen.recordPen.model.FirmwareUpdateMode;
import com.solreto.recorderpen.recordPen.model.TimeLengthMode;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.recordPen.presenter.imp.RecordPenHomePresenter;
import com.solreto.recorderpen.recordPen.presenter.imp.UserInformationDurationPresenter;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.weight.IndexViewPager;

import app.config.AppConstants;
import app.dialog.OfflineInfoDialog;
import app.refresh.BlinkAnimation;
import app.refresh.SharedPrefs;
import app.refresh.TimeLengthManager;
import app.refresh.WindowUtils;
import ui.listener.ViewClickListener;
import app.widget.dialog.BaseDialog;
import app.widget.dialog.ThreeButtonDialog;
import app.widget.dialog.TipDialog;

import com.polidea.rxandroidble2.RxBleConnection;

import java.util.ArrayList;

/**
 * The type Record pen home activity.
 *
 * 首页
 */
public class RecordPenHomeActivity extends BaseActivity {

    /**
     * The Tag.
     */
    public String tag = RecordPenHomeActivity.class.getSimpleName();

    /**
     * The Fragments.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The Img connect.
     */
    @BindView(R.id.imgConnect)
    public ImageView imgConnect;
    /**
     * The Tv connect.
     */
    @BindView(R.id.tvConnect)
    public TextView tvConnect;
    /**
     * The Tv list.
     */
    @BindView(R.id.tvList)
    public TextView tvList;
    /**
     * The Img list.
     */
    @BindView(R.id.imgList)
    public ImageView imgList;
    /**
     * The Tv me.
     */
    @BindView(R.id.tvMe)
    public TextView tvMe;
    /**
     * The Iv me.
     */
    @BindView(R.id.ivMe)
    public ImageView ivMe;
    /**
     * The Viewpager.
     */
    @BindView(R.id.viewpager)
    public IndexViewPager viewpager;
    /**
     * The Fragment adapter.
     */
    public FragmentAdapter fragmentAdapter;
    /**
     * The Fragment manager.
     */
    public FragmentManager fragmentManager;
    /**
     * The Iv start.
     */
    @BindView(R.id.ivStart)
    public ImageView ivStart;
    /**
     * The Tv start.
     */
    @BindView(R.id.tvStart)
    public TextView tvStart;
    /**
     * The Lay connect.
     */
    @BindView(R.id.layConnect)
    public View layConnect;
    /**
     * The Lay start.
     */
    @BindView(R.id.layStart)
    public View layStart;


    /**
     * The Current position.
     */
    public int currentTabIndex = 0;
    /**
     * The Action receiver.
     */
    public ActionReceiver actionReceiver;
    /**
     * The Connect tip dialog.
     */
    public TipDialog connectTipDialog;

    /**
     * The Fade animation.
     */
    public Animation fadeAnimation;
    /**
     * The Last fade view.
     */
    public View lastFadeView;


    /**
     * The Blink animation.
     */
    public BlinkAnimation blinkAnimation;
    /**
     * The Last scale view.
     */
    public View lastScaleView;

    /**
     * The Record type dialog.
     */
    public RecordTypeDialog recordTypeDialog;

    /**
     * The All record fragment.
     */
    public AllRecordFragment allRecordFragment;
    /**
     * The User center fragment.
     */
    public UserCenterFragment userCenterFragment;

    /**
     * The Retry dialog.
     */
    public ThreeButtonDialog retryDialog;

    /**
     * The Offline tip dialog.
     */
    public OfflineInfoDialog offlineTipDialog;
    /**
     * The Offline tip shown.
     */
    public boolean offlineTipShown;

    /**
     * The User information presenter.
     */
    public UserInformationDurationPresenter userInformationPresenter;
    /**
     * The Record pen presenter.
     */
    public RecordPenHomePresenter recordPenPresenter;
    /**
     * The Offline dialog.
     */
    public TipDialog offlineDialog;

    /**
     * The Firmware update dialog.
     */
    public BaseDialog firmwareUpdateDialog;
    /**
     * The Restart requested.
     */
    public boolean restartRequested = false;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_record_pen_home;
    }

    @Override
    public void initStatusBar() {
        WindowUtils.initStatusBar(this, null);
        WindowUtils.setLightStatusBar(this);
    }

    /**
     * Creates both presenters before any request is made: initData calls
     * recordPenPresenter.checkAppUpdate and requestUserData, and both would hit a null presenter
     * if this had not run first. The connect-tip and offline dialogs are built once here, and the
     * receiver only shows them later.
     */
    @Override
    public void initView() {
        initAnimations();
        userInformationPresenter = new UserInformationDurationPresenter(this);
        recordPenPresenter = new RecordPenHomePresenter(this);
        initConnectTipDialog();
        initOfflineDialog();

    }

    /**
     * Update connection ui.
     * 根据我录笔连接的状态来更新UI
     * @param recorderPenState the recorder pen state
     */
    public final void updateConnectionUi(int recorderPenState) {
        // 0 is disconnected, 1 connecting and 2 connected, the same codes ActionReceiver passes
        // in; any other value leaves every view unchanged. Only state 0 shows the connect icon and
        // hides the start layout, and 1 and 2 differ only in text and start image.
        if (recorderPenState == 0) {
            imgConnect.setVisibility(View.VISIBLE);
            layStart.setVisibility(View.GONE);
            tvConnect.setText(getString(R.string.pen_state_disconnected));
        } else if (recorderPenState == 1) {
            imgConnect.setVisibility(View.INVISIBLE);
            layStart.setVisibility(View.VISIBLE);
            tvConnect.setText(getString(R.string.pen_state_connecting));
            ivStart.setImageResource(R.mipmap.ic_home_start_connecting);
        } else if (recorderPenState == 2) {
            imgConnect.setVisibility(View.INVISIBLE);
            layStart.setVisibility(View.VISIBLE);
            tvConnect.setText(getString(R.string.pen_state_connected));
            ivStart.setImageResource(R.mipmap.ic_home_start_ready);
            // 设置默认的录音类型
            SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 2);
        }
    }

    @Override
    public void initData() {
        // The fragments must exist before registerBleReceiver below starts delivering broadcasts,
        // because the receiver and onClick reach allRecordFragment and userCenterFragment
        // directly.
        initViewPager();

        // Starts with the disconnected look until a broadcast or a tap reports another state.
        updateConnectionUi(0);

        // Besides registering the receiver, this stops any running RecordPenService and starts it
        // again.
        registerBleReceiver();

        try {
            // NameNotFoundException only arises if the app's own package can't be found; then the
            // app update check is skipped and the offline tip and user data requests still run.
            long versionCode = getVersionCode(this);
            // 3940 is the event code that onSuccess matches to route this result to
            // showAppUpdateDialog.
            recordPenPresenter.checkAppUpdate(3940, versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        showOfflineTipIfNeeded();
        requestUserData();
    }

    @OnClick({R.id.layList, R.id.layConnect, R.id.layMe, R.id.layStart})
    public void onClick(View v) {
        // Tab indices follow the fragment order set in initViewPager: 0 is the records list and 1
        // the user center. switchTab recolors the tab icons, selectTab animates the tapped tab and
        // stores the index, and the pager moves last.
        switch (v.getId()) {
            case R.id.layList:
                switchTab(0);
                selectTab(v, 0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.layConnect:
                // Asks the service to stop automatic reconnection before the discover screen
                // opens, then resets the bar to disconnected until a broadcast reports a new
                // state.
                sendBroadcastAction("action_cancel_reconnect");
                // 开始扫描界面
                startActivityForResult(new Intent(RecordPenHomeActivity.this, RecordPenDiscoverActivity.class), 2344);
                // The 2344 request code gets no special handling in onActivityResult, so only
                // broadcasts update the view after discovery.
                updateConnectionUi(0);
                break;
            case R.id.layMe:
                switchTab(1);
                selectTab(v, 1);
                viewpager.setCurrentItem(1);

                // The user center gets 1 when the pen is connected and 0 otherwise; 2 is sent only
                // by the disconnect broadcast.
                if (RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
                    updateUserCenterState(1);
                } else {
                    updateUserCenterState(0);
                }
                break;
            case R.id.layStart:
                // With a live connection the start button opens the mode picker; without one it
                // acts like the connect button.
                if (RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
                    showRecordTypeDialog();
                } else {
                    sendBroadcastAction("action_cancel_reconnect");
                    startActivityForResult(new Intent(RecordPenHomeActivity.this, RecordPenDiscoverActivity.class), 2344);
                    updateConnectionUi(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode) {


    }

    /**
     * Each tap builds a new picker. The listener checks the connection again because the pen may
     * disconnect while the picker is open. If a recording is running, the choice goes to
     * showRecordModeDialog instead of starting another. Otherwise position 1, 2 or 3 is saved
     * under SP_BLE_RECORD_TYPE before its screen opens: 1 opens the interpretation screen, 2 and 3
     * the regular recording screen, and any other position does nothing.
     */
    public final void showRecordTypeDialog() {
        recordTypeDialog = new RecordTypeDialog();
        recordTypeDialog.setListener(new ViewClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
                    if (RecordPenService.recording) {
                        showRecordModeDialog(position);
                    } else {
                        switch (position) {
                            case 2://跳转录音界面：录音
                                SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 2);
                                startActivity(new Intent(RecordPenHomeActivity.this, RecordPenRecordingActivity.class));
                                break;

                            case 3://跳转录音界面：对话
                                SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 3);
                                startActivity(new Intent(RecordPenHomeActivity.this, RecordPenRecordingActivity.class));
                                break;

                            case 1://跳转录音界面：译言
                                SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 1);
                                startActivity(new Intent(RecordPenHomeActivity.this, RecordPenInterpretationRecordingActivity.class));
                                break;
                            default:
                                break;
                        }
                    }

                }
            }
        });
        recordTypeDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Show record mode dialog.
     *
     * @param position the position
     */
    public final void showRecordModeDialog(int position) {
        // Choosing the mode that is already running just opens the current recording; for example,
        // recordType 2 with position 2 goes straight to openFirstRecord.
        if (position == RecordPenService.recordType) {
            allRecordFragment.openFirstRecord();
        } else {
            ThreeButtonDialog dialog = new ThreeButtonDialog(RecordPenHomeActivity.this);
            TextView title = dialog.getTitleView();
            TextView messageView = dialog.getMessageView();
            TextView rightButton = dialog.getConfirmView();
            TextView cancelButton = dialog.getCancelView();
            title.setText(getString(R.string.recording_busy_title));
            // Only running type 2 with position 1 or 3, and running type 3 with position 1 or 2,
            // set a message; other pairs leave the message view's text as the dialog had it.
            if (RecordPenService.recordType == 2) {
                if (position == 1) {
                    messageView.setText(getString(R.string.recording_busy_record_to_interpret));
                } else if (position == 3) {
                    messageView.setText(getString(R.string.recording_busy_record_to_conversation));
                }
            } else if (RecordPenService.recordType == 3) {
                if (position == 1) {
                    messageView.setText(getString(R.string.recording_busy_conversation_to_interpret));
                } else if (position == 2) {
                    messageView.setText(getString(R.string.recording_busy_conversation_to_record));
                }
            }
            rightButton.setText(R.string.recording_busy_open_current);
            cancelButton.setText(R.string.dialog_cancel);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the recording ended while this dialog was open, the tap does nothing and
                    // the dialog stays up.
                    if (RecordPenService.recording) {
                        allRecordFragment.openFirstRecord();
                        dialog.dismiss();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Built once and not cancelable, so only the confirm button closes it; the receiver shows it
     * on action_ota_update_fail.
     */
    public final void initOfflineDialog() {
        offlineDialog = new TipDialog(this);
        offlineDialog.getMessageView().setText(getString(R.string.ota_failed_message));
        offlineDialog.getTitleView().setVisibility(View.GONE);
        offlineDialog.getConfirmView().setText(R.string.ota_failed_ok);
        offlineDialog.setCancelable(false);
        offlineDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineDialog.dismiss();
                // After dismissal the discover screen opens only if the pen is not connected any
                // more.
                if (RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
                    return;
                }
                startActivityForResult(new Intent(RecordPenHomeActivity.this, RecordPenDiscoverActivity.class), 2344);
            }
        });
    }

    /**
     * retryDialog is null until showRetryDialog first runs, so the null check lets the receiver
     * call this at any time.
     */
    public final void dismissConnectDialog() {
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
    }

    /**
     * Init connect tip dialog.
     * 录音笔存储空间不足，请连接APP清理
     */
    public final void initConnectTipDialog() {
        // Built once and reused; the receiver shows it only when it isn't already showing, so
        // repeated disk-full broadcasts don't stack dialogs.
        connectTipDialog = new TipDialog(RecordPenHomeActivity.this);
        connectTipDialog.getTitleView().setText(getString(R.string.pen_storage_full_title));
        connectTipDialog.getMessageView().setText(getString(R.string.pen_storage_full_message));
        connectTipDialog.getConfirmView().setText(getString(R.string.pen_storage_full_ok));
        connectTipDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectTipDialog.dismiss();
            }
        });
    }

    /**
     * Dismiss firmware dialog.
     */
    public final void dismissFirmwareDialog() {
        // firmwareUpdateDialog stays null until showFirmwareUpdateDialog first offers an upgrade,
        // so calls from the disconnect broadcast before that do nothing.
        if (firmwareUpdateDialog != null && firmwareUpdateDialog.isShowing()) {
            firmwareUpdateDialog.dismiss();
        }
    }

    @Override
    public void onError(int code, String msg, int requestCode) {

        super.onError(code, msg, requestCode);
    }

    /**
     * On API 28 and above the long version code is read; older releases only offer the int field,
     * which is widened to long. Flag 0 asks for no extra package details.
     */
    public final long getVersionCode(Context ctx) throws PackageManager.NameNotFoundException {
        PackageManager pm = ctx.getPackageManager(); //获取包管理器
        PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);//getPackageName()是你当前类的包名，0代表是获取版本信息
        long versionCode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = packageInfo.getLongVersionCode();
        } else {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * Init animations.
     */
    public final void initAnimations() {
        // Both animations are single instances shared by every tab, which is why
        // toggleFadeAnimation and playBlinkAnimation clear the previous view before attaching one
        // to a new view.
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.tab_reselect_fade);
        //create animation object
        blinkAnimation = new BlinkAnimation();
        blinkAnimation.setInterpolator(new AccelerateInterpolator());
    }


    /**
     * Init view pager.
     */
    public final void initViewPager() {
        // The add order fixes the tab indices: 0 is allRecordFragment and 1 is userCenterFragment.
        // The offscreen limit equals the fragment count (2), so both pages stay created and
        // userCenterFragment can take state updates while the other page is shown.
        fragmentManager = getSupportFragmentManager();
        allRecordFragment = new AllRecordFragment();
        userCenterFragment = new UserCenterFragment();
        fragments.add(allRecordFragment);
        fragments.add(userCenterFragment);
        fragmentAdapter = new FragmentAdapter(fragmentManager, fragments);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setCurrentItem(0);
        viewpager.setScanScroll(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The discover screen's result (request 2344) is only passed to super; connection changes
        // reach this screen through ActionReceiver.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Select tab and play its animation.
     *
     * @param from       the from
     * @param goTabIndex the go tab index
     */
    public final void selectTab(View from, int goTabIndex) {
        // Tapping the tab already selected replays the fade; moving to another tab blinks it and
        // updates currentTabIndex. For example, going from 0 to 1 blinks the me tab and sets the
        // index to 1.
        if (currentTabIndex == goTabIndex) {
            toggleFadeAnimation(from);
        } else {
            //start animation
            playBlinkAnimation(from);
            currentTabIndex = goTabIndex;
        }
    }

    /**
     * Toggle fade animation.
     *
     * @param from the from
     */
    public final void toggleFadeAnimation(View from) {
        // Only one view holds the fade at a time: the previous holder is cleared before the shared
        // animation moves to the new view.
        if (lastFadeView != null) {
            lastFadeView.clearAnimation();
        }
        from.setAnimation(fadeAnimation);
        fadeAnimation.start();
        lastFadeView = from;
    }

    public final void playBlinkAnimation(View from) {
        if (lastScaleView != null) {
            lastScaleView.clearAnimation();
        }
        // A repeat count of 3 means the blink runs four times in total: one run plus three
        // repeats.
        blinkAnimation.setRepeatCount(3);
        from.startAnimation(blinkAnimation);
        lastScaleView = from;
    }

    /**
     * Switch tab.
     *
     * @param position the position
     */
    public final void switchTab(int position) {

        // Positions other than 0 and 1 leave both tabs as they are.
        switch (position) {
            case 0:
                updateListTab(true);
                updateMeTab(false);
                break;
            case 1:
                updateListTab(false);
                updateMeTab(true);
                break;
        }
    }

    /**
     * Update list tab.
     *
     * @param enable the enable
     */
    public final void updateListTab(boolean enable) {
        if (enable) {
            imgList.setImageResource(R.mipmap.ic_tab_records_selected);
            tvList.setTextColor(getResources().getColor(R.color.tab_text_selected));
        } else {
            imgList.setImageResource(R.mipmap.ic_tab_records);
            tvList.setTextColor(getResources().getColor(R.color.tab_text_unselected));
        }
    }

    /**
     * Update me tab.
     *
     * @param enable the enable
     */
    public final void updateMeTab(boolean enable) {
        if (enable) {
            ivMe.setImageResource(R.mipmap.ic_tab_me_selected);
            tvMe.setTextColor(getResources().getColor(R.color.tab_text_selected));

        } else {
            ivMe.setImageResource(R.mipmap.ic_tab_me);
            tvMe.setTextColor(getResources().getColor(R.color.tab_text_unselected));

        }
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so onDestroy does not
        // run and the service keeps going.
        moveTaskToBack(true);
    }

    /**
     * The type Action receiver.
     */
    public class ActionReceiver extends BroadcastReceiver {


        /**
         * Runs on the main thread. Actions are matched by exact string, so an action handled here
         * arrives only if registerBleReceiver also adds it to the filter.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_RECORD_PEN_RECORD_REFRESH".equals(intent.getAction())) {
                // 无需处理
            } else if ("ACTION_RECORD_PEN_BLE_CONNECTTING".equals(intent.getAction())) {
                // 正在连接
                if (RecordPenService.getInstance() != null && RecordPenService.getInstance().getConnectionState() != RxBleConnection.RxBleConnectionState.CONNECTED) {
                    // The connecting look is applied only while the service exists and is not yet
                    // connected, so a late connecting broadcast can't overwrite a connected state.
                    updateConnectionUi(1);

                    updateUserCenterState(0);
                }
            } else if ("ACTION_RECORD_PEN_BLE_CONNECTED".equals(intent.getAction())) {
                // 连接成功
                updateConnectionUi(2);
                updateUserCenterState(1);
            } else if ("ACTION_RECORD_PEN_BLE_DISCONNECTED".equals(intent.getAction())) {
                // 未连接
                updateConnectionUi(0);
                // State 2 is sent to the user center only here, on disconnect; the taps in onClick
                // send 0 or 1.
                updateUserCenterState(2);
                // 断开连接，录音类型重置为录音
                SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 2);
                // 隐藏重试对话框
                dismissConnectDialog();
                // 隐藏固件升级dialog
                dismissFirmwareDialog();
            } else if ("action_record_pen_disk_full".equals(intent.getAction())) {
                // 录音笔存储空间不足，请连接APP清理
                if (connectTipDialog != null && !connectTipDialog.isShowing()) {
                    // The retry dialog is closed after the storage tip is shown, so that tip is
                    // the one left on screen.
                    connectTipDialog.show();
                }
                // 隐藏重试对话框
                dismissConnectDialog();
            } else if ("action_aliyun_asr_auto_close".equals(intent.getAction())) {
                // 被动结束ASR
                if (RecordPenService.recording && RecordPenService.useRecordingActivity) {
                    // The retry offer appears only while a recording is running and
                    // RecordPenService.useRecordingActivity is set; otherwise the broadcast is
                    // ignored.
                    showRetryDialog();
                }
            } else if ("ACTION_RECORD_PEN_CLOSE".equals(intent.getAction())) {
                // 隐藏重试对话框
                dismissConnectDialog();
            } else if ("action_refresh_reconnect_state".equals(intent.getAction())) {
                // 无需处理
            } else if ("action_reconnect_finish".equals(intent.getAction())) {
                // The final look comes from the service's actual state, not from the broadcast:
                // CONNECTING maps to 1, CONNECTED to 2, and any other state or a missing service
                // to 0.
                if (RecordPenService.getInstance() == null) {
                    updateConnectionUi(0);
                } else {
                    RxBleConnection.RxBleConnectionState state = RecordPenService.getInstance().getConnectionState();
                    if (RxBleConnection.RxBleConnectionState.CONNECTING == state) {
                        updateConnectionUi(1);
                    } else if (RxBleConnection.RxBleConnectionState.CONNECTED == state) {
                        updateConnectionUi(2);
                    } else {
                        updateConnectionUi(0);
                    }
                }
            } else if ("ACTION_RECORD_GET_VERSION_SUCCESS".equals(intent.getAction())) {
                // The firmware version is read from SP_BLE_DEVICE_VERSION, and the check's answer
                // returns through onSuccess as request 3354.
                String version = SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_VERSION");
                // 固件检查升级
                recordPenPresenter.checkFirmwareUpdate(3354, version);
            } else if ("action_ota_update_fail".equals(intent.getAction())) {
                if (offlineDialog != null && !offlineDialog.isShowing()) {
                    offlineDialog.show();
                }
            } else if (AppConstants.bindSuccessAction.equals(intent.getAction())) {
                // A bind success and a recharge success both reload user info and offline time
                // length through requestUserData.
                requestUserData();
            } else if ("action_recharge_success_update_time_length".equals(intent.getAction())) {
                requestUserData();
            }
        }
    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        super.onSuccess(model, requestCode);
        // Each request code here has to equal the one passed with its request: 3940 is the app
        // update, 3354 the firmware check, 1294 user info and 19443 offline time length.
        if (requestCode == 3940) {
            // Null data is passed on, and showAppUpdateDialog returns early for it.
            AppUpdateMode updateMode = (AppUpdateMode) model.getData();
            showAppUpdateDialog(updateMode);
        } else if (requestCode == 3354) {
            FirmwareUpdateMode firmwareUpdateMode = (FirmwareUpdateMode) model.getData();
            // Null data ends handling. A non-empty serial number is saved even when there is no
            // upgrade info or the status is 0 or below.
            if (firmwareUpdateMode == null) return;
            String encrySerialNumber = firmwareUpdateMode.getEncrySerialNumber();
            if (!TextUtils.isEmpty(encrySerialNumber)) {
                SharedPrefs.putString("askSpName", "sp_encry_serial_number", encrySerialNumber);
            }
            // 固件升级信息
            if (firmwareUpdateMode.getInfo() == null) {
                return;
            } else if (firmwareUpdateMode.getStatus() > 0) {
                showFirmwareUpdateDialog(firmwareUpdateMode);
            }
        } else if (1294 == requestCode) {
            // 获取用户信息
            UserInfoDurationMode userInfo = (UserInfoDurationMode) model.getData();
            // The presenter stores the new data before the fragment is told to refresh, and the
            // refresh is skipped if the fragment was never created.
            userInformationPresenter.saveInfoAndTimeLength(userInfo);
            if (userCenterFragment != null) {
                userCenterFragment.refreshUserInfo();
            }
        } else if (19443 == requestCode) {
            TimeLengthMode timeLengthMode = (TimeLengthMode) model.getData();
            TimeLengthManager.getInstance().saveTimeLength(timeLengthMode);
        }
    }

    /**
     * Show app update dialog.
     * 更新APP
     *
     * @param updateMode the update mode
     */
    public final void showAppUpdateDialog(AppUpdateMode updateMode) {
        // A new dialog is built on each call. versionStatus "0" shows nothing. "2" makes the
        // dialog non-cancelable and hides the cancel button and its divider, leaving only the
        // update button. "1" makes it cancelable. Any other value shows the dialog with its
        // default cancelability and both buttons.
        if (updateMode == null) return;
        if (TextUtils.equals(updateMode.getVersionStatus(), "0")) return;
        View rootView = LayoutInflater.from(RecordPenHomeActivity.this).inflate(R.layout.dialog_app_update, null);
        BaseDialog appUpdateDialog = new BaseDialog(RecordPenHomeActivity.this);
        appUpdateDialog.setContentView(rootView);
        View cancelView = appUpdateDialog.findViewById(R.id.tvCancel);
        TextView tvMessage = appUpdateDialog.findViewById(R.id.tvDesc);
        View tvCancel = appUpdateDialog.findViewById(R.id.line);
        View tvUpdate = appUpdateDialog.findViewById(R.id.tvOk);
        tvMessage.setText(updateMode.getMessage());
        if (TextUtils.equals(updateMode.getVersionStatus(), "2")) {
            appUpdateDialog.setCancelable(false);
            cancelView.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else if (TextUtils.equals(updateMode.getVersionStatus(), "1")) {
            appUpdateDialog.setCancelable(true);
        }
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after the update tap, so it is still on screen if the user
                // comes back without updating.
                openUrl(updateMode.getDownloadUrl());
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateDialog.dismiss();
            }
        });
        appUpdateDialog.show();
    }

    /**
     * Opens the link with an ACTION_VIEW intent and the parsed URI, leaving the choice of app to
     * the system.
     */
    public final void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content = Uri.parse(url);
        intent.setData(content);
        startActivity(intent);
    }

    /**
     * One dialog instance is reused across calls, but each call inflates and sets a fresh layout,
     * so the listeners bind to the latest firmwareUpdateMode. It can never be closed by back or an
     * outside touch. isPromote 2 also hides the cancel button and divider, leaving only the update
     * button.
     */
    public final void showFirmwareUpdateDialog(final FirmwareUpdateMode firmwareUpdateMode) {
        View rootView = LayoutInflater.from(RecordPenHomeActivity.this).inflate(R.layout.dialog_firmware_update, null);
        if (firmwareUpdateDialog == null) {
            firmwareUpdateDialog = new BaseDialog(RecordPenHomeActivity.this);
        }
        firmwareUpdateDialog.setContentView(rootView);
        View cancelView = firmwareUpdateDialog.findViewById(R.id.tvCancel);
        View tvCancel = firmwareUpdateDialog.findViewById(R.id.line);
        View tvUpdate = firmwareUpdateDialog.findViewById(R.id.tvOk);
        firmwareUpdateDialog.setCancelable(false);
        if (firmwareUpdateMode.getInfo().getIsPromote() == 2) {
            cancelView.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecordPenHomeActivity.this, RecordPenFirmwareUpgradeActivity.class);
                // The whole model is passed as the bean extra, so FirmwareUpdateMode has to be
                // Serializable or Parcelable for this putExtra call.
                intent.putExtra("bean", firmwareUpdateMode);
                startActivity(intent);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firmwareUpdateDialog.dismiss();
            }
        });
        firmwareUpdateDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerBleReceiver registered during initData.
        unregisterReceiver(actionReceiver);
        if (RecordPenService.getInstance() != null) {
            RecordPenService.getInstance().stopSelf();
        }
        // restartRequested is reset to false on both paths, so a later instance starts without it
        // set.
        if(!restartRequested) {
            restartRequested = false;
            if (RecordPenService.getInstance() != null) {
                RecordPenService.getInstance().stopSelf();
            }
        }else {
            restartRequested = false;
        }
        // The upgrade dialog is dismissed so its window doesn't outlive the destroyed activity.
        if (firmwareUpdateDialog != null) {
            firmwareUpdateDialog.dismiss();
        }
    }

    /**
     * Register ble receiver.
     * 注册广播，接收蓝牙状态
     */
    public final void registerBleReceiver() {
        // The filter covers every action that ActionReceiver compares, including the bind action
        // from AppConstants. On API 26 and above the receiver is registered as not exported, so
        // other apps' broadcasts are not delivered to it.
        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RECORD_PEN_BLE_CONNECTTING");
        intentFilter.addAction("ACTION_RECORD_PEN_BLE_CONNECTED");
        intentFilter.addAction("ACTION_RECORD_PEN_BLE_DISCONNECTED");
        intentFilter.addAction("action_record_pen_disk_full");
        intentFilter.addAction("action_aliyun_asr_auto_close");
        intentFilter.addAction("ACTION_RECORD_PEN_CLOSE");
        intentFilter.addAction("action_refresh_reconnect_state");
        intentFilter.addAction("action_reconnect_finish");
        intentFilter.addAction("ACTION_RECORD_GET_VERSION_SUCCESS");
        intentFilter.addAction("action_ota_update_fail");
        intentFilter.addAction(AppConstants.bindSuccessAction);
        intentFilter.addAction("action_recharge_success_update_time_length");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.registerReceiver(actionReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, intentFilter);
        }
        // Clears offlineUploading, stops any running service instance and sends a new start
        // request, so every creation of this screen restarts the service.
        RecordPenService.offlineUploading = false;
        if (RecordPenService.getInstance() != null) {
            RecordPenService.getInstance().stopSelf();
        }
        startService(new Intent(RecordPenHomeActivity.this, RecordPenService.class));
    }

    /**
     * Pass the record pen connection state to the user center.
     */
    public void updateUserCenterState(int state){
        // Updates are skipped while the fragment is not attached. userCenterFragment must already
        // exist, which initViewPager ensures before any caller can reach this.
        if (userCenterFragment.isAdded()) {
            userCenterFragment.updateConnectStatus(state);
        }
    }

    public final void requestUserData() {
        // Results come back through onSuccess as events 19443 and 1294; the order of arrival
        // is not fixed.
        userInformationPresenter.getUserOfflineTimeLength(19443);
        userInformationPresenter.getUserInfo(1294);
    }

    /**
     * Show offline tip if needed.
     * 是否显示离线转录提示框
     */
    public void showOfflineTipIfNeeded() {
        // The tip shows at most once per activity instance, because offlineTipShown is set, and
        // never once sp_i_know_offline is true.
        boolean knowOffline = SharedPrefs.getBoolean("askSpName", "sp_i_know_offline", false);
        if (!offlineTipShown && !knowOffline) {
            offlineTipDialog = new OfflineInfoDialog(this);
            offlineTipDialog.show();
            offlineTipShown = true;
        }
    }

    /**
     * Show retry dialog.
     */
    public final void showRetryDialog() {
        // Any earlier dialog still showing is closed first, so the field holds the only one on
        // screen, which dismissConnectDialog closes.
        dismissConnectDialog();
        // Built fresh each time without a title. Retry sends action_real_time_asr_retry only if a
        // recording is still running at tap time; either button just closes the dialog.
        retryDialog = new ThreeButtonDialog(this);
        retryDialog.getTitleView().setVisibility(View.GONE);
        retryDialog.getMessageView().setText(getString(R.string.auto_close_asr_hint));
        retryDialog.getConfirmView().setText(getString(R.string.re_));
        retryDialog.getCancelView().setText(getString(R.string.no_open));
        retryDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                if (RecordPenService.recording) {
                    sendBroadcastAction("action_real_time_asr_retry");
                }
            }
        });
        retryDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
            }
        });
        retryDialog.show();
    }

    /**
     * Stop the service and start this activity again after a delay.
     */
    public final void restartActivity() {
        // Stops the service now and relaunches this activity after 1000 ms on a Handler tied to
        // the calling thread's looper, with CLEAR_TOP and NEW_TASK set on the intent.
        if (RecordPenService.getInstance() != null) {
            RecordPenService.getInstance().stopSelf();
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(RecordPenHomeActivity.this, RecordPenHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, 1000L);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying restart=true sets restartRequested before finish, so onDestroy takes
        // its restart branch, and then the delayed relaunch is scheduled.
        if (intent != null) {
            boolean restart = intent.getBooleanExtra("restart", false);
            if (restart) {
                restartRequested = true;
                finish();
                restartActivity();
            }
        }
    }
}
