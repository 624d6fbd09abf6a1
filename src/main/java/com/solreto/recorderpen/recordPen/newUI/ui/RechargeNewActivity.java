/*
 * Runs the recharge screen: it loads offline and online packages from the server, shows them in
 * two tabbed lists, and takes payment through Alipay, WeChat or Google Play Billing. A successful
 * package load fills both adapters, collects the Play product ids and starts the billing client.
 * Billing setup then queries product details and, after that, the purchases Play still reports.
 * The pay button opens RechargeDialog for the highlighted package. The chosen pay type either asks
 * the server for an Alipay or WeChat order, whose onSuccess reply launches that SDK, or starts the
 * Play flow. Results come back through payResultHandler, a local broadcast, or onPurchasesUpdated
 * followed by server verification and consume, and each of these ends in showRechargeResult.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.pay.alipay.AliPayResult;
import com.solreto.recorderpen.pay.wxpay.RechargeDto;
import com.solreto.recorderpen.pay.wxpay.WXResp;
import com.solreto.recorderpen.recordPen.adapter.PurchaseAdapter;
import com.solreto.recorderpen.recordPen.adapter.PurchaseOnlineAdapter;
import com.solreto.recorderpen.recordPen.model.ExchangeInvitationCodeMode;
import com.solreto.recorderpen.recordPen.model.GooglePayResult;
import com.solreto.recorderpen.recordPen.model.InvitationCodeMode;
import com.solreto.recorderpen.recordPen.model.PayInfoMode;
import com.solreto.recorderpen.recordPen.model.RechargePackageV2Mode;
import com.solreto.recorderpen.recordPen.presenter.imp.OfflinePurchaseDownloadPresenter;
import com.solreto.recorderpen.recordPen.utils.AnimationUtil;
import com.solreto.recorderpen.utils.ToastUtil;
import com.solreto.recorderpen.weight.dialog.AcUserAgreement;

import app.config.ApiUrls;
import app.config.AppConstants;
import app.dialog.RechargeDialog;
import app.refresh.SharedPrefs;
import app.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值界面 新 UI
 * 整一块内购，一块微信充值
 */
public class RechargeNewActivity extends BaseActivity implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Tag for the single Log call, the null-result guard in onPurchasesUpdated.
     */
    public String logTag = RechargeNewActivity.class.getSimpleName();

    /**
     * Tab strip whose background drawable setTabSelected swaps between the left-selected and
     * right-selected versions.
     */
    @BindView(R.id.tab)
    public LinearLayout tab;

    @BindView(R.id.tvOffline)
    public TextView tvOffline;

    @BindView(R.id.tvOnline)
    public TextView tvOnline;

    @BindView(R.id.offlineRecyclerView)
    public RecyclerView offlineRecyclerView;

    @BindView(R.id.onLineRecyclerView)
    public RecyclerView onLineRecyclerView;

    /**
     * Pay button. Its background colour follows the selected tab, and tapping it opens the payment
     * dialog for the highlighted package.
     */
    @BindView(R.id.rlRecharge)
    public RelativeLayout rlRecharge;

    /**
     * Vertical list adapter whose selected position indexes rechargePackageMode.getOffline() in
     * onClick and findSelectedPackage.
     */
    public PurchaseAdapter offlineAdapter;
    /**
     * Two-column grid adapter whose selected position indexes rechargePackageMode.getOnline().
     */
    public PurchaseOnlineAdapter onlineAdapter;
    @BindView(R.id.llOnlineDesc)
    public View llOnlineDesc;
    @BindView(R.id.llOfflineDesc)
    public View llOfflineDesc;

    /**
     * Overlay that fades in and out for invitation codes. While it is visible, the back button
     * closes it instead of the screen.
     */
    @BindView(R.id.rlInvitationCode)
    public View rlInvitationCode;
    @BindView(R.id.etInvitationCode)
    public EditText etInvitationCode;
    @BindView(R.id.tvValidityPeriod)
    public TextView tvValidityPeriod;
    @BindView(R.id.tvDiscountInformation)
    public TextView tvDiscountInformation;

    /**
     * Inside the overlay, toggleInvitationCode and showInvitedState show exactly one of this entry
     * pane and the applied-code pane below.
     */
    @BindView(R.id.rlNotInvited)
    public View rlNotInvited;
    @BindView(R.id.rlAlreadyInvited)
    public View rlAlreadyInvited;
    @BindView(R.id.tvInvitedCode)
    public TextView tvInvitedCode;
    @BindView(R.id.tvInvitationCode)
    public TextView tvInvitationCode;
    /**
     * Shown by requestPackages and hidden once request 391 ends, whether it succeeds, fails or
     * errors.
     */
    @BindView(R.id.loadProgressBar)
    public ProgressBar loadProgressBar;

    /**
     * Icon that mirrors treatyAccepted. The llTreaty click flips both together.
     */
    @BindView(R.id.ivTreaty)
    public ImageView ivTreaty;

    /**
     * Read from the fromOfflineDownloadPage extra. After an offline purchase it decides between
     * returning RESULT_OK to the caller and opening the offline download screen.
     */
    public boolean fromOfflineDownload;

    /**
     * onSuccess routes each response by these codes, so they must stay distinct from each
     * other and from 391, the package list request.
     */
    public int wxPayRequestCode = 1;
    public int aliPayRequestCode = 2;
    public int braintreeTokenRequestCode = 3;
    public int braintreePayRequestCode = 4;
    public int googlePayRequestCode = 5;
    public int invitationCodeRequestCode = 568;
    /**
     * WeChat API handle registered under the configured app id in initData. It is used to check
     * that WeChat is installed and to send the PayReq.
     */
    public IWXAPI wxApi;
    /**
     * 内购
     */
    public BillingClient billingClient;
    public boolean billingReady = false; // 是否连接成功
    /**
     * Main-looper handler that runs the delayed billing reconnects posted by scheduleReconnect.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wait in milliseconds before the next billing reconnect. scheduleReconnect doubles it after
     * each use, up to 900000 ms.
     */
    public long reconnectDelay = 1000;

    /**
     * 是否选中离线套餐
     */
    public boolean offlineSelected = true;
    /**
     * 是否输入了邀请码
     */
    public boolean invitationCodeApplied = false;
    /**
     * Toggled by the llTreaty click. It is checked only for online packages, before the payment
     * dialog opens.
     */
    public boolean treatyAccepted = true; // 是否同意了购物协议
    /**
     * Token cached from the braintreeTokenRequestCode response. While it is empty,
     * onSupportRequested requests one first.
     */
    public String braintreeToken;
    /**
     * Set when a token request goes out on behalf of a payment, so that onSuccess continues to
     * requestBraintreePayment once the token arrives.
     */
    public boolean pendingBraintreePay;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    public WxPayResultReceiver wxPayReceiver;
    /**
     * Built while the activity is being constructed on the main thread, so handleMessage runs
     * there and may touch views. startAliPay posts what=1 with the SDK result map from its worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler payResultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showRechargeResult(true);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        String alipayErrorLog = "支付失败:" + payResult;
                        showRechargeResult(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Payment-method dialog created once in initView. It receives the tapped package and, when
     * loaded, its Play price before it is shown.
     */
    public RechargeDialog packageSelector;
    /**
     * Rewritten as a side effect of isOnlineProduct, so it reflects the last product id checked.
     * finishAfterPay acts only when it is false.
     */
    public boolean onlinePayment = true; // 是否在线套餐支付
    /**
     * One dialog reused for every result. It is created lazily in showRechargeResult and dismissed
     * in onDestroy.
     */
    public TipDialog resultDialog;
    /**
     * Last package list from request 391, null until that request succeeds. The pay button and the
     * invitation toggle both check it before using it.
     */
    public RechargePackageV2Mode rechargePackageMode;
    /**
     * Play product ids of every offline package, then every online one, rebuilt by
     * collectProductIds on each package load.
     */
    public List<String> productIds = new ArrayList<>();
    /**
     * Maps Play product id to details. Each successful details query replaces the whole map, and
     * the map is empty until the first one returns.
     */
    public Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Issues the server calls. Each response is matched in onSuccess, onFailed or onError by the
     * request code passed in.
     */
    public OfflinePurchaseDownloadPresenter downloadPresenter;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ac_recharge_new;
    }

    @Override
    public void initData() {
        // The handle is registered under the configured app id before any pay request goes through
        // it.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxApi.registerApp(AppConstants.wechatAppId);
        // The WeChat pay result reaches this screen through this local broadcast, so the receiver
        // is set up before any payment can start.
        registerWxPayReceiver();
        // Uses downloadPresenter and loadProgressBar, so initView must already have run.
        requestPackages();
        // Starts on the online tab only when go_buy_online is present and true. Every other case
        // starts on the offline tab.
        if (getIntent().hasExtra("go_buy_online") && getIntent().getBooleanExtra("go_buy_online", false)) {
            setTabSelected(false);
        } else {
            setTabSelected(true);
        }
    }

    /**
     * Listens for the action_weixin_pay_result local broadcast for the activity's lifetime.
     * onDestroy removes it.
     */
    public final void registerWxPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_weixin_pay_result");
        wxPayReceiver = new WxPayResultReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(wxPayReceiver, intentFilter);
    }

    @Override
    public void initView() {
        fromOfflineDownload = getIntent().getBooleanExtra("fromOfflineDownloadPage", false);
        downloadPresenter = new OfflinePurchaseDownloadPresenter(this);
        // The adapters and dialog must exist before any package response arrives, because
        // bindPackages and the pay path write into them.
        initRecyclerViews();
        initPackageSelector();
    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        super.onSuccess(model, requestCode);
        // The package list response. The progress bar is also hidden for this code in
        // onFailed and onError, so it never stays on after a failed load.
        if (requestCode == 391) {
            loadProgressBar.setVisibility(View.GONE);
            // Each branch casts getData() to the type its request code implies. A mismatched
            // payload would throw ClassCastException here.
            rechargePackageMode = (RechargePackageV2Mode) model.getData();
            // Binding also starts, or repeats, the billing chain of client setup, product details
            // and purchases.
            bindPackages(rechargePackageMode);
        } else if (requestCode == aliPayRequestCode) {
            // The server returns the signed order string that the Alipay SDK's payV2 expects.
            PayInfoMode payInfoMode = (PayInfoMode) model.getData();
            startAliPay(payInfoMode.getPayinfo());
        } else if (requestCode == wxPayRequestCode) {
            // Server-created prepay order whose fields fill the WeChat PayReq.
            RechargeDto recharge = (RechargeDto) model.getData();
            startWeChatPay(recharge);
        } else if (requestCode == braintreeTokenRequestCode) {
            braintreeToken = (String) model.getData();
            String braintreeTokenLog = "braintree获取token:" + model.getData();
            // Continues to payment only when the token was fetched on behalf of
            // onSupportRequested, not for a bare token request.
            if (pendingBraintreePay) {
                requestBraintreePayment();
            }
        } else if (requestCode == braintreePayRequestCode) {
            String payResultLog = "braintree支付结果" + model.getData();
            showRechargeResult(true);
        } else if (requestCode == googlePayRequestCode) {
            // Server check of a Play purchase. Status 1 leads to consuming it on Play, and any
            // other status is routed through onFailed with the Play request code.
            GooglePayResult googlePayResult = (GooglePayResult) model.getData();
            if (googlePayResult.getStatus() == 1) {
                // Consuming lets the same one-time product be bought again. The result dialog
                // waits for the consume callback.
                consumePurchase(googlePayResult.getPurchase());
            } else {
                onFailed(googlePayRequestCode);
            }
        } else if (requestCode == invitationCodeRequestCode) {
            ExchangeInvitationCodeMode data = (ExchangeInvitationCodeMode) model.getData();
            // A null body or status 0 shows the wrong-code toast. Status 1 below applies the code,
            // and any other status changes nothing on screen.
            if (data == null || data.getStatus() == 0) {
                ToastUtil.getInstance().showToast(this, getString(R.string.dialog_input_incorrect_invitation_code_label));
                return;
            }

            if (data != null && data.getStatus() == 1) {
                // Because the billing client already exists by now, this flag is what lets
                // initBillingClient re-query product details after the reload below.
                invitationCodeApplied = true;
                hideLoading();
                showInvitedState(data.getInvitationCode());
                requestPackages();
            }

        }
    }

    @Override
    public void onFailed(int requestCode) {
        super.onFailed(requestCode);
        if (requestCode == 391) {
            loadProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int error, String errorMsg, int requestCode) {
        super.onError(error, errorMsg, requestCode);
        if (requestCode == 391) {
            loadProgressBar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ivBack, R.id.rlRecharge, R.id.tvOnline, R.id.tvOffline, R.id.tvInvitationCode, R.id.btn_exchange, R.id.rlInvitationCode,
            R.id.rlNotInvited, R.id.rlAlreadyInvited, R.id.llTreaty, R.id.tvTreaty, R.id.tv_payment_problem, R.id.tv_go_offline_list})
    public void onClick(View v) {
        // One handler for every bound view, dispatched on view id.
        switch ((v.getId())) {
            case R.id.btn_exchange:
                exchangeInvitationCode();
                break;
            case R.id.ivBack:
                // With the invitation overlay open, back only closes it, so a second back is
                // needed to leave the screen.
                if (rlInvitationCode.getVisibility() == View.VISIBLE) {
                    hideInvitationCodeLayer();
                } else {
                    finish();
                }
                break;
            case R.id.rlInvitationCode:
                // Tapping the overlay's own background dismisses it.
                hideInvitationCodeLayer();
                break;
            case R.id.tvInvitationCode:
                toggleInvitationCode();
                break;
            case R.id.rlRecharge:
                // With no packages loaded, a tap triggers a reload and a toast instead of opening
                // the dialog.
                if (rechargePackageMode == null) {
                    requestPackages();
                    ToastUtil.getInstance().showToast(this, getString(R.string.dialog_data_loading_error_label));
                    return;
                }
                RechargePackageV2Mode.RechargePackage rechargePackage = null;
                // The offline path skips the agreement check. Only online packages require
                // treatyAccepted.
                if (offlineSelected) {
                    rechargePackage = rechargePackageMode.getOffline().get(offlineAdapter.getSelectedPosition());
                } else {
                    final boolean treatyAccepted = this.treatyAccepted;
                    if (!treatyAccepted) {
                        ToastUtil.getInstance().showToast(this, getString(R.string.dialog_payment_terms_label));
                        return;
                    }
                    rechargePackage = rechargePackageMode.getOnline().get(onlineAdapter.getSelectedPosition());
                }
                String offlineIndexLog = "====offlineindex:" + offlineAdapter.getSelectedPosition();
                String onlineIndexLog = "====onlineindex:" + onlineAdapter.getSelectedPosition();
                String rechargePackageLog = "====rechargePackage:" + rechargePackage;
                // Order matters: bind the package first, then push its Play price if details are
                // loaded, then show the dialog.
                packageSelector.bindPackage(rechargePackage);
                launchSelectedPurchase();
                packageSelector.showDialog();
                break;
            case R.id.tvOnline:
                setTabSelected(false);
                break;
            case R.id.tvOffline:
                setTabSelected(true);
                break;
            case R.id.tv_payment_problem:
                startActivity(new Intent(this, PayCommonProblemActivity.class));
                break;
            case R.id.llTreaty:
                // The flip and icon update run under the activity's monitor, the same lock taken
                // by the synchronized methods queryProductDetails and requestBraintreePayment.
                synchronized (this) {
                    treatyAccepted = !treatyAccepted;
                    if (treatyAccepted) {
                        ivTreaty.setImageResource(R.mipmap.icon_selected);
                    } else {
                        ivTreaty.setImageResource(R.mipmap.icon_toselect);
                    }
                }
                break;
            case R.id.tvTreaty:
                // The stored language value is appended to the agreement base URL, so the page
                // opens in the matching language.
                String language = SharedPrefs.getString("askSpName", "defaultLanguage");
                Intent intent = new Intent(this, AcUserAgreement.class);
                intent.putExtra("url", ApiUrls.purchaseAgreementUrl + language);
                intent.putExtra("isPurchaseAgreement", true);
                startActivity(intent);
                String agreementUrlLog = "购买协议: " + ApiUrls.purchaseAgreementUrl + language;
                break;
            case R.id.tv_go_offline_list:
                // When opened from the offline download screen, finishing alone returns there.
                // Otherwise that screen is started first so the user lands on it.
                if (!fromOfflineDownload) {
                    startActivity(new Intent(this, OfflinePurchaseDownloadActivity.class));
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Switches, in one step, the visible list, tab background, label colours, pay-button colour
     * and description pane. offlineSelected also decides which list findSelectedPackage and the
     * pay button read. Lists use GONE, while the hidden description uses INVISIBLE so it keeps its
     * space.
     */
    public final void setTabSelected(boolean offlineTab) {
        offlineSelected = offlineTab;
        if (offlineTab) {
            offlineRecyclerView.setVisibility(View.VISIBLE);
            onLineRecyclerView.setVisibility(View.GONE);
            tab.setBackground(getResources().getDrawable(R.drawable.tab_left_selected_bg));
            tvOffline.setTextColor(getResources().getColor(R.color.color_selected));
            tvOnline.setTextColor(getResources().getColor(R.color.colorText1));
            rlRecharge.setBackgroundColor(getResources().getColor(R.color.recharge_offline_bg));
            llOfflineDesc.setVisibility(View.VISIBLE);
            llOnlineDesc.setVisibility(View.INVISIBLE);
        } else {
            offlineRecyclerView.setVisibility(View.GONE);
            onLineRecyclerView.setVisibility(View.VISIBLE);
            tab.setBackground(getResources().getDrawable(R.drawable.tab_right_selected_bg));
            tvOffline.setTextColor(getResources().getColor(R.color.colorText1));
            tvOnline.setTextColor(getResources().getColor(R.color.color_selected));
            llOfflineDesc.setVisibility(View.INVISIBLE);
            llOnlineDesc.setVisibility(View.VISIBLE);
            rlRecharge.setBackgroundColor(getResources().getColor(R.color.recharge_online_bg));
        }
    }

    /**
     * Opening needs loaded packages. When isDiscount is 1 and the package data carries a code, the
     * overlay opens on the applied-code pane; otherwise it opens on the entry form.
     */
    public final void toggleInvitationCode() {
        if (rlInvitationCode.getVisibility() == View.VISIBLE) {
            hideInvitationCodeLayer();
        } else {
            if (rechargePackageMode == null) {
                return;
            }
            showInvitationCodeLayer();
            final InvitationCodeMode ic = rechargePackageMode.getInvitationCode();
            if (rechargePackageMode.getIsDiscount() == 1 && ic != null) {
                showInvitedState(ic);
            } else {
                rlNotInvited.setVisibility(View.VISIBLE);
                rlAlreadyInvited.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Also clears any loading indicator left over from an exchange request.
     */
    public final void hideInvitationCodeLayer() {
        AnimationUtil.fadeOut(rlInvitationCode);
        hideLoading();
    }

    public final void showInvitationCodeLayer() {
        AnimationUtil.fadeIn(rlInvitationCode);

    }

    /**
     * The input is trimmed, so a code of only spaces counts as blank, shows a prompt and sends
     * nothing. The reply arrives in onSuccess under invitationCodeRequestCode.
     */
    public final void exchangeInvitationCode() {
        String invitationCode = etInvitationCode.getText().toString().trim();
        if (TextUtils.isEmpty(invitationCode)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.dialog_input_invitation_code_label));
            return;
        }
        downloadPresenter.exchangeInvitationCode(invitationCodeRequestCode, invitationCode);
    }

    /**
     * Fills the applied-code pane and records in prefs that discounted prices have been shown.
     * String.valueOf renders a null field as the text null.
     */
    public final void showInvitedState(InvitationCodeMode ic) {
        rlNotInvited.setVisibility(View.GONE);
        rlAlreadyInvited.setVisibility(View.VISIBLE);
        tvValidityPeriod.setText(String.valueOf(ic.getEndTime()));
        tvDiscountInformation.setText(String.valueOf(ic.isDiscountRatio()));
        tvInvitedCode.setText(String.valueOf(ic.getInvitationCode()));
        SharedPrefs.putBoolean("askSpName", "sp_has_show_package_price_after_discount", true);
    }

    /**
     * Each adapter's selected position is what findSelectedPackage and the pay button use as the
     * index into the matching package list.
     */
    public final void initRecyclerViews() {
        offlineAdapter = new PurchaseAdapter("离线", true);
        offlineRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        offlineRecyclerView.setAdapter(offlineAdapter);

        onlineAdapter = new PurchaseOnlineAdapter("在线", false);
        onLineRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        onLineRecyclerView.setAdapter(onlineAdapter);
    }

    /**
     * 创建支付方式选择弹窗
     */
    public final void initPackageSelector() {
        // The dialog reports the chosen pay type. Types 1 and 2 go to payWithSelected (1 Alipay, 2
        // WeChat), 4 starts the Play billing flow, and any other value is ignored.
        packageSelector = new RechargeDialog(this, new RechargeDialog.RechargeListener() {
            @Override
            public void onPackageConfirmed(int payType, RechargePackageV2Mode.RechargePackage rp) {
                if (payType == 1 || payType == 2) {
                    // The package id sent is that of the currently highlighted package, read again
                    // through findSelectedPackage rather than taken from rp.
                    payWithSelected(payType, rp, "" + findSelectedPackage().getId());
                } else if (payType == 4) {
                    launchBillingFlow(rp);
                }
            }

            @Override
            public void onSupportRequested() {
                // With no cached token, a token request goes out first and pendingBraintreePay
                // tells onSuccess to continue. Otherwise payment proceeds at once.
                if (TextUtils.isEmpty(braintreeToken)) {
                    showLoading();
                    pendingBraintreePay = true;
                    downloadPresenter.getBraintreeToken(braintreeTokenRequestCode);
                } else {
                    requestBraintreePayment();
                }
            }

            @Override
            public void onPaymentRequested() {
                // Pushes the highlighted package's current Play price into the dialog again when
                // asked.
                launchSelectedPurchase();
            }
        });
    }

    /**
     * Shows the spinner and asks for the package list under code 391. onSuccess, onFailed and
     * onError each hide the spinner for that code.
     */
    public final void requestPackages() {
        loadProgressBar.setVisibility(View.VISIBLE);
        String tempInvitationCode = "";
        downloadPresenter.getRechargePackageV2(391, tempInvitationCode);
    }

    /**
     * A null mode returns before touching anything. isDiscount 1 turns on original-price display
     * in both adapters before their lists are replaced.
     */
    public final void bindPackages(RechargePackageV2Mode mode) {
        if (mode == null) {
            return;
        }
        final List<RechargePackageV2Mode.RechargePackage> offline = mode.getOffline();
        final List<RechargePackageV2Mode.RechargePackage> online = mode.getOnline();
        final boolean showOriginalPrice = mode.getIsDiscount() == 1;
        onlineAdapter.setShowOriginalPrice(showOriginalPrice);
        offlineAdapter.setShowOriginalPrice(showOriginalPrice);
        offlineAdapter.setPackages(offline);
        onlineAdapter.setPackages(online);
        // Ids must be collected before initBillingClient, because the details query reads
        // productIds.
        collectProductIds(mode);
        initBillingClient();
    }

    /**
     * 收集所有套餐的谷歌商品 id
     */
    public final void collectProductIds(RechargePackageV2Mode mode) {
        // Cleared first so reloads do not pile up ids. For example, 2 offline and 3 online
        // packages give 5 ids, offline ones first, with duplicates kept.
        productIds.clear();
        if (mode != null) {
            List<RechargePackageV2Mode.RechargePackage> offline = mode.getOffline();
            List<RechargePackageV2Mode.RechargePackage> online = mode.getOnline();
            if (offline != null) {
                for (int i = 0; i < offline.size(); i++) {
                    productIds.add(offline.get(i).getGoogleProductId());
                }
            }
            if (online != null) {
                for (int i = 0; i < online.size(); i++) {
                    productIds.add(online.get(i).getGoogleProductId());
                }
            }
        }
    }

    /**
     * 初始化谷歌支付
     */
    public final void initBillingClient() {
        // The first call builds the client and connects, and the details query then starts from
        // onBillingSetupFinished. Later calls reuse the client and re-query only when an
        // invitation code was applied and the connection is ready.
        if (billingClient == null) {
            // Built on the application context, with this activity as both purchases listener and
            // setup callback. Pending purchases are enabled for one-time products and prepaid
            // plans, which is why handlePurchase has a PENDING branch.
            billingClient = BillingClient.newBuilder(AskApplication.getContext())
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build())
                    .build();
            connectBilling();
        } else {
            if (invitationCodeApplied && billingReady) {
                queryProductDetails();
            }
        }
    }

    /**
     * 获取商品详情
     */
    public final synchronized void queryProductDetails() {
        // Every collected id is queried as a one-time INAPP product.
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (int i = 0; i < productIds.size(); i++) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productIds.get(i))
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult detailsResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    List<ProductDetails> productDetailsList = detailsResult.getProductDetailsList();
                    // An empty result clears the map and stops. A non-empty one builds a fresh
                    // map, publishes it in one assignment, then checks owned purchases. A non-OK
                    // response leaves the previous map in place.
                    if (productDetailsList.isEmpty()) {
                        productDetailsMap = new HashMap<>();
                    } else {
                        Map<String, ProductDetails> productDetailsMap = new HashMap<>();
                        for (ProductDetails details : productDetailsList) {
                            productDetailsMap.put(details.getProductId(), details);
                        }
                        RechargeNewActivity.this.productDetailsMap = productDetailsMap;
                        // Purchases are checked only after details exist, because handlePurchase
                        // reads price and currency from productDetailsMap.
                        queryPurchases();
                    }

                    for (UnfetchedProduct up : detailsResult.getUnfetchedProductList()) {
                        String unfoundedProductLog = "未获取到的产品:" + up.getProductId();
                    }
                }
            }
        });
    }

    /**
     * Fetches the INAPP purchases Play still reports for the account, such as unconsumed ones from
     * earlier sessions, and passes them on. A non-OK response goes no further.
     */
    public final void queryPurchases() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(
                            @NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            String queryPurchasesErrorLog = "Problem getting purchases: " + billingResult.getDebugMessage();

                        } else {
                            processPurchaseList(purchases, productIds);
                        }
                    }
                }
        );
    }

    /**
     * PURCHASED items are reported to the server with price and currency from the cached details.
     * If the details are missing, both stay empty strings. For example, a 1.99 USD product sends
     * price "1990000" (micros) and currency "USD". PENDING only shows loading, and other states do
     * nothing.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (downloadPresenter != null) {
                // Only the first product id of the purchase is reported.
                ArrayList<String> products = purchase.getSkus();
                String productId = "";
                String price = "";
                String currency = "";
                if (products != null && products.size() > 0) {
                    productId = products.get(0);
                    ProductDetails productDetails = productDetailsMap.get(productId);
                    if (productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
                        final ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                        price = offerDetails.getPriceAmountMicros() + "";
                        currency = offerDetails.getPriceCurrencyCode();
                    }
                }
                showPaymentLoading();
                // The product id's text picks the online or offline endpoint, and as a side effect
                // sets onlinePayment for finishAfterPay.
                if (isOnlineProduct(productId)) {
                    downloadPresenter.googleOnlinePay(googlePayRequestCode, price, productId, currency, purchase);
                } else {
                    downloadPresenter.googleOfflinePay(googlePayRequestCode, price, productId, currency, purchase);
                }
            }
        } else if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            showPaymentLoading();
            // handle pending purchases e.g. inform user and wait
        }
    }

    /**
     * Case-insensitive match, so an id such as pkg_OFFLINE_30 counts as offline. Any id without
     * "offline", and any empty or null id, counts as online. Either way, onlinePayment is updated.
     */
    public final boolean isOnlineProduct(String productId) {
        onlinePayment = true;
        if (!TextUtils.isEmpty(productId) && productId.toLowerCase().contains("offline")) {
            onlinePayment = false;
            return false;
        }
        return true;
    }

    /**
     * Called after the server accepts the purchase. The consume callback switches to the UI thread
     * before showing the result dialog.
     */
    public final void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (BillingClient.BillingResponseCode.OK == billingResult.getResponseCode()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRechargeResult(true);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRechargeResult(false);
                        }
                    });
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Sends the time-length update broadcast for success and failure alike, and before the
     * finishing check, so it goes out even while this screen closes.
     */
    public final void showRechargeResult(final boolean rechargeSuccess) {
        sendBroadcastAction("action_recharge_success_update_time_length");
        if (isFinishing()) {
            return;
        }
        // One dialog is re-texted for each result and shown only if it is not already up, so
        // repeated results update the same dialog.
        if (resultDialog == null) {
            resultDialog = new TipDialog(this);
        }
        resultDialog.getTitleView().setText(getString(R.string.recharge_result_label));
        resultDialog.getMessageView().setText(getString(rechargeSuccess ? R.string.purchase_success_label : R.string.purchase_failed_try_again_label));
        resultDialog.getConfirmView().setText(getString(R.string.dialog_ok_label));
        // The listener is replaced on each call so it captures this call's rechargeSuccess.
        // Confirming a success runs finishAfterPay.
        resultDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                if (rechargeSuccess) {
                    finishAfterPay();
                }
            }
        });
        if (!resultDialog.isShowing()) {
            resultDialog.show();
        }
    }

    /**
     * Only offline purchases move on. Launched from the download page, the screen returns
     * RESULT_OK and closes; otherwise the download page opens on top while this screen stays.
     * Online purchases leave the user here.
     */
    public final void finishAfterPay() {
        if (!onlinePayment) {
            if (fromOfflineDownload) {
                setResult(RESULT_OK);
                finish();
            } else {
                startActivity(new Intent(this, OfflinePurchaseDownloadActivity.class));
            }
        }
    }

    /**
     * Hands each purchase to handlePurchase in list order. A null list is a no-op.
     */
    public final void processPurchaseList(List<Purchase> purchases, List<String> knownProducts) {
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase p = purchases.get(i);
                String invalidProductLog = "processPurchaseList: " + p;
                handlePurchase(p);
            }
        }
    }

    /**
     * Called from onDestroy. A client that was never built is skipped.
     */
    public final void endBillingConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * 把选中套餐的谷歌商品价格交给弹窗
     */
    public final void launchSelectedPurchase() {
        // If details for the selected package's product id have not arrived yet, nothing is pushed
        // and the dialog has no Play price.
        RechargePackageV2Mode.RechargePackage rp = findSelectedPackage();
        final String googleProductId = rp.getGoogleProductId();
        ProductDetails productDetails = productDetailsMap.get(googleProductId);
        if (productDetails == null) {
            return;
        }
        packageSelector.bindProductPrice(productDetails);
    }

    /**
     * Needs rechargePackageMode loaded. Returns null when the list is null or the index is past
     * its end; for example, selected position 3 with 3 packages gives null.
     */
    public final RechargePackageV2Mode.RechargePackage findSelectedPackage() {
        List<RechargePackageV2Mode.RechargePackage> packages = null;
        int index = 0;
        if (offlineSelected) {
            index = offlineAdapter.getSelectedPosition();
            packages = rechargePackageMode.getOffline();
        } else {
            index = onlineAdapter.getSelectedPosition();
            packages = rechargePackageMode.getOnline();
        }
        RechargePackageV2Mode.RechargePackage rp = null;
        if (packages != null && packages.size() > index) {
            rp = packages.get(index);
        }
        return rp;
    }

    /**
     * Needs details for the package's product id. Without them a failure toast shows and Play is
     * never called. The returned BillingResult only reports whether the flow launched; the
     * purchase itself arrives later in onPurchasesUpdated.
     */
    public final void launchBillingFlow(RechargePackageV2Mode.RechargePackage rechargePackage) {
        final String googleProductId = rechargePackage.getGoogleProductId();
        ProductDetails productDetails = productDetailsMap.get(googleProductId);
        if (productDetails == null) {
            ToastUtil.getInstance().showToast(AskApplication.getContext(), getString(R.string.google_pay_failed_label));
            return;
        }
        ArrayList<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<>();
        productList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .build();
        // Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

        String debugMessage = billingResult.getDebugMessage();
        String billingMsg = "launchBillingFlow: BillingResponse " + billingResult.getResponseCode() + " " + debugMessage;
    }

    /**
     * Sends the package's CNY price as text with currency CNY, and picks the online or offline
     * endpoint from the Play product id. Mode 1 is Alipay. Mode 2 is WeChat and runs only if the
     * WeChat app is installed. Other modes do nothing. The server reply continues in onSuccess.
     */
    public final void payWithSelected(int payMode, RechargePackageV2Mode.RechargePackage rp, String productPackageId) {
        if (payMode == 1) {
            showLoading();
            if (isOnlineProduct(rp.getGoogleProductId())) {
                downloadPresenter.aliOnlinePay(aliPayRequestCode, rp.getCnyPrice() + "", productPackageId, "CNY");
            } else {
                downloadPresenter.aliOfflinePay(aliPayRequestCode, rp.getCnyPrice() + "", productPackageId, "CNY");
            }
            String logContent = "aliPay 金额:" + rp.getCnyPrice() + " 币种单位:CNY";
        } else if (payMode == 2) {
            if (wxApi.isWXAppInstalled()) {
                showLoading();
                if (isOnlineProduct(rp.getGoogleProductId())) {
                    downloadPresenter.wxOnlinePay(wxPayRequestCode, rp.getCnyPrice() + "", productPackageId, "CNY");
                } else {
                    downloadPresenter.wxOfflinePay(wxPayRequestCode, rp.getCnyPrice() + "", productPackageId, "CNY");
                }
                String logContent = "wechat支付 金额:" + rp.getCnyPrice() + " 币种单位:CNY";
            } else {
                ToastUtil.getInstance().showToast(this, getString(R.string.no_wechat_hint));
            }
        }
    }

    public synchronized void requestBraintreePayment() {
    }

    /**
     * handlePurchase reaches this from billing callbacks, so showLoading is posted to the UI
     * thread. Nothing is posted once the activity is finishing.
     */
    public final void showPaymentLoading() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
        }
    }

    /**
     * 调起微信支付
     */
    public final void startWeChatPay(final RechargeDto recharge) {
        // Builds a PayReq from the server's prepay fields with the fixed Sign=WXPay package value
        // and sends it from a worker thread. sendReq's boolean only says whether the request was
        // handed over; the payment outcome comes later through WxPayResultReceiver.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = recharge.getAppid();
                request.partnerId = recharge.getMch_id();
                request.prepayId = recharge.getPrepay_id();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = recharge.getNonce_str();
                request.timeStamp = recharge.getTimeStamp();
                request.sign = recharge.getSign();
                boolean result = wxApi.sendReq(request);
                String resultLog = "========微信支付结果:" + result;
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 网络获取支付信息后，调起支付
     *
     * @param payInfo 后台签名的加密信息
     */
    public final void startAliPay(final String payInfo) {
        // payV2 does not return until the Alipay flow ends. Its result map is handed to
        // payResultHandler so that the main thread shows the dialog.
        Runnable payRunnable = new Runnable() { // 开启线程
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask aliPay = new PayTask(RechargeNewActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = aliPay.payV2(payInfo, true);
                result.toString();
                Message msg = new Message();
                // what=1 is the only case payResultHandler acts on.
                msg.what = 1;
                msg.obj = result;
                payResultHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult == null) {
            Log.wtf(logTag, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        String log = String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage);
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                String log1 = "onPurchasesUpdated handlePurchase " + purchase;
                handlePurchase(purchase);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        String log = "onBillingSetupFinished " + billingResult;
        // Success marks the client ready and starts the details-then-purchases chain. Any failure
        // schedules a reconnect with backoff.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingReady = true;
            queryProductDetails();
        } else {
            billingResult.getResponseCode();
            scheduleReconnect();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Clearing readiness keeps initBillingClient from querying until setup succeeds again.
        billingReady = false;
        scheduleReconnect();
    }

    public final void connectBilling() {
        // Does nothing when the client is already connected, so a reconnect that finds it ready is
        // harmless.
        if (billingClient != null && !billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    /**
     * Uses the current delay for this post, then doubles it: 1000, 2000, 4000 and so on. From the
     * tenth doubling on it stays at 900000 ms. A finishing activity schedules nothing.
     */
    public final void scheduleReconnect() {
        if (isFinishing()) {
            return;
        }

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectBilling();
            }
        }, reconnectDelay);
        reconnectDelay = Math.min(reconnectDelay * 2, 15 * 60 * 1000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Undoes what initData and bindPackages set up (the broadcast receiver and the billing
        // connection) and closes any open result dialog before the base class runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxPayReceiver);
        endBillingConnection();
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 收到微信支付结果广播
     */
    public class WxPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // errCode 0 shows success, and -1 or -2 shows failure. Any other code, a missing extra
            // or a response that is not a pay type is ignored.
            WXResp resp = (WXResp) intent.getSerializableExtra("WXPayResult");
            // 5 为微信支付类型
            if (resp != null && resp.getType() == 5) {
                switch (resp.errCode) {
                    case 0:
                        showRechargeResult(true);
                        break;
                    case -1:
                        showRechargeResult(false);
                        break;
                    case -2:
                        showRechargeResult(false);
                        break;
                }
            }
        }
    }
}
