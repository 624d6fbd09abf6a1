/*
 * Lists BaiduLanModel languages in item_translate_lang rows. Each row shows the display name
 * followed by a region name that BltContant looks up from the nuance code. Selected rows get a
 * check-mark prefix and the app colour; other rows use the neutral text colour. Taps on the name
 * reach the ViewClickListener with the row's layout position.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.translate.model.BaiduLanModel;
import com.solreto.recorderpen.translate.model.BltContant;

import ui.listener.ViewClickListener;

import java.util.List;

public class ChangeTransLanAdapter
  extends BaseQuickAdapter<BaiduLanModel, BaseViewHolder>
{
	public ViewClickListener listener;

	public ChangeTransLanAdapter(List<BaiduLanModel> list, ViewClickListener listener) {
		super(R.layout.item_translate_lang, list);
		this.listener = listener;
	}
	
	public static ViewClickListener getListener(ChangeTransLanAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public void convert(final BaseViewHolder holder, BaiduLanModel model) {
		String nuance_code = model.getNuance_code();
		String region = BltContant.getCountryName(holder.itemView.getContext(),nuance_code);
		// Both branches set the text and the colour, so a recycled row never keeps the previous
		// item's selected look. For example, a selected row reads "√ " + show name + "   (" +
		// region + ")".
		if (model.isSelected()) {
			holder.setText(R.id.lan_name,"√ " + model.getShowName() + "   (" + region + ")");
			holder.setTextColor(R.id.lan_name,holder.itemView.getContext().getResources().getColor(R.color.app_color));
		}else{
			holder.setTextColor(R.id.lan_name,holder.itemView.getContext().getResources().getColor(R.color.text_neutral));
			holder.setText(R.id.lan_name, model.getShowName() + "   (" + region + ")");
		}

		// A new listener is attached on each bind. It reads the position when the tap happens, and
		// does nothing if the listener is null.
		holder.getView(R.id.lan_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getListener(ChangeTransLanAdapter.this) != null) {
					getListener(ChangeTransLanAdapter.this).onClick(view, holder.getLayoutPosition());
				}
			}
		});

	}
}
