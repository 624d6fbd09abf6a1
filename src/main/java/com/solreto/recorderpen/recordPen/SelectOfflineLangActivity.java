/*
 * Lets the user pick a language for offline translation for one side and returns it as the
 * "selectedLang" extra with RESULT_OK. initData shows the side's current language with its country
 * name, and initAdapters lists the offline-capable languages, each marked usable only if
 * preferences record its offline package as unpacked. A tap on a usable language finishes with it,
 * while a tap on an unusable one opens the purchase and download screen under request code 142.
 * Returning from that screen reloads the list so new packages become selectable.
 */
package com.solreto.recorderpen.recordPen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.adapter.OfflineLangSelectAdapter;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.newUI.ui.OfflinePurchaseDownloadActivity;
import com.solreto.recorderpen.recordPen.presenter.imp.OfflinePurchaseDownloadPresenter;
import com.solreto.recorderpen.translate.model.BltContant;

import ui.listener.ViewClickListener;
import app.refresh.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectOfflineLangActivity extends BaseActivity {

    @BindView(R.id.rl_data)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    public OfflineLangSelectAdapter langAdapter;
    public TranslateLanModel currentLang;
    /**
     * The same list object lives for the whole activity: loadOfflineLangs clears and refills it,
     * and it is the list given to the adapter.
     */
    public ArrayList<TranslateLanModel> offlineLangs = new ArrayList<>();

    public SelectOfflineLangActivity() {
        new HashMap<>();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_select_offline_lang;
    }

    @Override
    public void initData() {
        boolean isLeft = getIntent().getBooleanExtra("isLeft", false);
        if (isLeft) {
            tvTitle.setText(getString(R.string.offline_version_lang) + " (L)");
            // currentLang comes from the left or right preference key according to isLeft.
            currentLang = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left");
            TranslateLanModel rightModel = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right");
        } else {
            tvTitle.setText(getString(R.string.offline_version_lang) + " (R)");
            TranslateLanModel leftModel = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left");
            currentLang = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right");
        }
        // Example: show name "X" with country "Y" is shown as "X(Y)", with no space before the
        // bracket.
        String country = BltContant.getCountryName(AskApplication.getContext(), currentLang.getFlagCode());
        String close = "(" + country + ")";
        tvName.setText(currentLang.getShowName() + close);
    }

    @Override
    public void initAdapters() {
        new OfflinePurchaseDownloadPresenter(this);
        loadOfflineLangs();
        langAdapter = new OfflineLangSelectAdapter(offlineLangs, new ViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The size check drops taps at positions past the end of the list.
                if (offlineLangs == null || offlineLangs.size() - 1 < position)
                    return;
                TranslateLanModel model = offlineLangs.get(position);
                boolean offlineCanUse = model.isOfflineCanUse();
                if (offlineCanUse) {
                    finishWithLang(offlineLangs.get(position));
                } else {
                    // Whatever this screen returns comes back to onActivityResult under code 142.
                    startActivityForResult(new Intent(SelectOfflineLangActivity.this, OfflinePurchaseDownloadActivity.class), 142);
                }
            }
        });
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(langAdapter);
    }

    public final void loadOfflineLangs() {
        offlineLangs.clear();
        // The language JSON is loaded lazily and parsed afresh on every call, so the usable flags
        // reflect the current preferences.
        if (BltContant.JSON_TRANSLATION == null)
            BltContant.initLang(AskApplication.getContext());
        ArrayList<TranslateLanModel> supportOfflineModel = new Gson().fromJson(BltContant.JSON_TRANSLATION, new TypeToken<ArrayList<TranslateLanModel>>() {
        }.getType());
        for (TranslateLanModel model : supportOfflineModel) {
            if (model.isSupportOffline()) {
                // The preference key is the fixed prefix followed by the model's flag code; a
                // missing key counts as not downloaded.
                String key = "sp_offline_unzip_success" + model.getFlagCode();
                boolean hasDownloaded = SharedPrefs.getBoolean("askSpName", key, false);
                model.setOfflineCanUse(hasDownloaded);
                offlineLangs.add(model);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 142:
                //从离线语言购买下载页返回后刷新列表
                loadOfflineLangs();
                langAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.ll_close:
                finish();
                break;
        }
    }

    public final void finishWithLang(TranslateLanModel model) {
        Intent intent = new Intent();
        intent.putExtra("selectedLang", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
