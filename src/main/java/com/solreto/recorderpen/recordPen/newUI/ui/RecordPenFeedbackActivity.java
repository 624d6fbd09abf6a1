/*
 * Collects a feedback message, a contact string and one of five feedback types, then submits them
 * through RecordPenPresenter with request code 1294. Tapping an option row checks its checkbox,
 * unchecks the others and remembers a one-based type. A text watcher on the message keeps a
 * character counter of the form n/200 current. submitFeedback checks message, contact and type in
 * that order and shows a toast for the first missing one; the screen closes only when onSuccess
 * reports that request code.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.presenter.imp.RecordPenPresenter;
import com.solreto.recorderpen.utils.ToastUtil;

import java.util.ArrayList;

/**
 * @Desc : 意见反馈界面
 */
public class RecordPenFeedbackActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.etFeed)
    public EditText etFeed;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.checkbox1)
    public CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    public CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    public CheckBox checkbox3;
    @BindView(R.id.checkbox4)
    public CheckBox checkbox4;
    @BindView(R.id.checkbox5)
    public CheckBox checkbox5;

    /**
     * -1 means no type has been picked yet; after any pick it holds a value from 1 to 5 and never
     * returns to -1.
     */
    public int selectedIndex = -1;
    /**
     * Filled in initView in the order checkbox1 to checkbox5, so list index i matches option i+1;
     * until initView has filled it, selectCheckBox changes nothing.
     */
    public ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    public RecordPenPresenter presenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feed;
    }

    @Override
    public void initData() {
        presenter = new RecordPenPresenter(this);
    }

    /**
     * Clicks arrive from the option rows, not from the checkboxes themselves; each row passes its
     * zero-based position.
     */
    @OnClick({R.id.backView, R.id.option1View, R.id.option2View, R.id.option3View, R.id.option4View, R.id.option5View, R.id.submitView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.option1View:
                selectCheckBox(0);
                break;
            case R.id.option2View:
                selectCheckBox(1);
                break;
            case R.id.option3View:
                selectCheckBox(2);
                break;
            case R.id.option4View:
                selectCheckBox(3);
                break;
            case R.id.option5View:
                selectCheckBox(4);
                break;
            case R.id.submitView:
                submitFeedback();
                break;
        }
    }

    @Override
    public void initView() {
        etFeed.addTextChangedListener(this);
        checkBoxes.add(checkbox1);
        checkBoxes.add(checkbox2);
        checkBoxes.add(checkbox3);
        checkBoxes.add(checkbox4);
        checkBoxes.add(checkbox5);
    }


    /**
     * Checks only the box at position and unchecks all the others, so the boxes act as a single
     * choice. For example, option3View passes 2, checkbox3 is checked and selectedIndex becomes 3.
     * A position outside 0 to 4 unchecks every box and leaves selectedIndex as it was.
     */
    public final void selectCheckBox(int position) {
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox checkBox = checkBoxes.get(i);
            if (position == i) {
                checkBox.setChecked(true);
                selectedIndex = i +  1;
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    public final void submitFeedback() {
        String content = etFeed.getText().toString();
        String phone = etPhone.getText().toString();
        // Only emptiness is checked: text made only of spaces passes, and so does a contact string
        // in any format.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.feedback_content));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.feedback_contact));
            return;
        }
        if (selectedIndex == -1) {
            ToastUtil.getInstance().showToast(this, getString(R.string.feedback_type));
            return;
        }
        // 1294 is the request code that onSuccess matches to show success and close the
        // screen.
        presenter.userFeedback(1294, content, String.valueOf(selectedIndex), phone);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the number of characters currently in the message, so 15 typed characters show
        // 15/200; the counter only displays the length.
        if (TextUtils.isEmpty(s)) {
            tvNumber.setText("0/200");
        } else {
            int length = s.length();
            tvNumber.setText(length + "/200");
        }
    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        // The super call runs first for every request code; only 1294 adds the success toast and
        // closes the screen.
        super.onSuccess(model, requestCode);
        if (requestCode == 1294) {
            ToastUtil.getInstance().showToast(this, getString(R.string.feedback_success));
            finish();
        }
    }
}
