/*
 * View holder for a group row of an expandable list. It keeps the row's arrow, container and title
 * views, and swaps the arrow image between up and down as the group expands or collapses.
 */
package com.solreto.recorderpen.recordPen.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.expandrecyclerview.viewholders.GroupViewHolder;

public class LangParentViewHolder extends GroupViewHolder {

    public TextView titleView;
    public ImageView arrowIcon;
    public View itemLayout;

    public LangParentViewHolder(View itemView) {
        super(itemView);
        arrowIcon = (ImageView)itemView.findViewById(R.id.lang_arrow_iv);
        itemLayout = itemView.findViewById(R.id.layout_view);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);

    }

    /**
     * The arrow follows the group state: it points up while the group is expanded and down while
     * it is collapsed.
     */
    @Override
    public void expand() {
        showExpandedIcon();
    }

    @Override
    public void collapse() {
        showCollapsedIcon();
    }

    public final void showExpandedIcon() {
        arrowIcon.setImageResource(R.mipmap.icon_up);
    }

    public final void showCollapsedIcon() {
        arrowIcon.setImageResource(R.mipmap.icon_down);
    }

}
