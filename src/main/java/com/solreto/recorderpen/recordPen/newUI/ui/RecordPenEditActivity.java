/*
 * Lets the user edit either the recognized text or the translated text of one RecordMessage passed
 * in the launching intent, with the choice made by the boolean extra editTrans. initData fills the
 * EditText and puts the cursor at the end; initView opens a MessageDatabaseHelper and raises the
 * soft keyboard after a short delay. Saving writes the text to the database, updates the in-memory
 * record, broadcasts a refresh action and returns the record together with editTrans as the
 * activity result.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.model.RecordMessage;

import app.message.store.MessageDatabaseHelper;

/**
 * @Desc : 编辑输入界面
 */
public class RecordPenEditActivity extends BaseActivity {
    @BindView(R.id.etContent)
    public EditText etContent;//内容

    public RecordMessage recordMessage;//当前

    public MessageDatabaseHelper presenter;

    public boolean editTrans;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_edit;
    }

    @Override
    public void initData() {
        //获取点击的item数据
        recordMessage = (RecordMessage) getIntent().getSerializableExtra("recordMessage");
        // Without a record the text field stays empty and editTrans keeps its default of false.
        if (recordMessage == null) {
            return;
        }
        editTrans = getIntent().getBooleanExtra("editTrans", false);
        if (editTrans) {
            etContent.setText(recordMessage.getTransContent());
        } else {
            etContent.setText(recordMessage.getContent());
        }
        // Places the cursor after the last character; for content of 12 characters the selection
        // is set to 12, so typing appends to the text.
        etContent.setSelection(etContent.getText().toString().length());
    }

    @Override
    public void initView() {
        presenter = new MessageDatabaseHelper(getApplicationContext());
        // Focus and showSoftInput run 200 ms later from the view's message queue, not immediately.
        etContent.setSelection(etContent.getText().toString().length());
        //editText 弹起键盘
        etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                etContent.requestFocus();
                InputMethodManager inputManager = inputMethodManager;
                inputManager.showSoftInput(etContent, 0);
            }
        }, 200);
    }


    @OnClick({R.id.backView, R.id.saveView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.saveView:
                String text = etContent.getText().toString();
                // editTrans decides which text changes. The translated path passes the current
                // recognized content unchanged alongside the new text, while the recognized path
                // passes only the new text. Both pass the record's three service codes as they
                // are.
                if (editTrans) {
                    //更新翻译内容数据
                    presenter.updateTranslatedText(recordMessage.getId(), recordMessage.getContent(),
                            text, recordMessage.getMicsoftCode(), recordMessage.getNuanceCode(), recordMessage.getMicrosoftTranslatorCode());
                    recordMessage.setTransContent(text);
                } else {
                    //更新识别内容数据
                    presenter.updateRecognizedText(recordMessage.getId(), text, recordMessage.getMicsoftCode(),
                            recordMessage.getNuanceCode(), recordMessage.getMicrosoftTranslatorCode());
                    recordMessage.setContent(text);
                }
                // The result carries the edited record and which field was edited, so the caller
                // can update its own copy without reloading. The broadcast is sent first, then the
                // result is set before finish.
                Intent intent = new Intent();
                intent.putExtra("recordMessage", recordMessage);
                intent.putExtra("editTrans", editTrans);
                context.sendBroadcast(new Intent("ACTION_RECORD_PEN_RECORD_REFRESH"));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
