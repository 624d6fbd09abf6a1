/*
 * Screen that shows the web page named by the launching intent's "url" extra under a title picked
 * from two boolean extras, with a back control that finishes it.
 */
package com.solreto.recorderpen.weight.dialog;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

/**
 * Shows an agreement page from the server: the extra "url", titled by "isUserAgreement" (user
 * agreement or privacy policy) or "isPurchaseAgreement". Back closes it.
 */
public class AcUserAgreement extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        // With a WebViewClient set, links followed from the page load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        int title;
        // The purchase agreement wins when both flags are set; with neither, the title falls back
        // to the privacy policy.
        if (getIntent().getBooleanExtra("isPurchaseAgreement", false)) {
            title = R.string.purchase_agreement;
        } else if (getIntent().getBooleanExtra("isUserAgreement", false)) {
            title = R.string.user_agreement;
        } else {
            title = R.string.privacy_policy;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
