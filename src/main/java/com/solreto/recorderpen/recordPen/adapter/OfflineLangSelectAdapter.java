/*
 * Lists TranslateLanModel languages in item_offline_lang_select rows as the show name plus the
 * country name. If the model reports offline use as available, the name is drawn in dialog_text2
 * and the tv_offline_use notice stays hidden. Otherwise the name is greyed to dialog_text3 and the
 * notice is shown. Taps on every row, usable or not, reach the ViewClickListener with the adapter
 * position, so the listener decides whether to reject unusable picks.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Context;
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

public class OfflineLangSelectAdapter
extends BaseQuickAdapter<TranslateLanModel, BaseViewHolder>
{

	public final ViewClickListener listener;
	public OfflineLangSelectAdapter(List<TranslateLanModel> list, ViewClickListener listener)
	{
		super(R.layout.item_offline_lang_select, list);
		this.listener = listener;
	}
	public static ViewClickListener getListener(OfflineLangSelectAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public void convert(final BaseViewHolder holder, TranslateLanModel model) {
		TextView nameView = (TextView) holder.getView(R.id.tvContent);
		Context context = nameView.getContext();
		TextView labelView = (TextView) holder.getView(R.id.tv_offline_use);
		String region = BltContant.getCountryName(AskApplication.getContext(), model.getFlagCode());
		nameView.setText(model.getShowName() + "(" + region + ")");
		// 离线不可用时显示提示
		if (model.isOfflineCanUse()) {
			nameView.setTextColor(context.getResources().getColor(R.color.dialog_text2));
			// INVISIBLE keeps the notice's space, so row layout stays the same in both states.
			labelView.setVisibility(View.INVISIBLE);
		}else{
			nameView.setTextColor(context.getResources().getColor(R.color.dialog_text3));
			labelView.setVisibility(View.VISIBLE);
		}
		// The listener is attached on each bind and reads the adapter position at tap time.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getListener(OfflineLangSelectAdapter.this) != null) {
					getListener(OfflineLangSelectAdapter.this).onClick(view, holder.getAdapterPosition());
				}
			}
		});
	}
}
