/*
 * Shows a list of translation languages parsed from BltContant.JSON_TRANSLATION and returns the
 * user's pick to the calling activity through setResult. Intent extras drive it: "isVoice" swaps
 * the header text, "code" marks the current choice, "type" equal to 1 also requires a Microsoft
 * code, and "showOnlyRecord" reveals a row that returns onlyRecord=true instead of a language.
 * Tapping a language returns its nuance code, display name, Baidu code and keda flag, and echoes
 * back the caller's "onlySelect" extra.
 */
package com.solreto.recorderpen.recordPen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.adapter.ChangeTransLanAdapter;
import com.solreto.recorderpen.translate.model.BaiduLanModel;
import com.solreto.recorderpen.translate.model.BltContant;

import app.ui.TitleBarModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import ui.listener.ViewClickListener;

/**
 * 切换录音笔-翻译语言
 */
public class Ac_ChangeTransLan extends BaseActivity {
    @BindView(R.id.rlData)
    public RecyclerView rlData;
    @BindView(R.id.tvLanguage)
    public TextView tvLanguage;
    @BindView(R.id.ll_only_record)
    public View llOnlyRecord;
    @BindView(R.id.tv_only_record)
    public TextView tvOnlyRecord;
    public ArrayList<BaiduLanModel> languages;
    public ChangeTransLanAdapter adapter;
    public String selectedCode;//选中的code
    /**
     * Set from the "isVoice" extra; it only changes the header text.
     */
    public boolean voiceMode;
    public int sourceType;//判断原语言微软翻译的条件

    @Override
    public void initView() {
        voiceMode = getIntent().getBooleanExtra("isVoice", false);
        selectedCode = getIntent().getStringExtra("code");
        if(voiceMode){
            tvLanguage.setText(getString(R.string.text_choose_language_voice));
        }
        // Defaults to -1 when the extra is absent; only the value 1 changes the filtering in
        // initData.
        sourceType = getIntent().getIntExtra("type", -1);
        // Returns onlyRecord=true with no language fields, so the caller must check that flag
        // before reading "code".
        llOnlyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("onlyRecord", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // This row is only ever made visible here; its starting visibility comes from the layout.
        if(getIntent().getBooleanExtra("showOnlyRecord", false)){
            llOnlyRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ac_change_trans_lan;
    }

    @Override
    public void initData() {
        setTitleBar(new TitleBarModel(getString(R.string.text_trans_lan_title)));
        // The language JSON is loaded lazily the first time it is needed, before it is read below.
        if (BltContant.JSON_TRANSLATION == null) {
            BltContant.initLang(this);
        }

        String allLang = BltContant.JSON_TRANSLATION;
        Type type = new TypeToken<ArrayList<BaiduLanModel>>() {
        }.getType();
        languages = new Gson().fromJson(allLang, type);

        //只保留有nuance语言类型且未删除的语言
        for(int i=languages.size()-1;i>=0;i--){
            if (TextUtils.isEmpty(languages.get(i).getNuance_code())
                    || "1".equals(languages.get(i).getDel_flag())){
                languages.remove(i);
            } else if(sourceType == 1 && TextUtils.isEmpty(languages.get(i).getMicrosoft_code())){
                languages.remove(i);
            }
        }
        //标记当前选中的语言
        if(!getIntent().getBooleanExtra("onlyRecord", false) && !TextUtils.isEmpty(selectedCode)){
            for(int i = 0; i < languages.size(); i++){
                // Matching is on the nuance code, the same value returned as "code"; every entry
                // with that code is marked.
                if(languages.get(i).getNuance_code().equals(selectedCode)){
                    languages.get(i).setSelected(true);
                }
            }
        }
        // position indexes the filtered list, which is the same list the adapter was given.
        adapter = new ChangeTransLanAdapter(languages, new ViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("code", languages.get(position).getNuance_code());
                intent.putExtra("name", languages.get(position).getShowName());
                intent.putExtra("baiduCode", languages.get(position).getBaiduCode());
                intent.putExtra("isKeda", languages.get(position).getKeda_canPalySound());
                // onlySelect is copied back unchanged (false if absent) so the caller can tell
                // which kind of pick this was.
                boolean selectChange = getIntent().getBooleanExtra("onlySelect", false);
                intent.putExtra("onlySelect", selectChange);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rlData.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlData.setAdapter(adapter);

    }
}
