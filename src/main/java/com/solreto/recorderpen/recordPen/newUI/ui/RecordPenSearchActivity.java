package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.adapter.AllRecordingAdapter;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.utils.ToastUtil;

import app.message.store.MessageDatabaseHelper;
import speech.service.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Desc : 搜索界面
 */
public class RecordPenSearchActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.etSearch)
    public EditText etSearch; //搜索框
    @BindView(R.id.iv_search_cancel)
    public ImageView ivSearchCancel;//取消搜索
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;//录音列表

    public AllRecordingAdapter adapter;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    /**
     * The adapter starts with an empty list; afterTextChanged fills it with the records found.
     */
    @Override
    public void initData() {
        //录音数组数据
        ArrayList<RecordMessage> recordMessages = new ArrayList<>();
        adapter = new AllRecordingAdapter(context, recordMessages);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        etSearch.addTextChangedListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }


    /**
     * Closes with R.anim.bottom_silent, and the screen beneath gets no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.bottom_silent);
    }

    @OnClick({R.id.tvCancel, R.id.iv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Clearing the text runs afterTextChanged, which hides this icon.
                etSearch.setText("");
                break;
        }
    }

    public final void showToast(String text) {
        ToastUtil.getInstance().showToast(this, text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The cancel icon shows only while the trimmed text is non-empty, so text of only spaces
     * counts as empty. Every change, including clearing, lists the records found for the trimmed
     * text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            ivSearchCancel.setVisibility(View.GONE);
        } else {
            ivSearchCancel.setVisibility(View.VISIBLE);
        }
        adapter.setRecords(findRecords(text));
    }

    /**
     * The signed-in user's records (as the record list shows them) whose name holds the text, in
     * any case; none for an empty text.
     */
    public final List<RecordMessage> findRecords(String text) {
        List<RecordMessage> found = new ArrayList<>();
        if (TextUtils.isEmpty(text) || ApiClient.getInstance().getLoginModel() == null) return found;
        String uid = ApiClient.getInstance().getLoginModel().getUid() + "";
        for (RecordMessage record : new MessageDatabaseHelper(context).queryMessages(uid, 0)) {
            if (record.getName() != null && record.getName().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                found.add(record);
            }
        }
        return found;
    }
}
