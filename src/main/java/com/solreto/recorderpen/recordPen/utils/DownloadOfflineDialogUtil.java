/*
 * Builds and shows three prompts about offline use: a download prompt that opens
 * OfflinePurchaseDownloadActivity, a notice about offline authentication, and a purchase prompt
 * that opens RechargeNewActivity. Each dialog is kept in a public field so that dismiss() can
 * close whichever exist. The download prompt is created once and reused on later calls. The other
 * two are rebuilt on each call unless one is already showing.
 */
package com.solreto.recorderpen.recordPen.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.newUI.ui.OfflinePurchaseDownloadActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RechargeNewActivity;

import app.widget.dialog.TipDialog;
import app.widget.dialog.ThreeButtonDialog;

public class DownloadOfflineDialogUtil {
    /**
     * 下载离线包弹框
     */
    public ThreeButtonDialog downloadOfflineDialog;
    public TipDialog offlineAuthNeedRestartDialog;
    public ThreeButtonDialog purchaseDialog;

    /**
     * Can be called at any time, since null fields are skipped. The download prompt is dismissed
     * without checking whether it is showing.
     */
    public void dismiss(){
        if (downloadOfflineDialog != null) {
            downloadOfflineDialog.dismiss();
        }
        if (offlineAuthNeedRestartDialog != null && offlineAuthNeedRestartDialog.isShowing()) {
            offlineAuthNeedRestartDialog.dismiss();
        }
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
        }
    }

    public void showDownloadOfflineDialog(final Context mContext, String offlineMsg) {
        // After the first build, later calls only replace the message when offlineMsg is non-empty
        // and then show the dialog again. The click handlers keep the Context passed on the first
        // call.
        if (downloadOfflineDialog != null) {
            if (!TextUtils.isEmpty(offlineMsg))
                downloadOfflineDialog.getMessageView().setText(offlineMsg);
            downloadOfflineDialog.show();
            return;
        }
        downloadOfflineDialog = new ThreeButtonDialog(mContext);
        downloadOfflineDialog.getTitleView().setText(mContext.getString(R.string.tip));
        // The default text is set first and replaced only when offlineMsg is non-empty, so null or
        // "" keeps the default.
        downloadOfflineDialog.getMessageView().setText(mContext.getString(R.string.offline_tip));
        if (!TextUtils.isEmpty(offlineMsg)) {
            downloadOfflineDialog.getMessageView().setText(offlineMsg);
        }
        downloadOfflineDialog.getCancelView().setText(mContext.getString(R.string.cancel));
        downloadOfflineDialog.getCancelView().setTextColor(mContext.getResources().getColor(R.color.colorMain));
        downloadOfflineDialog.getConfirmView().setText(mContext.getString(R.string.download));
        downloadOfflineDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadOfflineDialog.cancel();
            }
        });
        downloadOfflineDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the prompt, then opens the offline download screen from the same Context.
                downloadOfflineDialog.cancel();
                mContext.startActivity(new Intent(mContext, OfflinePurchaseDownloadActivity.class));
            }
        });
        // The prompt is cancelable, so the back key also closes it, unlike the purchase prompt.
        downloadOfflineDialog.setCancelable(true);
        downloadOfflineDialog.show();
    }

    /**
     * 离线授权弹框
     */
    public void showOfflineAuthResetDialog(Context context) {
        // Returns early only while the previous notice is visible; otherwise a new TipDialog
        // replaces the field.
        if (offlineAuthNeedRestartDialog != null && offlineAuthNeedRestartDialog.isShowing()) {
            return;
        }
        offlineAuthNeedRestartDialog = new TipDialog(context);
        offlineAuthNeedRestartDialog.getTitleView().setText(context.getString(R.string.tip));
        offlineAuthNeedRestartDialog.getMessageView().setText(context.getString(R.string.offline_authentication));
        offlineAuthNeedRestartDialog.getConfirmView().setText(context.getString(R.string.i_know));

        offlineAuthNeedRestartDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineAuthNeedRestartDialog.dismiss();
            }
        });
        offlineAuthNeedRestartDialog.show();
    }

    public void showPurchaseDialog(final Context mContext, final boolean isOffline) {
        // Same guard as the authentication notice: a visible prompt is left as it is, otherwise a
        // new one is built with the given isOffline.
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            return;
        }
        purchaseDialog = new ThreeButtonDialog(mContext);
        purchaseDialog.getTitleView().setText(mContext.getString(R.string.tip));
        purchaseDialog.getMessageView().setText(mContext.getString(R.string.You_haven_t_purchased_an_offline_pack_yet));
        purchaseDialog.getCancelView().setText(mContext.getString(R.string.cancel));
        purchaseDialog.getCancelView().setTextColor(mContext.getResources().getColor(R.color.colorMain));
        purchaseDialog.getConfirmView().setText(mContext.getString(R.string.to_buy));
        purchaseDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseDialog.cancel();
            }
        });
        purchaseDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseDialog.cancel();
                // The extra go_buy_online carries the inverse of isOffline, so it is true when the
                // method is called with isOffline false.
                mContext.startActivity(new Intent(mContext, RechargeNewActivity.class).putExtra("go_buy_online",!isOffline));
            }
        });
        // The prompt is not cancelable, so the back key cannot close it; only Cancel or the buy
        // button do.
        purchaseDialog.setCancelable(false);
        purchaseDialog.show();
    }
}
