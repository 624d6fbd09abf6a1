package com.solreto.recorderpen.recordPen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.core.BaseActivity;

import app.refresh.SharedPrefs;

public class NoDeviceFoundActivity extends BaseActivity {
    @BindView(2131231045)
    public ImageView ivZhImage;
    @BindView(2131231002)
    public ImageView ivEnImage;

    @OnClick(2131230963)
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131230963:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // Only the exact value zh_CN shows the Chinese image and hides the English one. Any other
        // stored value keeps the visibilities set in the layout.
        String string = SharedPrefs.getString("askSpName", "defaultLanguage");
        if (TextUtils.equals(string, "zh_CN")) {
            ivZhImage.setVisibility(View.VISIBLE);
            ivEnImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131427374;
    }
}
