/*
 * Shows the space management screen: getLayoutId supplies activity_space_manage, initView puts the
 * space_manage string in the title bar, and initAdapters sets one text item showing take_notes,
 * both through BaseActivity helpers.
 */
package com.solreto.recorderpen.recordPen;

import android.os.Bundle;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

import app.ui.TitleBarModel;
import shared.common.ui.component.TextItem;

public class RecordPenSpaceManageActivity extends BaseActivity {
    @Override
    public void initView() {
        setTitleBar(new TitleBarModel(getString(R.string.space_manage)));
    }

    @Override
    public void initAdapters() {
        setTextItem(new TextItem(getString(R.string.take_notes)));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_space_manage;

    }
}
