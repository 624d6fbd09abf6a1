package com.solreto.recorderpen.core;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solreto.recorderpen.core.model.BaseListModel;

import java.util.ArrayList;

import app.request.ListResultCallback;

/**
 * Base of the list fragments: a pull-to-refresh layout over a list, paged from 1, loaded by
 * reload when its page first shows. List requests report through ListResultCallback.
 */
public abstract class BaseFragmentList extends BaseFragment implements ListResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Dialog materialDialog;
    public int page = 1;
    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            reload();
        }
    }

    /**
     * Loads the list; runs when its page first shows.
     */
    public void reload() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onListSuccess(int requestCode, BaseListModel baseListModel) {
    }

    @Override
    public void onListEmpty(int requestCode) {
    }

    @Override
    public void onListLoaded(ArrayList list) {
    }
}
