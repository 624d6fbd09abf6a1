package com.solreto.recorderpen.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

import app.refresh.SharedPrefs;

/**
 * The app's language: a tap stores its code as defaultLanguage (the language the app sends to the
 * server and picks its pages by) and closes. Extras: des (the title), locCode (the code now set).
 */
public class Ac_ChooseLang extends BaseActivity {

    /** The languages offered, by their codes; the names are in R.array.app_language_names, in the same order. */
    static final String[] CODES = {"en_US", "zh_CN", "ja_JP"};

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_choose_lang;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("des");
        if (!TextUtils.isEmpty(title)) ((TextView) findViewById(R.id.tv_title)).setText(title);
        ListView list = findViewById(R.id.lv_lang);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.app_language_names)));
        String current = getIntent().getStringExtra("locCode");
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(TextUtils.isEmpty(current) ? "en_US" : current)) list.setItemChecked(i, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            SharedPrefs.putString("askSpName", "defaultLanguage", CODES[position]);
            setResult(RESULT_OK);
            finish();
        });
    }
}
