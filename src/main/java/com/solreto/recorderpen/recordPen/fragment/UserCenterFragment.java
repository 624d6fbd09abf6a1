/*
 * Drives the account screen: it shows the user's name, avatar, storage use, time length, pen
 * connection state and offline-time status, and sends each tapped row to another screen or dialog.
 * initData creates the presenter and paints whatever the presenter has cached. It then fires two
 * requests whose answers come back through onSuccess, told apart by request code. One answer
 * replaces userInfo and repaints it, which also writes it back through the presenter; the other is
 * stored in the TimeLengthManager singleton, which updateOfflineTime reads. Failures only hide the
 * loading indicator, so the cached values stay on screen.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseFragment;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.ui.Ac_ChooseLang;
import com.solreto.recorderpen.recordPen.MyInformationActivity;
import com.solreto.recorderpen.recordPen.MyRechargeCardActivity;
import com.solreto.recorderpen.recordPen.RecordPenDiscoverActivity;
import com.solreto.recorderpen.recordPen.TransferRecordActivity;
import com.solreto.recorderpen.recordPen.model.TimeLengthMode;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.recordPen.newUI.ui.ConsumeRecordActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.MyPrivilegeActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.OfflineManagerActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RechargeNewActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordPenFeedbackActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordPenSettingActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordRecoverActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordSettingActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecorderPenInstructions;
import com.solreto.recorderpen.recordPen.presenter.imp.UserInformationDurationPresenter;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import app.config.ApiUrls;
import app.refresh.SharedPrefs;
import app.refresh.TimeLengthManager;
import util.format.DateUtils;
import app.widget.dialog.BaseDialog;
import app.widget.dialog.TipDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UserCenterFragment extends BaseFragment {


    @BindView(R.id.tv_connect_status)
    public TextView tvConnectStatus;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.user_photo)
    public ImageView userPhoto;
    @BindView(R.id.tv_space)
    public TextView tvSpace;

    @BindView(R.id.pb_space)
    public ProgressBar pbSpace;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_offline_time)
    public TextView tvOfflineTime;

    @BindView(R.id.tv_offline_maturity)
    public TextView tvOfflineMaturity;

    /**
     * Created in initData. refreshUserInfo dereferences it whenever userInfo is non-null, so the
     * user block must not be repainted before initData has run.
     */
    public UserInformationDurationPresenter presenter;
    /**
     * Last known account data, taken from the presenter's cache or from the latest user-info
     * response; it is also handed whole to the personal-information screen.
     */
    public UserInfoDurationMode userInfo;

    /**
     * Only the value 1 counts as connected; any other value, including the 0 passed in initData,
     * shows the disconnected text.
     */
    public void updateConnectStatus(int connectStatus) {
        if (connectStatus == 1) {
            tvConnectStatus.setText(getString(R.string.pen_connected));
        } else {
            tvConnectStatus.setText(getString(R.string.pen_disconnected));
        }
    }

    /**
     * Does nothing while userInfo is null. Saving through the presenter first means a later cache
     * read returns this newest copy. Name and avatar are each skipped when empty or the literal
     * text "null", which leaves the views as they were; time length and storage are overwritten
     * whenever their bean is present.
     */
    public final void refreshUserInfo() {
        if (userInfo != null) {
            presenter.saveInfoAndTimeLength(userInfo);

            UserInfoDurationMode.InfoBean info = userInfo.getInfo();
            UserInfoDurationMode.SpaceBean space = userInfo.getSpace();
            if (info != null) {
                String userName = info.getUsername();
                String userPhotoUrl = info.getAvatar();
                if (!TextUtils.isEmpty(userName) && !"null".equals(userName)) {
                    tvName.setText(userName);
                }
                if (!TextUtils.isEmpty(userPhotoUrl) && !"null".equals(userPhotoUrl)) {
                    // The avatar URL joins the resource root, the logged-in uid and the avatar
                    // path with a slash; the same drawable is shown while loading and on error.
                    String photoUrl = ApiUrls.resourceRoot + presenter.getLoginModel().getUid() + "/" + userPhotoUrl;
                    Glide.with(getActivity()).load(photoUrl).placeholder(R.drawable.record_pen_title).error(R.drawable.record_pen_title).into(userPhoto);
                }
                tvTime.setText(String.valueOf(info.getTimeLength()));
            }
            if (space != null) {
                int remainderSpace = space.getRemainderSpace();
                int totalSpace = space.getTotalSpace();
                tvSpace.setText(remainderSpace + " " + getString(R.string.available_space) + "/" + totalSpace + " " + getString(R.string.available_space));
                // Progress stays 0 when total is 0. Otherwise the remainder-to-total ratio is
                // rounded half-up to two places and scaled by 100: 30 of 120 gives 0.25 and
                // progress 25; 1 of 3 gives 0.3333334, rounded to 0.33, progress 33.
                int userSpaceProgress = 0;
                // a zero total would give a non-finite ratio that BigDecimal rejects
                if (totalSpace != 0) {
                    BigDecimal bg = new BigDecimal((remainderSpace * 1.0f) / totalSpace);
                    float cent = bg.setScale(2, RoundingMode.HALF_UP).floatValue();
                    userSpaceProgress = (int) (cent * 100);
                }
                pbSpace.setProgress(userSpaceProgress);
            }
        }
    }

    /**
     * Runs only while attached, because refreshUserInfo needs getString and getActivity. Without a
     * presenter, the current userInfo is repainted unchanged.
     */
    public void loadCachedUserInfo() {
        if (isAdded()) {
            if (presenter != null) {
                userInfo = presenter.getInfoAndTimeLength();
            }
            refreshUserInfo();
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        // These codes match the ones passed in initData and refreshData; any other code gets only
        // the base class handling.
        if (requestCode == 19442) {
            // userInfo is updated even when detached, so the next repaint shows it; the attachment
            // check keeps a late response from touching views.
            userInfo = (UserInfoDurationMode) baseModel.getData();
            if (isAdded()) {
                refreshUserInfo();
            }
        } else if (requestCode == 19443) {
            TimeLengthMode timeLengthMode = (TimeLengthMode) baseModel.getData();
            // Stored before updateOfflineTime because that method reads the singleton, not the
            // response.
            TimeLengthManager.getInstance().saveTimeLength(timeLengthMode);
            updateOfflineTime();
        }
    }

    @Override
    public void onFailed(int requestCode) {
        // No retry or message is shown; the screen keeps the cached values painted in initData.
        hideLoading();
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initData() {
        presenter = new UserInformationDurationPresenter(this);
        userInfo = presenter.getInfoAndTimeLength();
        refreshUserInfo();
        updateOfflineTime();
        presenter.getUserInfo(19442);
        presenter.getUserOfflineTimeLength(19443);
        updateConnectStatus(0);
    }

    @Override
    public void refreshData() {
        presenter.getUserInfo(19442);
        presenter.getUserOfflineTimeLength(19443);
    }


    @Override
    public void initListener() {

    }

    @OnClick({R.id.header_click_view
            , R.id.record_setting_click_view
            , R.id.choose_lang_click_view
            , R.id.consume_record_click_view
            , R.id.recover_click_view
            , R.id.instructions_click_view
            , R.id.feedback_click_view
            , R.id.device_setting_click_view
            , R.id.my_info_click_view
            , R.id.privilege_click_view
            , R.id.recharge_click_view
            , R.id.recharge_card_click_view
            , R.id.transfer_record_click_view
            , R.id.tip_click_view
            , R.id.offline_manager_click_view
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_click_view:
                showConfirmDialog();
                break;
            case R.id.offline_manager_click_view:
                startActivity(new Intent(requireActivity(), OfflineManagerActivity.class));
                break;
            case R.id.my_info_click_view:
                // userInfo may still be null if neither the cache nor a response has supplied it;
                // it is sent as is under "bean".
                startActivity(new Intent(getActivity(), MyInformationActivity.class).putExtra("bean", userInfo));
                break;
            case R.id.choose_lang_click_view:
                // The stored value goes to the language chooser as "locCode", together with
                // isChangeLocal true and the localized title under "des".
                String locCode = SharedPrefs.getString("askSpName", "defaultLanguage");
                startActivity(new Intent(getActivity(), Ac_ChooseLang.class).putExtra("isChangeLocal", true).putExtra("des", getResString(R.string.choose_language)).putExtra("locCode", locCode));//启动切换语言
                break;
            case R.id.privilege_click_view:
                startActivity(new Intent(getActivity(), MyPrivilegeActivity.class));
                break;
            case R.id.transfer_record_click_view:
                startActivity(new Intent(getActivity(), TransferRecordActivity.class));
                break;
            case R.id.recover_click_view:
                startActivity(new Intent(getActivity(), RecordRecoverActivity.class));
                break;
            case R.id.consume_record_click_view:
                startActivity(new Intent(getActivity(), ConsumeRecordActivity.class));
                break;
            case R.id.record_setting_click_view:
                // While the service reports an active recording, only the warning dialog appears
                // and no screen opens.
                if (RecordPenService.recording) {
                    showTipDialog();
                    return;
                }
                // A missing service instance is treated like a disconnected pen, which leads to
                // device discovery rather than pen settings.
                if (RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
                    startActivity(new Intent(getActivity(), RecordPenSettingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RecordPenDiscoverActivity.class));
                }


                break;
            case R.id.device_setting_click_view:
                startActivity(new Intent(getActivity(), RecordSettingActivity.class));
                break;
            case R.id.instructions_click_view:
                startActivity(new Intent(getActivity(), RecorderPenInstructions.class));
                break;
            case R.id.feedback_click_view:
                startActivity(new Intent(getActivity(), RecordPenFeedbackActivity.class));
                break;
            case R.id.recharge_card_click_view:
                startActivity(new Intent(getActivity(), MyRechargeCardActivity.class));
                break;
            case R.id.recharge_click_view:
                // Starts through the host activity field from BaseFragment and asks the recharge
                // screen for its online-purchase flow via "go_buy_online".
                activity.startActivity(new Intent(getActivity(), RechargeNewActivity.class).putExtra("go_buy_online", true));
                break;
        }
    }

    /**
     * Warning shown when the record-setting row is tapped during a recording; its only button
     * dismisses it.
     */
    public final void showTipDialog() {
        BaseDialog dialog = new BaseDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sync_file, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(getString(R.string.tip));
        ((TextView) view.findViewById(R.id.message)).setText(getString(R.string.leave_is_recording));
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Single-button notice: cancel is hidden, and the relabelled confirm button just dismisses.
     */
    public final void showConfirmDialog() {
        final TipDialog tipDialog = new TipDialog(getActivity());
        tipDialog.getTitleView().setText(R.string.record_recover_permission_tip);
        tipDialog.getCancelView().setVisibility(View.GONE);
        tipDialog.getConfirmView().setText(R.string.know);
        tipDialog.getConfirmView().setOnClickListener(v -> {
            tipDialog.dismiss();
        });
        tipDialog.show();
    }

    /**
     * Rebuilds the offline-time line from the cached TimeLengthDTO. Every path starts from the
     * expired text with the maturity label hidden. Status 1 with an end time above 1 shows
     * unlimited or the formatted end date plus the maturity label. Any other status with an end
     * time above 1 shows the overdue text. A null DTO, or an end time of 0 or 1, keeps the expired
     * default.
     */
    public final void updateOfflineTime() {
        if (isAdded()) {
            TimeLengthMode.TimeLengthDTO timeLengthDTO = TimeLengthManager.getInstance().getTimeLength();
            tvOfflineTime.setText(getResources().getString(R.string.expired_stop_usage));
            tvOfflineMaturity.setVisibility(View.GONE);
            if (timeLengthDTO != null) {
                if (timeLengthDTO.getStatus() == 1 && timeLengthDTO.getEndTime() > 1) {
                    //时间是否无限制 0：限制时间 1：无限制时间
                    if (timeLengthDTO.getIsLifetime() == 1) {
                        tvOfflineTime.setText(getString(R.string.unlimited));
                    } else {
                        tvOfflineTime.setText(getString(R.string.unlimited));
                        tvOfflineTime.setText(DateUtils.formatDate(timeLengthDTO.getEndTime()));
                        tvOfflineMaturity.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (timeLengthDTO.getEndTime() > 1) {
                        tvOfflineTime.setText(getString(R.string.overdue));
                    }
                }
            }
        }

    }

    @Override
    public void initView() {

    }
}
