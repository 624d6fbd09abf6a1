package com.solreto.recorderpen.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The record list's footer: says that the next page loads, that there is no more, or that a tap
 * loads the next page.
 */
public class DefineLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {
    public final TextView textView;
    public SwipeRecyclerView.LoadMoreListener loadMoreListener;

    public DefineLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        textView = new TextView(context);
        addView(textView);
        setOnClickListener(this);
    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        textView.setText(R.string.load_more_loading);
    }

    /** An empty list shows nothing here; a full one that has no more says so. */
    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (hasMore) {
            setVisibility(GONE);
        } else {
            setVisibility(dataEmpty ? GONE : VISIBLE);
            textView.setText(R.string.load_more_none);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        textView.setText(R.string.load_more_tap);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        textView.setText(errorMessage);
    }

    @Override
    public void onClick(View v) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
