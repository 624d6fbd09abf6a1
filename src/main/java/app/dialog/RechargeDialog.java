/*
 * Shows recharge packages in a bottom sheet. Tapping an option layout records its number in
 * selectedIndex and, for most options, swaps the check icons. The confirm button then passes that
 * index and the package last given to bindPackage to the listener. The constructor runs
 * setupDialog, which sets the content and calls bindViews to look up views and attach handlers.
 * Prices are filled separately: bindPackage sets package amounts with fixed CNY/HKD labels, and
 * bindProductPrice uses a billing one-time offer. showDialog expands the sheet to its full content
 * after showing it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RechargePackageV2Mode;
import com.solreto.recorderpen.utils.ToastUtil;

import app.widget.dialog.TipDialog;

public class RechargeDialog {

    /**
     * The caller gets onPackageConfirmed from the confirm button, onSupportRequested from option
     * three and onPaymentRequested as soon as option four is tapped.
     */
    public interface RechargeListener {
        void onPackageConfirmed(int selectedOption, RechargePackageV2Mode.RechargePackage rechargePackage);
        void onSupportRequested();
        void onPaymentRequested();
    }

    public Context context;
    public BottomSheetDialog dialog;
    public RechargeListener listener;
    public TextView setmealPriceTv;
    public TextView symbolTv;
    public View optionOneLayout;
    public ImageView optionOneCheck;
    public View optionTwoLayout;
    public ImageView optionTwoCheck;
    public View optionThreeLayout;
    public View confirmButton;
    public View optionFiveLayout;
    public ImageView optionFiveCheck;
    public View optionFourLayout;
    public ImageView optionFourCheck;
    public View footerView;
    public View optionFiveAltLayout;
    public ImageView optionSixCheck;
    public TextView titleTv;
    public TextView cnyCodeTv;
    public TextView cnySymbolTv;
    public TextView cnyPriceTv;
    public TextView cnyCodeAltTv;
    public TextView cnyPriceAltTv;
    public TextView yenSymbolTv;
    public TextView hkdPriceTv;
    public TextView hkdCodeTv;
    public TextView hkSymbolTv;
    public View optionSixLayout;
    public TextView priceAmountTv;
    public TextView currencyCodeTv;
    public ImageView closeButton;
    /**
     * Assigned only in bindPackage; until that is called it is null and is passed to
     * onPackageConfirmed as null.
     */
    public RechargePackageV2Mode.RechargePackage selectedPackage;

    /**
     * -1 means nothing has been chosen yet, and confirm then only shows a toast. The click
     * handlers set values 1 to 5; option six has no handler here.
     */
    public int selectedIndex = -1;

    public RechargeDialog(Context context, RechargeListener listener) {
        this.context = context;
        this.listener = listener;

        setupDialog();
    }

    /**
     * The null guard covers calls before setupDialog has assigned the dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The content view must be set before bindViews, because every lookup there searches the
     * dialog's content.
     */
    public final void setupDialog() {
        dialog = new BottomSheetDialog(context, R.style.AmBaseSheetDialog);

        dialog.setContentView(R.layout.base_layout_recharge_dialog);
        // design_bottom_sheet is the Material sheet container; clearing its background and the
        // window's lets the layout's own shape show.
        View bottomSheet = dialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        bindViews();
        initExtras();
    }

    public final void bindViews() {
        setmealPriceTv = dialog.findViewById(R.id.setmealprice);

        symbolTv = dialog.findViewById(R.id.symbol);

        optionOneLayout = dialog.findViewById(R.id.optionOneLayout);
        optionOneCheck = dialog.findViewById(R.id.optionOneCheck);

        optionTwoLayout = dialog.findViewById(R.id.optionTwoLayout);
        optionTwoCheck = dialog.findViewById(R.id.optionTwoCheck);

        optionThreeLayout = dialog.findViewById(R.id.optionThreeLayout);
        confirmButton = dialog.findViewById(R.id.confirm_button);

        optionFiveLayout = dialog.findViewById(R.id.optionFiveLayout);
        optionFiveCheck = dialog.findViewById(R.id.optionFiveCheck);

        // Option three is hidden here, so its support handler can only fire if a caller makes the
        // view visible again.
        optionThreeLayout.setVisibility(View.GONE);

        optionFourLayout = dialog.findViewById(R.id.optionFourLayout);
        optionFourCheck = dialog.findViewById(R.id.optionFourCheck);

        priceAmountTv = dialog.findViewById(R.id.priceAmount);
        currencyCodeTv = dialog.findViewById(R.id.currencyCode);

        footerView = dialog.findViewById(R.id.footerView);

        // Looks up the same id as optionFiveLayout, so both fields hold the same view.
        optionFiveAltLayout = dialog.findViewById(R.id.optionFiveLayout);

        optionSixLayout = dialog.findViewById(R.id.optionSixLayout);
        optionSixCheck = dialog.findViewById(R.id.optionSixCheck);

        titleTv = dialog.findViewById(R.id.title);
        cnyCodeTv = dialog.findViewById(R.id.cnyCode);
        cnySymbolTv = dialog.findViewById(R.id.cnsSymbol);
        cnyPriceTv = dialog.findViewById(R.id.cnyPrice);

        cnyCodeAltTv = dialog.findViewById(R.id.cnyCodeAlt);
        yenSymbolTv = dialog.findViewById(R.id.yenSymbol);
        cnyPriceAltTv = dialog.findViewById(R.id.cnyPriceAlt);

        hkdCodeTv = dialog.findViewById(R.id.hkdCode);
        hkSymbolTv = dialog.findViewById(R.id.hkdSymbol);
        hkdPriceTv = dialog.findViewById(R.id.hkdPrice);

        closeButton = dialog.findViewById(R.id.iv_tip);

        // iv_close closes the sheet directly, while iv_tip (closeButton) opens a notice instead.
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // Each selecting handler resets the check icons of options one, two, four and five so that
        // only the tapped one shows as selected; optionSixCheck is not changed by any handler.
        optionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneCheck.setImageResource(R.drawable.base_ic_vip_option_selected);
                optionTwoCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionFiveCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionFourCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);

                selectedIndex = 1;
            }
        });

        optionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionTwoCheck.setImageResource(R.drawable.base_ic_vip_option_selected);
                optionFiveCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionFourCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);

                selectedIndex = 2;
            }
        });

        // Option three records its index but leaves the check icons as they are, and it asks the
        // listener for support right away.
        optionThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 3;
                listener.onSupportRequested();
            }
        });

        // Option four both selects itself and immediately calls onPaymentRequested, without
        // waiting for the confirm button.
        optionFourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 4;
                optionOneCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionTwoCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionFiveCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionFourCheck.setImageResource(R.drawable.base_ic_vip_option_selected);

                listener.onPaymentRequested();
            }
        });

        optionFiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionTwoCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);
                optionFiveCheck.setImageResource(R.drawable.base_ic_vip_option_selected);
                optionFourCheck.setImageResource(R.drawable.base_ic_vip_option_unselected);

                selectedIndex = 5;
            }
        });

        // For example, after tapping option two, selectedIndex is 2, so confirm calls
        // onPackageConfirmed(2, selectedPackage) and dismisses. With no tap, the index is -1, a
        // prompt toast appears and the sheet stays open.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedIndex == -1) {
                    ToastUtil.getInstance().showToast(context, context.getString(R.string.base_choose_prompt1));
                } else {
                    listener.onPackageConfirmed(selectedIndex, selectedPackage);
                    dialog.dismiss();
                }
            }
        });

        // This icon does not close the sheet; it opens the TipDialog notice built by
        // showConfirmDialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });

        // The footer and option four start visible; setFooterVisible(false) hides both together.
        setFooterVisible(true);

    }

    public final void initExtras() {

    }


    /**
     * Only one-time purchase offers are read. When getOneTimePurchaseOfferDetails returns null, as
     * it does for subscription products, the price and currency views keep their current text.
     */
    public void bindProductPrice(ProductDetails productDetails) {
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
        if (offerDetails != null) {
            String formattedPrice = offerDetails.getFormattedPrice();
            String priceCurrencyCode = offerDetails.getPriceCurrencyCode();
            currencyCodeTv.setText(priceCurrencyCode);
            priceAmountTv.setText(formattedPrice);

            String s = "price: " + formattedPrice + " priceCurrencyCode:" + priceCurrencyCode;
        }
    }

    /**
     * Stores the package for the confirm button. Appending "" turns each value into text, so a
     * null value would be shown as "null".
     */
    public void bindPackage(RechargePackageV2Mode.RechargePackage rechargePackage) {
        this.selectedPackage = rechargePackage;
        symbolTv.setText(rechargePackage.getSymbol()+"");
        setmealPriceTv.setText(rechargePackage.getSetmealPrice()+"");

        // The currency codes and symbols are fixed strings; only the amounts come from the
        // package, and the CNY amount fills two views.
        cnyCodeTv.setText("CNY");
        cnySymbolTv.setText("¥");
        cnyCodeAltTv.setText("CNY");
        yenSymbolTv.setText("¥");

        hkdCodeTv.setText("HKD");
        hkSymbolTv.setText("HK$");

        cnyPriceTv.setText(rechargePackage.getCnyPrice()+"");
        cnyPriceAltTv.setText(rechargePackage.getCnyPrice()+"");

        hkdPriceTv.setText(rechargePackage.getHkdPrice()+"");
    }

    /**
     * After showing, the sheet container is set to wrap its content and forced to the expanded
     * state, so the whole list is visible instead of a partly collapsed peek.
     */
    public void showDialog() {
        dialog.show();

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Option four and the footer always change visibility together.
     */
    public void setFooterVisible(boolean visible) {
        if (visible) {
            optionFourLayout.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            optionFourLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * The title text is set and then hidden, so the tip shows only the message and a confirm
     * button that closes the tip itself; the recharge sheet underneath stays open.
     */
    public final void showConfirmDialog() {
        TipDialog tipDialog = new TipDialog(context);
        tipDialog.getTitleView().setText(R.string.base_please_confirm);
        tipDialog.getMessageView().setText(R.string.base_not_available_soon);
        tipDialog.getTitleView().setVisibility(View.GONE);
        tipDialog.getConfirmView().setText(R.string.base_confirm);
        tipDialog.getConfirmView().setOnClickListener(v -> tipDialog.dismiss());
        tipDialog.show();
    }

}
