/*
 * Supplies the footer layout that the list adapter's load-more support shows below a paged list.
 * getRootView inflates view_load_more for the footer holder. The other methods hand back its child
 * views for the loading, complete, end and failed states, and the base class switches between them
 * as the load state changes.
 */
package app.lib.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.recorderpen.R;

/**
 * The footer of a paged list: loading, failed (tap to retry), end of list.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        // attachToRoot is false because the adapter attaches the footer itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_complete);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_fail);
    }
}
