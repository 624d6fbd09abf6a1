/*
 * Lists the user's recharge cards in two lists. initData sends a free-card query (tag 1949) and an
 * all-prepaid-card query (tag 1948) through payPresenter, then builds one RecyclerView and adapter
 * for each list. Replies arrive in onSuccess, which matches the tag and hands the card list to
 * RechargeCardAdapter or FreeCardAdapter. initPresenter must create payPresenter before initData
 * runs, and both adapters must exist before onSuccess is reached. The recharge button opens
 * RechargeNewActivity for buying online.
 */
package com.solreto.recorderpen.recordPen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.pay.ImplPayPresenter;
import com.solreto.recorderpen.recordPen.model.AllPrepaidCardMode;
import com.solreto.recorderpen.recordPen.newUI.ui.RechargeNewActivity;

import app.lib.common.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;
import java.util.List;

public class MyRechargeCardActivity extends BaseActivity {
    @BindView(R.id.rlData)
    public RecyclerView recyclerView;
    @BindView(R.id.rvFree)
    public RecyclerView rvFree;
    public RechargeCardAdapter rechargeCardAdapter;
    /**
     * Empty list given to RechargeCardAdapter as its starting data, so the prepaid list shows no
     * rows until the 1948 reply arrives.
     */
    public ArrayList<AllPrepaidCardMode.CardListBean> cardList = new ArrayList<>();
    public FreeCardAdapter freeCardAdapter;
    /**
     * Set in initPresenter and used at the start of initData, so it must be created first.
     */
    public ImplPayPresenter payPresenter;

    /**
     * The flags are the request tags passed to the presenter in initData: 1948 for all prepaid
     * cards and 1949 for free cards. Any other flag is handled only by the base class.
     */
    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        if (requestCode == 1948) {
            // 所有充值卡
            AllPrepaidCardMode data = (AllPrepaidCardMode) baseModel.getData();
            // A reply with null data or a null card list leaves the adapter unchanged, so the
            // screen keeps whatever it already showed.
            if (data != null && data.getCardList() != null) {
                List<AllPrepaidCardMode.CardListBean> cardList = data.getCardList();
                rechargeCardAdapter.setList(cardList);
            }
        } else if (requestCode == 1949) {
            // 免费试用卡
            AllPrepaidCardMode data = (AllPrepaidCardMode) baseModel.getData();
            if (data != null && data.getCardList() != null) {
                List<AllPrepaidCardMode.CardListBean> cardList = data.getCardList();
                freeCardAdapter.setCards(cardList);
            }
        }
    }

    @OnClick({R.id.img_back, R.id.rlOk})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rlOk:
                startActivity(new Intent(MyRechargeCardActivity.this, RechargeNewActivity.class).putExtra("go_buy_online", true));
                break;
        }
    }

    @Override
    public void initData() {
        // onSuccess dereferences both adapters, so replies must be handled only after this method
        // has returned and created them.
        showLoading();
        payPresenter.queryMyFreeCard(1949);
        payPresenter.queryMyAllPrepaidCard(1948);
        rechargeCardAdapter = new RechargeCardAdapter(R.layout.item_prepaid_card, cardList);

        // A custom load-more footer is installed, but load-more is switched off at the end of this
        // method and nothing in this class turns it back on.
        rechargeCardAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(rechargeCardAdapter);

        // Starts with no cards; getItemCount reports 0 until setCards is called.
        freeCardAdapter = new FreeCardAdapter();
        rvFree.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvFree.setAdapter(freeCardAdapter);

        rechargeCardAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void initPresenter() {
        payPresenter = new ImplPayPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_recharge_card;
    }

    /**
     * Binds prepaid cards to item_prepaid_card rows; implementing LoadMoreModule is what makes
     * getLoadMoreModule available to initData.
     */
    public class RechargeCardAdapter extends BaseQuickAdapter<AllPrepaidCardMode.CardListBean, BaseViewHolder> implements LoadMoreModule {

        public RechargeCardAdapter(int layoutResId, List<AllPrepaidCardMode.CardListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, AllPrepaidCardMode.CardListBean item) {
            TextView time = helper.findView(R.id.tvTime);
            RelativeLayout status = helper.findView(R.id.rlStatus);
            TextView statusText = helper.findView(R.id.tvStatus);
            TextView endTime = helper.findView(R.id.tvEffectiveDate);
            int itemStatus = item.getStatus();
            // Reset to visible first because rows are recycled: a row hidden for a status-1 card
            // would otherwise stay hidden when reused for a used-up or expired card.
            status.setVisibility(View.VISIBLE);
            // Status 1 hides the badge, 2 shows the used-up text, and any other value, for example
            // 0 or 3, shows the expired text.
            if (itemStatus == 1) {
                status.setVisibility(View.GONE);
            } else {
                if (itemStatus == 2) {
                    statusText.setText(getString(R.string.card_status_used_up));
                } else {
                    statusText.setText(getString(R.string.card_status_expired));
                }
            }
            time.setText(String.valueOf(item.getTimeLength()));
            endTime.setText(item.getEndTime());
        }
    }


    /**
     * Plain RecyclerView adapter for free trial cards; it keeps the list passed to setCards by
     * reference and redraws everything on each update.
     */
    public class FreeCardAdapter extends RecyclerView.Adapter<FreeCardAdapter.FreeCardViewHolder> {
        public List<AllPrepaidCardMode.CardListBean> cards;

        @NonNull
        @Override
        public FreeCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            // Inflated against the parent for its layout params but not attached, since the
            // RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_free_trial_card, parent, false);
            return new FreeCardViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull FreeCardViewHolder freeCardViewHolder, int position) {
            AllPrepaidCardMode.CardListBean card = cards.get(position);
            // Each value goes through String.valueOf, so a numeric length of 30 is shown as the
            // text 30.
            freeCardViewHolder.createTimeView.setText(String.valueOf(card.getCreateTime()));
            freeCardViewHolder.endTimeView.setText(String.valueOf(card.getEndTime()));
            freeCardViewHolder.timeLengthView.setText(String.valueOf(card.getTimeLength()));
        }

        public void setCards(List<AllPrepaidCardMode.CardListBean> cards) {
            this.cards = cards;
            // Rebinds every row, since the old and new lists are not compared.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (cards != null) {
                return cards.size();
            } else {
                return 0;
            }
        }

        /**
         * Caches the three TextViews once per inflated row: tvDate shows the creation time,
         * tvMinute the length and tvEndDate the end time.
         */
        public class FreeCardViewHolder extends RecyclerView.ViewHolder {
            public TextView createTimeView;
            public TextView endTimeView;
            public TextView timeLengthView;

            public FreeCardViewHolder(@NonNull View itemView) {
                super(itemView);
                createTimeView = itemView.findViewById(R.id.tvDate);
                timeLengthView = itemView.findViewById(R.id.tvMinute);
                endTimeView = itemView.findViewById(R.id.tvEndDate);
            }
        }

    }
}
