/*
 * View holder for a child row of an expandable list. It looks up the row's title text view once,
 * so binding code can set the text without searching the row again.
 */
package com.solreto.recorderpen.recordPen.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.weight.expandrecyclerview.viewholders.ChildViewHolder;

public class LangChildViewHolder extends ChildViewHolder {

    public TextView titleView;

    public LangChildViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.lang_child_title_textview);

    }
}
