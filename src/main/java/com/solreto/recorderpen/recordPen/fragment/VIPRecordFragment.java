/*
 * Shows a paged list of membership recharge records with pull-to-refresh and load-more. A refresh
 * resets the page counter and asks the presenter for the first page under one request code.
 * Reaching the end of the list asks for the current page under another code. onSuccess uses the
 * code to replace or append rows, advances the page only when rows came back, and ends load-more
 * on an empty page. Only the first page decides whether the empty view shows.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseFragmentList;
import com.solreto.recorderpen.core.model.BaseListModel;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.newUI.bean.VIPRecordBean;
import com.solreto.recorderpen.recordPen.presenter.imp.ConsumePresenter;
import com.solreto.recorderpen.recordPen.utils.TimeUtil;

import app.lib.common.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;
import java.util.List;

public class VIPRecordFragment extends BaseFragmentList implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    public View emptyView;

    @BindView(R.id.tv_empty)
    public TextView tvEmpty;


    public VipRecordAdapter adapter;
    /**
     * Reset to 0 on every refresh, advanced after each non-empty page, and sent with both
     * first-page and next-page requests.
     */
    public int pageIndex = 0;
    public ConsumePresenter presenter;
    public VIPRecordBean recordBean;
    public ArrayList<VIPRecordBean.MemberRechargrLsitBean> memberRecharges = new ArrayList<>();

    public static VIPRecordFragment newInstance() {
        return new VIPRecordFragment();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_purchase_recharge_card_list;
    }

    /**
     * The presenter and adapter must exist before setupRecyclerView attaches the adapter.
     * Load-more starts disabled, so page two is not requested until a first page arrives and
     * onSuccess enables it.
     */
    @Override
    public void initView() {
        presenter = new ConsumePresenter(this);
        adapter = new VipRecordAdapter(R.layout.item_vip_consume_record, memberRecharges);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        setupRecyclerView(adapter);

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestRecords(false);
            }
        });
    }


    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        // 192: first page after a refresh, 193: next page
        if (requestCode == 192 || requestCode == 193) {
            refreshLayout.setRefreshing(false);
            adapter.getLoadMoreModule().loadMoreComplete();
            recordBean = (VIPRecordBean) baseModel.getData();
            // A refresh returning 10 rows replaces the list, moves pageIndex from 0 to 1 and
            // enables load-more. The next scroll requests page 1 under 193; if that comes back
            // empty, loadMoreEnd shows the end footer and pageIndex stays 1.
            if (recordBean != null && recordBean.getMemberRechargrLsit() != null && recordBean.getMemberRechargrLsit().size() > 0) {
                List<VIPRecordBean.MemberRechargrLsitBean> list = recordBean.getMemberRechargrLsit();
                if (requestCode == 192) {
                    adapter.setList(list);
                } else {
                    adapter.addData(list);
                }
                pageIndex++;
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            // An empty next page leaves the empty view alone, because earlier rows are still
            // listed.
            if (requestCode == 192) {
                if (recordBean != null && recordBean.getMemberRechargrLsit() != null && recordBean.getMemberRechargrLsit().size() != 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onListSuccess(int previous, BaseListModel data) {

    }

    public void onListError(int which) {

    }

    @Override
    public void onFailed(int requestCode) {
        super.onFailed(requestCode);
        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onListLoaded(ArrayList list) {

    }

    @Override
    public void onRefresh() {
        requestRecords(true);
    }

    /**
     * getLoadMoreModule can return a module for this adapter because it implements LoadMoreModule.
     */
    public class VipRecordAdapter extends BaseQuickAdapter<VIPRecordBean.MemberRechargrLsitBean, BaseViewHolder> implements LoadMoreModule {


        public VipRecordAdapter(int layoutResId, @Nullable List<VIPRecordBean.MemberRechargrLsitBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, VIPRecordBean.MemberRechargrLsitBean item) {


            TextView tvName = (TextView) baseViewHolder.findView(R.id.tv_title);
            TextView tvTime = (TextView) baseViewHolder.findView(R.id.tv_time);
            TextView tvSn = (TextView) baseViewHolder.findView(R.id.tv_sn);
            TextView tvAmount = (TextView) baseViewHolder.findView(R.id.tv_amount);
            tvTime.setText(TimeUtil.stampToDate(item.getCreateTime()));
            tvSn.setText(item.getSn());
            tvName.setText(String.valueOf(item.getSetmealName()));
            // Unit 1 gets the yuan sign; any other unit gets a dollar sign.
            if (item.getUnit() == 1) {
                tvAmount.setText("￥" + item.getAmount());
            } else {
                tvAmount.setText("$" + item.getAmount());
            }

        }


    }

    /**
     * Needs the inherited refreshLayout to be bound already. It shows the spinner at once, and the
     * first onSuccess or onFailed turns it off.
     */
    public void setupRecyclerView(RecyclerView.Adapter adapter) {
        refreshLayout.setColorSchemeResources(R.color.blue_deep, R.color.blue_normal, R.color.blue_light, R.color.blue_more_light);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);
    }

    /**
     * A refresh disables load-more while the first page is loading, so a scroll cannot request a
     * next page from the old count meanwhile.
     */
    public final void requestRecords(boolean refresh) {
        if (refresh) {
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            pageIndex = 0;
            presenter.vipRecord(192, pageIndex);
        } else {
            presenter.vipRecord(193, pageIndex);
        }
    }


}
