/*
 * Shows a paged list of billing records. The first page loads on start or on pull-to-refresh, and
 * further pages load as the user scrolls to the end. fetchRecords asks the presenter for a page
 * under request code 192 for a refresh or 193 for a load-more. onSuccess or onFailed then receives
 * the reply and updates the adapter, the paging state and the empty view. pageNum and the
 * adapter's load-more switch together track which page comes next.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.solreto.recorderpen.recordPen.newUI.bean.RechargeRecordBean;
import com.solreto.recorderpen.recordPen.presenter.imp.ConsumePresenter;
import com.solreto.recorderpen.recordPen.utils.TimeUtil;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.lib.common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordFragment extends BaseFragmentList implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rlData)
    public RecyclerView recyclerView;

    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;
    /**
     * Index of the next page a load-more asks for; a refresh resets it to 0 and each non-empty
     * reply adds one.
     */
    public int pageNum = 0;
    public ArrayList<RechargeRecordBean.BilllistBean> billList = new ArrayList<>();
    public ConsumeRecordAdapter adapter;
    public RechargeRecordBean rechargeRecord;

    public ConsumePresenter presenter;

    public static ConsumeRecordFragment newInstance() {
        ConsumeRecordFragment fragment = new ConsumeRecordFragment();
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.common_refresh_recycler_view;
    }


    @Override
    public void onFailed(int requestCode) {
        super.onFailed(requestCode);

        // Both the refresh spinner and the load-more footer stop on failure; loadMoreComplete
        // leaves load-more enabled, so a later scroll can retry.
        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onListSuccess(int reqId, BaseListModel model) {

    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        super.onSuccess(model, requestCode);
        // Only the two record request codes are handled here; any other code goes to the base
        // class alone.
        if (requestCode == 192 || requestCode == 193) {

            refreshLayout.setRefreshing(false);
            adapter.getLoadMoreModule().loadMoreComplete();
            // Kept in a field so the empty-view check below reads the same reply.
            rechargeRecord = (RechargeRecordBean) model.getData();


            if (rechargeRecord != null && rechargeRecord.getBilllist() != null && rechargeRecord.getBilllist().size() > 0) {
                List<RechargeRecordBean.BilllistBean> record_list = rechargeRecord.getBilllist();
                // A refresh replaces the list and a load-more appends to it. Example: a refresh
                // returns 10 items with nextPage 2, so the list holds 10, load-more turns on and
                // pageNum goes from 0 to 1; the next scroll to the end requests page 1 with code
                // 193.
                if (requestCode == 192)
                    adapter.setList(record_list);
                else adapter.addData(record_list);

                // A positive nextPage means more pages exist; otherwise loadMoreEnd shows the end
                // footer and stops further loads.
                if (rechargeRecord.getNextPage() > 0)
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                else adapter.getLoadMoreModule().loadMoreEnd();
                // Advances only on a non-empty page; an empty load-more ends paging.
                pageNum++;
            } else if (requestCode == 193) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            // The empty view is set only on a refresh, since a load-more only appends and cannot
            // empty the list already shown.
            if (requestCode == 192) {
                if (rechargeRecord == null || rechargeRecord.getBilllist() == null || rechargeRecord.getBilllist().size() == 0)
                    emptyView.setVisibility(View.VISIBLE);
                else emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onListLoaded(ArrayList object) {

    }

    public void onPageChanged(int currentPage) {

    }

    public void onDataEmpty() {

    }

    public void onRetry() {
        // Retrying restarts from the first page.
        onRefresh();
    }

    @Override
    public void initData() {
        // The first page loads as a pull-to-refresh does.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        fetchRecords(true);
    }

    /**
     * Must run before initData, because fetchRecords uses the presenter and adapter created here.
     */
    @Override
    public void initView() {
        presenter = new ConsumePresenter(this);
        adapter = new ConsumeRecordAdapter(R.layout.item_consume_list, billList);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        setupRecyclerView(adapter);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more starts off and is turned on only by a reply that reports another page.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchRecords(false);
            }
        });

    }


    public class ConsumeRecordAdapter extends BaseQuickAdapter<RechargeRecordBean.BilllistBean, BaseViewHolder> implements LoadMoreModule {

        public ConsumeRecordAdapter(int layoutResId, List<RechargeRecordBean.BilllistBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, RechargeRecordBean.BilllistBean item) {
            // The row columns are the creation time formatted by TimeUtil, the serial number, the
            // package name, and the unit followed directly by the amount.
            TextView tvTitle = (TextView) helper.findView(R.id.tv_title);
            TextView tvTime = (TextView) helper.findView(R.id.tv_col_1);
            TextView tvName = (TextView) helper.findView(R.id.tv_col_4);
            TextView tv_price = (TextView) helper.findView(R.id.tv_col_2);
            tvTime.setText(TimeUtil.stampToDate(item.getCreateTime()));
            tvName.setText(item.getSn());
            tvTitle.setText(String.valueOf(item.getSetmealName()));
            tv_price.setText(item.getUnit() + item.getAmount());
        }

    }

    public void setupRecyclerView(RecyclerView.Adapter adapter) {
        refreshLayout.setColorSchemeResources(R.color.refresh_spinner_1, R.color.refresh_spinner_2, R.color.refresh_spinner_3, R.color.refresh_spinner_4);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // The spinner starts on, and the reply or failure handler turns it off.
        refreshLayout.setRefreshing(true);
    }


    public final void fetchRecords(boolean isRefresh) {
        if (isRefresh) {
            // Load-more is switched off while page 0 is in flight, so a scroll cannot also request
            // a page against the old pageNum.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            pageNum = 0;
            presenter.rechargeRecord(192, 0);
        } else {
            presenter.rechargeRecord(193, pageNum);
        }
    }
}
