/*
 * Shows TranslateLanModel entries in item_history_select_lang rows as the country name plus the
 * region for each flag code. The row at adapter position 0 is highlighted: its flag icon is
 * visible, and its text and divider use record_item_name. Every other row hides the icon and uses
 * dialog_text3. Row taps reach the ViewClickListener with the adapter position.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.translate.model.BltContant;

import ui.listener.ViewClickListener;

import java.util.List;

public class HistorySelectLangAdapter
extends BaseQuickAdapter<TranslateLanModel, BaseViewHolder> {
	public final ViewClickListener listener;

	public HistorySelectLangAdapter(List<TranslateLanModel> list, ViewClickListener listener) {
		super(R.layout.item_history_select_lang, list);
		this.listener = listener;
	}
	public static ViewClickListener getListener(HistorySelectLangAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public void convert(final BaseViewHolder holder, TranslateLanModel model) {
		TextView textView = holder.itemView.findViewById(R.id.lan_name);
		ImageView imageView = holder.itemView.findViewById(R.id.iv_flag);
		View view = holder.itemView.findViewById(R.id.divline);
		String region = BltContant.getRegion(AskApplication.getContext(), model.getFlagCode());
		textView.setText(BltContant.getCountryName(AskApplication.getContext(), model.getFlagCode()) + "(" + region + ")");
		// 只有第一项高亮显示
		if (holder.getAdapterPosition() != 0) {
			imageView.setVisibility(View.GONE);
			textView.setTextColor(textView.getContext().getResources().getColor(R.color.dialog_text3));
			view.setBackgroundColor(view.getContext().getResources().getColor(R.color.dialog_text3));
		}else{
			imageView.setVisibility(View.VISIBLE);
			textView.setTextColor(textView.getContext().getResources().getColor(R.color.record_item_name));
			view.setBackgroundColor(view.getContext().getResources().getColor(R.color.record_item_name));
		}
		// The position is read at tap time; taps are ignored when the listener is null.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getListener(HistorySelectLangAdapter.this) != null) {
					getListener(HistorySelectLangAdapter.this).onClick(view, holder.getAdapterPosition());
				}
			}
		});
	}
}
