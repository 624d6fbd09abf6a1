/*
 * Lists recordings in the recycle bin page by page and lets the user restore one, permanently
 * delete one, or delete them all. initView builds the adapter and triggers a refresh. onRefresh
 * asks the presenter for page 1 with code 3984, and the load-more listener asks for the current
 * page with code 3985. Both replies reach onSuccess, which replaces or appends rows and advances
 * page. Restore and delete send codes 3986 and 3988 after storing the row index in recoverPosition
 * or deletePosition, and onSuccess removes that row when the reply arrives. Delete-all uses 3987
 * and empties the list, and updateEmptyView runs after every change.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivityList;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.OnlineRecordMessage;
import com.solreto.recorderpen.recordPen.presenter.imp.AllRecordFragmentPresenter;
import com.solreto.recorderpen.recordPen.utils.TimeUtil;

import app.lib.common.widget.CustomLoadMoreView;
import app.widget.dialog.ThreeButtonDialog;

import java.util.ArrayList;
import java.util.List;

public class RecordRecoverActivity extends BaseActivityList {
    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.right)
    public View right;
    /**
     * Only the adapter's initial data; onSuccess declares a local list with the same name, and
     * later pages go into the adapter through setNewInstance and addData.
     */
    private ArrayList<OnlineRecordMessage.FilelistBean> recordList = new ArrayList<>();
    private RecoverAdapter adapter;
    private AllRecordFragmentPresenter presenter;
    /**
     * Latest page reply, stored by onSuccess. The load-more listener sends nothing while it is
     * null, and its nextPage decides whether more pages exist.
     */
    private OnlineRecordMessage message;
    /**
     * Index captured when the restore request is sent and read in the 3986 branch of onSuccess.
     * Only one value is held, so a second restore sent before the first reply overwrites it.
     */
    private int recoverPosition;
    /**
     * Next page to request. For example, a refresh asks for 1 and success sets 2, then load more
     * asks for 2 and success sets 3.
     */
    private int page = 1;
    /**
     * Index captured when a single delete is sent and read in the 3988 branch of onSuccess; a
     * later delete sent before the reply overwrites it.
     */
    private int deletePosition;

    /**
     * Returns the reply's file list, or a new empty list when the reply or its list is null, so
     * the adapter calls in onSuccess never get null.
     */
    private ArrayList<OnlineRecordMessage.FilelistBean> toFileList(OnlineRecordMessage message) {
        ArrayList<OnlineRecordMessage.FilelistBean> list = new ArrayList<>();
        if (message != null) {
            list = message.getFilelist();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Binds one bin entry per row; implementing LoadMoreModule is what makes getLoadMoreModule
     * available for paging.
     */
    private class RecoverAdapter extends BaseQuickAdapter<OnlineRecordMessage.FilelistBean, BaseViewHolder> implements LoadMoreModule {

        public RecoverAdapter(int layoutResId, List<OnlineRecordMessage.FilelistBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OnlineRecordMessage.FilelistBean item) {
            TextView tv_create_time = holder.getView(R.id.tv_create_time);
            TextView tv_content = holder.getView(R.id.tv_content);
            TextView tv_read_date = holder.getView(R.id.tv_read_date);
            TextView tv_title = holder.getView(R.id.tv_title);
            RelativeLayout rl = holder.getView(R.id.rl);
            tv_create_time.setText(item.getTitle());
            tv_content.setText(item.getContent());
            tv_title.setText(item.getPlace());
            // Duration first comes from timeLength; an exception here is swallowed and the row is
            // still bound.
            try {
                tv_read_date.setText(TimeUtil.longToString(item.getTimeLength()));
            } catch (Exception e) {
            }
            // When timeLength is zero or negative, the duration is derived from the file size
            // through TimeUtil.getMp3Duration; a failure here is only printed.
            try {
                if (item.getTimeLength() <= 0) {
                    tv_read_date.setText(TimeUtil.getMp3Duration(Long.valueOf(item.getFileSize())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, not bind time, so the index still
                    // matches after earlier rows have been removed.
                    showRecoverDialog(item, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(item, holder.getAdapterPosition());
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * Sends the permanent delete under code 3988 and keeps the row index for onSuccess to remove.
     */
    private void physicalDeleteFile(final OnlineRecordMessage.FilelistBean file, int position) {
        presenter.physicalDeleteFile(3988, file.getId());
        deletePosition = position;
    }

    private void physicalDeleteAllFile() {
        presenter.physicalDeleteAllFile(3987);
    }

    /**
     * Sends the restore under code 3986 and keeps the row index for onSuccess to remove.
     */
    private void recoveryRecycleBin(final OnlineRecordMessage.FilelistBean file, int position) {
        presenter.recoveryRecycleBin(3986, file.getId());
        recoverPosition = position;
    }

    /**
     * The dialog is not cancelable, so it closes only through its buttons; confirm sends the
     * delete before closing.
     */
    private void showDeleteDialog(final OnlineRecordMessage.FilelistBean file, final int position) {
        final ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setText(getString(R.string.please_confirm_permanent_delete_file));
        dialog.getMessageView().setText(getString(R.string.warm_tips_delete_recoverable));
        dialog.getCancelView().setText(getString(R.string.negative_cancel));
        dialog.getConfirmView().setText(getString(R.string.positive_confirm));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                physicalDeleteFile(file, position);
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Confirm sends the request that clears the whole bin under code 3987.
     */
    private void showDeleteAllDialog() {
        final ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setText(getString(R.string.please_confirm_all_delete_file));
        dialog.getMessageView().setText(getString(R.string.warm_tips_all_delete_recoverable));
        dialog.getCancelView().setText(getString(R.string.all_cancel_dialog));
        dialog.getConfirmView().setText(getString(R.string.all_delete_dialog));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                physicalDeleteAllFile();
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Confirm sends the restore for this row; like the other dialogs it cannot be dismissed
     * outside its buttons.
     */
    private void showRecoverDialog(final OnlineRecordMessage.FilelistBean file, final int position) {
        final ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setText(getString(R.string.confirm_restore_file));
        dialog.getMessageView().setText(getString(R.string.warm_tips_recover_file_list));
        dialog.getCancelView().setText(getString(R.string.negative_cancel));
        dialog.getConfirmView().setText(getString(R.string.positive_confirm));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoveryRecycleBin(file, position);
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        super.onSuccess(model, requestCode);
        // Refresh (3984) and load more (3985) share the parsing; the reply is kept in message so
        // the load-more listener knows a page has arrived.
        if (requestCode == 3984 || requestCode == 3985) {
            message = (OnlineRecordMessage) model.getData();
            ArrayList<OnlineRecordMessage.FilelistBean> recordList = toFileList(message);
            // A refresh replaces all rows. If the reply is null, the rows stay as they were and
            // page does not advance.
            if (requestCode == 3984) {
                if (message != null) {
                    adapter.setNewInstance(recordList);
                    // A nextPage below 1 marks the last page, so loadMoreEnd stops further
                    // load-more calls.
                    if (message.getNextPage() < 1) {
                        adapter.getLoadMoreModule().loadMoreEnd(false);
                    }
                    page++;
                }
                refreshHelper.stopRefreshing();
            } else {//加载更多
                // The page is appended even when it is empty. A null reply or a nextPage below 1
                // ends paging; otherwise loadMoreComplete lets the next scroll request page again,
                // for example a page 2 reply with nextPage 3 leaves page at 3.
                adapter.addData(recordList);
                if (message == null || message.getNextPage() < 1) {
                    adapter.getLoadMoreModule().loadMoreEnd(false);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();//加载完成
                }
                page++;
            }

            refreshHelper.stopRefreshing();
            updateEmptyView();
        } else if (requestCode == 3986) {
            // Removes the row at the index stored when the restore was sent.
            adapter.removeAt(recoverPosition);
            updateEmptyView();
        } else if (requestCode == 3987) {
            // Passing null empties the adapter's data before the view is redrawn.
            adapter.setList(null);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } else if (requestCode == 3988) {
            adapter.removeAt(deletePosition);
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        // With no rows, the empty view shows and the delete-all button is hidden, so delete-all
        // cannot be opened on an empty bin.
        if (adapter.getData() == null || adapter.getData().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.back, R.id.right})
    public void onClick(View v) {

        // Back closes the screen; right opens the delete-all confirmation.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                showDeleteAllDialog();
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_record_recover;
    }

    /**
     * Creates the presenter and adapter and starts a refresh, whose code 3984 response brings the
     * first rows.
     */
    @Override
    public void initView() {
        presenter = new AllRecordFragmentPresenter(this);
        adapter = new RecoverAdapter(R.layout.item_record, recordList);
        setAdapter(adapter);
        refreshHelper.triggerRefresh();
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The listener requests a page only after the first reply has set message, so scrolling
        // before the refresh answers sends nothing.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (message != null) {
                    presenter.getFilesOnRecycle(3985, page);
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        // Resetting page first makes every refresh start again from the first page.
        page = 1;
        presenter.getFilesOnRecycle(3984, page);
    }
}
