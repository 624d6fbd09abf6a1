/*
 * Sends the PIN typed by the user to the presenter and shows the outcome in a result line. A blank
 * PIN is refused before any request is made. A card counts as added only when the answer's data
 * has status 1. Any other answer shows the generic failure text, and an error shows the server's
 * message when it has one.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.CardExchangeMode;
import com.solreto.recorderpen.recordPen.presenter.imp.OfflinePurchaseDownloadPresenter;

/**
 * Exchanges a card PIN (transExchangeUrl). An exchanged card shows its minutes or days and end
 * date; a PIN the server refuses shows the server's message.
 */
public class CardExchangeActivity extends BaseActivity {
    /**
     * Marks the exchange request, so onSuccess and onError act only on their own answer and ignore
     * any other request code.
     */
    public static final int EXCHANGE_REQUEST_CODE = 1950;

    public EditText etCardPin;
    public TextView tvExchangeResult;
    public OfflinePurchaseDownloadPresenter presenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_card_exchange;
    }

    @Override
    public void initView() {
        etCardPin = findViewById(R.id.et_card_pin);
        tvExchangeResult = findViewById(R.id.tv_exchange_result);
        findViewById(R.id.iv_more_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_exchange).setOnClickListener(v -> exchange());
    }

    @Override
    public void initPresenter() {
        presenter = new OfflinePurchaseDownloadPresenter(this);
    }

    public final void exchange() {
        // The PIN is trimmed first, so a PIN of spaces only counts as empty.
        String pin = etCardPin.getText().toString().trim();
        if (TextUtils.isEmpty(pin)) {
            showToast(getString(R.string.card_pin_empty));
            return;
        }
        showLoading();
        presenter.tansExchange(EXCHANGE_REQUEST_CODE, pin);
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        if (requestCode == EXCHANGE_REQUEST_CODE) {
            // The cast assumes the presenter put a CardExchangeMode in the model. A null card, or
            // any status other than 1, falls to the failure branch.
            CardExchangeMode card = (CardExchangeMode) baseModel.getData();
            if (card != null && card.getStatus() == 1) {
                String text = getString(R.string.card_exchange_success, card.getTimeLength(), card.getEndTime());
                tvExchangeResult.setText(text);
                // Clearing the field after a success means the same PIN is not sent again by a
                // second tap.
                etCardPin.setText("");
                showToast(text);
            } else {
                tvExchangeResult.setText(R.string.card_exchange_failed);
                showToast(getString(R.string.card_exchange_failed));
            }
        }
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        super.onError(code, msg, requestCode);
        if (requestCode == EXCHANGE_REQUEST_CODE) {
            // An empty server message falls back to the generic failure text.
            tvExchangeResult.setText(TextUtils.isEmpty(msg) ? getString(R.string.card_exchange_failed) : msg);
        }
    }
}
