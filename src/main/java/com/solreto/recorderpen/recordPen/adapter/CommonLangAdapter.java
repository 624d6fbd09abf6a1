/*
 * Shows TranslateLanModel entries in item_common_lang rows. The row text is BltContant's country
 * name for the model's flag code, followed by the region in parentheses, for example
 * "name(region)". Whole-row taps reach the ViewClickListener with the holder's adapter position
 * when that listener is non-null.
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

public class CommonLangAdapter
extends BaseQuickAdapter<TranslateLanModel, BaseViewHolder>
{
	public final ViewClickListener listener;

	public CommonLangAdapter(List<TranslateLanModel> list, ViewClickListener listener)
	{
		super(R.layout.item_common_lang, list);
		this.listener = listener;
	}
	public static ViewClickListener getListener(CommonLangAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public void convert(final BaseViewHolder holder, TranslateLanModel model) {
		TextView nameView = (TextView) holder.getView(R.id.tvContent);
		String region = BltContant.getRegion(AskApplication.getContext(), model.getFlagCode());
		nameView.setText(BltContant.getCountryName(AskApplication.getContext(), model.getFlagCode()) + "(" + region + ")");
		// The position is read from the holder at tap time, so it follows the row if items move
		// after binding.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getListener(CommonLangAdapter.this) != null) {
					getListener(CommonLangAdapter.this).onClick(view, holder.getAdapterPosition());
				}
			}
		});
	}
}
