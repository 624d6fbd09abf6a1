/*
 * Lists translation-language search results, each shown as the country name followed by the region
 * in parentheses, both looked up from the language's flag code. A row tap reports the view and the
 * holder's layout position to the listener given at construction. A null listener makes taps do
 * nothing.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.translate.model.BltContant;

import ui.listener.ViewClickListener;

import java.util.List;

public class SearchLangAdapter extends BaseQuickAdapter<TranslateLanModel, BaseViewHolder> {

    public final ViewClickListener itemClickListener;

    public SearchLangAdapter(List<TranslateLanModel> list, ViewClickListener listener) {
        super(R.layout.app_item_recording_my_file, list);
        itemClickListener = listener;
    }

    @Override
    public void convert(final BaseViewHolder holder,TranslateLanModel model) {
        TextView textView = holder.findView(R.id.tv_file_audio_content);
        String region = BltContant.getRegion(AskApplication.getContext(), model.getFlagCode());
        textView.setText(BltContant.getCountryName(AskApplication.getContext(),model.getFlagCode()) + "(" + region + ")");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The layout position is read at tap time, so it reflects the row's current
                    // place even if the list changed after binding.
                    itemClickListener.onClick(v, holder.getLayoutPosition());
                }
            }
        });
    }
}
