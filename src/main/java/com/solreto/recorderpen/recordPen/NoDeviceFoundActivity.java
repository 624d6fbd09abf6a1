/*
 * Shows the no-device screen with an illustration chosen by the saved language, plus a back button
 * that closes the screen.
 */
package com.solreto.recorderpen.recordPen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

import app.refresh.SharedPrefs;

public class NoDeviceFoundActivity extends BaseActivity {
    @BindView(R.id.ivZhImage)
    public ImageView ivZhImage;
    @BindView(R.id.ivEnImage)
    public ImageView ivEnImage;

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // Only the stored value zh_CN switches to the Chinese image; any other value, including
        // none, leaves both images as the layout declares them.
        String string = SharedPrefs.getString("askSpName", "defaultLanguage");
        if (TextUtils.equals(string, "zh_CN")) {
            ivZhImage.setVisibility(View.VISIBLE);
            ivEnImage.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because this screen sends no requests.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_no_device_found;
    }
}
