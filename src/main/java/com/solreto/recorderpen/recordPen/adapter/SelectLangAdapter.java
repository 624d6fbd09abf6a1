/*
 * Shows translation languages as an expandable list. Each group is a WrapLangMode whose header
 * names its main language, and its children are TranslateLanModel variants shown as country and
 * region. Group taps report the whole WrapLangMode and child taps report one variant, both through
 * the TranslateCallback set with setListener. With no listener, taps are ignored.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.adapter.viewholder.LangChildViewHolder;
import com.solreto.recorderpen.recordPen.adapter.viewholder.LangParentViewHolder;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.model.WrapLangMode;
import com.solreto.recorderpen.translate.model.BltContant;
import com.solreto.recorderpen.weight.expandrecyclerview.ExpandableRecyclerViewAdapter;
import com.solreto.recorderpen.weight.expandrecyclerview.models.ExpandableGroup;

import app.translate.TranslateCallback;
import shared.app.core.widget.expand.listener.OnGroupItemClickListener;

import java.util.List;

public class SelectLangAdapter extends ExpandableRecyclerViewAdapter<LangParentViewHolder,LangChildViewHolder> {

    public TranslateCallback listener;

    public SelectLangAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public LangParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.app_item_select_language_parent, parent, false);
        return new LangParentViewHolder(view);
    }

    @Override
    public LangChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.app_item_select_language_child, parent, false);
        return new LangChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(LangChildViewHolder holder, int flatPosition, ExpandableGroup group, final int childIndex) {
        final WrapLangMode wrapMode = (WrapLangMode) group;
        if (group instanceof WrapLangMode) {
            Object item = wrapMode.getItems().get(childIndex);
            if (item instanceof TranslateLanModel) {
                TranslateLanModel model = (TranslateLanModel) item;
                String region = BltContant.getRegion(AskApplication.getContext(), model.getFlagCode());
                String name = BltContant.getCountryName(AskApplication.getContext(),model.getFlagCode());
                holder.titleView.setText(name + "(" + region + ")");
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The item is fetched again at tap time using the captured childIndex.
                    TranslateLanModel model = (TranslateLanModel) wrapMode.getItems().get(childIndex);
                    listener.onTranslateLanSelected(model);
                }
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(LangParentViewHolder holder, int flatPosition, ExpandableGroup group) {
        final WrapLangMode wrapMode = (WrapLangMode) group;
        // The header shows the language's display name followed by the country name derived from
        // its flag code.
        TranslateLanModel baiduLanModel = (TranslateLanModel) wrapMode.getBaiduLanModel();
        String name = BltContant.getCountryName(AskApplication.getContext(),baiduLanModel.getFlagCode());
        holder.titleView.setText(baiduLanModel.getShowName() + "(" + name + ")");
        // The arrow appears only for groups that have child variants, so a group with an empty
        // list looks like a plain row.
        if (wrapMode.getItems().size() > 0) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so it reports the group currently shown by this
        // recycled holder.
        holder.setOnGroupItemClickListener(new OnGroupItemClickListener() {
            @Override
            public void onGroupItemClick(int position) {
                if (listener != null) {
                    listener.onWrapLangSelected(wrapMode);
                }
            }
        });
    }

    public void setListener(TranslateCallback listener) {
        this.listener = listener;
    }
}
