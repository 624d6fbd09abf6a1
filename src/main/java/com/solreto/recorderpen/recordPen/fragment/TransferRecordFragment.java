/*
 * Shows a paged list of transfer records of one type; the type comes from the fragment arguments
 * and defaults to 111. fetchRecords asks the presenter for a page under request code 192 for a
 * refresh or 193 for a load-more, passing the type each time. onSuccess or onFailed then receives
 * the reply and updates the adapter, the paging state and the empty view. Each row shows the
 * serial number, time and duration, and a status label for status 1 or 2.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.content.Context;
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
import com.solreto.recorderpen.recordPen.newUI.bean.ResumeRecordBean;
import com.solreto.recorderpen.recordPen.presenter.imp.ConsumePresenter;
import com.solreto.recorderpen.recordPen.utils.TimeUtil;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.lib.common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordFragment extends BaseFragmentList implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rlData)
    public RecyclerView recyclerView;

    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;

    /**
     * Record type sent with every request; it stays 111 unless the arguments supply another.
     */
    public int recordType = 111;
    /**
     * Next page index for a load-more; a refresh resets it to 0, and it rises by one after each
     * non-empty reply.
     */
    public int pageNum = 0;
    public ArrayList<ResumeRecordBean.ConsumelistBean> consumeList = new ArrayList<>();

    public TransferRecordAdapter adapter;
    public ResumeRecordBean resumeRecord;

    public ConsumePresenter presenter;

    /**
     * Stores the type under "type", which onAttach reads back before any request is made.
     */
    public static TransferRecordFragment newInstance(int type) {
        TransferRecordFragment fragment = new TransferRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.common_refresh_recycler_view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view exists, so recordType is already set when initData starts
        // fetching. Without arguments the default stays.
        Bundle bundle = getArguments();
        if (bundle != null) {
            recordType = bundle.getInt("type", 111);
        }

    }

    @Override
    public void onFailed(int requestCode) {
        super.onFailed(requestCode);

        // On failure both indicators stop; load-more stays enabled, so the next scroll retries the
        // same pageNum.
        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onListSuccess(int reqId, BaseListModel model) {

    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        super.onSuccess(model, requestCode);
        // Other request codes are left to the base class.
        if (requestCode == 192 || requestCode == 193) {

            refreshLayout.setRefreshing(false);
            adapter.getLoadMoreModule().loadMoreComplete();
            resumeRecord = (ResumeRecordBean) model.getData();


            // A null reply, a null list and an empty list are all treated as no data.
            if (resumeRecord != null && resumeRecord.getConsumelist() != null && resumeRecord.getConsumelist().size() > 0) {
                List<ResumeRecordBean.ConsumelistBean> record_list = resumeRecord.getConsumelist();
                // Example: a refresh returning 20 records with nextPage 1 replaces the list,
                // enables load-more and moves pageNum from 0 to 1; the next load-more asks for
                // page 1 and appends.
                if (requestCode == 192)
                    adapter.setList(record_list);
                else adapter.addData(record_list);

                // A zero or negative nextPage ends paging with the end footer.
                if (resumeRecord.getNextPage() > 0)
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                else adapter.getLoadMoreModule().loadMoreEnd();
                // Only a non-empty page advances the index.
                pageNum++;
            } else if (requestCode == 193) {
                // An empty load-more reply ends paging instead of advancing.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            // Only a refresh can change the empty view's visibility; load-more replies leave it as
            // it was.
            if (requestCode == 192) {
                if (resumeRecord == null || resumeRecord.getConsumelist() == null || resumeRecord.getConsumelist().size() == 0)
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

    @Override
    public void initView() {
        // The presenter and adapter must exist before initData calls fetchRecords.
        presenter = new ConsumePresenter(this);
        // The empty hint is set in code here because the same layout also serves the billing list.
        tvEmpty.setText(getString(R.string.text_consume_list_tip_1));
        adapter = new TransferRecordAdapter(R.layout.item_transfer_record, consumeList);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        setupRecyclerView(adapter);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more stays off until a reply reports another page.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchRecords(false);
            }
        });

    }

    public class TransferRecordAdapter extends BaseQuickAdapter<ResumeRecordBean.ConsumelistBean, BaseViewHolder> implements LoadMoreModule {

        public TransferRecordAdapter(int layoutResId, List<ResumeRecordBean.ConsumelistBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ResumeRecordBean.ConsumelistBean item) {
            TextView tvTitle = (TextView) helper.findView(R.id.tv_title);
            TextView tvSerialNum = (TextView) helper.findView(R.id.tv_col_4);
            TextView tvDuration = (TextView) helper.findView(R.id.tvDuration);
            TextView tv_time = (TextView) helper.findView(R.id.tv_col_1);
            View iv_status = helper.findView(R.id.iv_status);
            TextView tv_status = helper.findView(R.id.tv_status);
            // Reset first because rows are recycled; without it, a row whose status is neither 1
            // nor 2 could keep an icon shown for an earlier item.
            iv_status.setVisibility(View.GONE);
            if (item.getStatus() == 1) {
                iv_status.setVisibility(View.VISIBLE);
                tv_status.setText(getString(R.string.text_transfer_status_transferring));
            } else if (item.getStatus() == 2) {
                iv_status.setVisibility(View.VISIBLE);
                tv_status.setText(getString(R.string.text_transfer_status_completed));
            }
            // Time and duration are formatted by TimeUtil from the item's creation time and voice
            // length.
            tvSerialNum.setText(String.valueOf(item.getVoiceSerNum()));
            tv_time.setText(TimeUtil.stampToDate(item.getCreateTime()));
            tvDuration.setText(TimeUtil.longToString(item.getVoiceLength()));
        }

    }

    public void setupRecyclerView(RecyclerView.Adapter adapter) {
        refreshLayout.setColorSchemeResources(R.color.refresh_spinner_1, R.color.refresh_spinner_2, R.color.refresh_spinner_3, R.color.refresh_spinner_4);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // The spinner starts on and is stopped by onSuccess or onFailed.
        refreshLayout.setRefreshing(true);
    }


    public final void fetchRecords(boolean isRefresh) {
        if (isRefresh) {
            // Load-more is off while page 0 loads, so a scroll cannot fire a load-more against the
            // old pageNum.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            pageNum = 0;
            presenter.consumeRecord(192, 0, recordType);
        } else {
            presenter.consumeRecord(193, pageNum, recordType);
        }
    }


}
