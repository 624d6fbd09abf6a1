package com.solreto.recorderpen.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.refresh.RefreshHelper;

/**
 * A screen whose content is one pull-to-refresh list (bound by BaseActivityList_ViewBinding).
 * setAdapter shows the adapter and makes a pull call onRefresh.
 */
public abstract class BaseActivityList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    protected RefreshHelper refreshHelper;

    public void setAdapter(BaseQuickAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshHelper = new RefreshHelper(refreshLayout, adapter);
        refreshHelper.setOnSwipeRefreshListener(this);
    }

    @Override
    public void onRefresh() {
    }
}
