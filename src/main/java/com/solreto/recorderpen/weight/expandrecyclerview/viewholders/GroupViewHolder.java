package com.solreto.recorderpen.weight.expandrecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shared.app.core.widget.expand.listener.OnGroupItemClickListener;

/**
 * The row of a group: a click reports it and opens or closes the group; expand() and collapse()
 * show the new state.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnGroupItemClickListener listener;
    public OnGroupItemClickListener toggle;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onGroupItemClick(getAdapterPosition());
        if (toggle != null) toggle.onGroupItemClick(getAdapterPosition());
    }

    public void expand() {
    }

    public void collapse() {
    }
}
