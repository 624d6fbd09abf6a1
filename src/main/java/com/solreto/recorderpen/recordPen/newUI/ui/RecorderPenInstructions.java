/*
 * Shows the instructions page in a WebView. initData picks the base instructionUrl, or its /ins8
 * page when the boolean "can't find" extra is true, appends the saved defaultLanguage as the lang
 * parameter and loads it. Back navigation walks the WebView history, except that the on-screen
 * back closes the screen at once when the /ins8 page is shown.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

import app.config.ApiUrls;
import app.refresh.SharedPrefs;

public class RecorderPenInstructions extends BaseActivity {
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    private String tag = RecorderPenInstructions.class.getSimpleName();
    /**
     * Set from the intent in initData and read by onClick to skip the web history.
     */
    private boolean showAlternate;

    @OnClick({R.id.back})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                // With the /ins8 page shown, the on-screen back finishes immediately instead of
                // going back in the WebView.
                if (showAlternate) {
                    finish();
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

        }
    }

    /**
     * The hardware back key goes back in the WebView while it has history, whatever showAlternate
     * is; otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键事件
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_recorder_pen_instructions;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        showAlternate = getIntent().getBooleanExtra("can't find", false);
        String language = SharedPrefs.getString("askSpName", "defaultLanguage");
        String url;
        if (showAlternate) {
            url = ApiUrls.instructionUrl + "/ins8";
        } else {
            url = ApiUrls.instructionUrl;
        }
        // For example, the /ins8 case yields instructionUrl + "/ins8?lang=" + language; the
        // language value is appended without encoding.
        url = url + "?lang=" + language;
        webView.loadUrl(url);

        // Setting a WebViewClient keeps navigation to other pages inside this WebView instead of
        // passing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {  //网页加载完成
                super.onPageFinished(view, url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {  //网页加载进度
            }
        });
    }

}
