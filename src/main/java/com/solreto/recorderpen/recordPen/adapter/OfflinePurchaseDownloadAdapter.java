/*
 * Shows offline language packs: each TranslateLanModel gets an item_offline_purchase_download row,
 * and a non-empty list is followed by one footer row from item_recordlist_noting. An item row
 * shows a flag chosen by flag code, its names, and a done or pending marker taken from a
 * per-language unzip flag in SharedPrefs. layoutMode picks a delete or a download icon and the
 * label colour. Footer taps go to the ViewClickListener, and item taps go to the purchase
 * ItemClickListener only while that pack is not marked unzipped.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.translate.model.BltContant;

import ui.listener.ItemClickListener;
import ui.listener.ViewClickListener;
import app.refresh.SharedPrefs;

import java.util.ArrayList;

public class OfflinePurchaseDownloadAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Must be non-null whenever getItemCount is above zero, because getItemViewType and item
	 * binding index into it directly.
	 */
	public ArrayList<TranslateLanModel>                  lanList;
	public ViewClickListener itemClickListener;
	public ItemClickListener<TranslateLanModel> purchaseListener;
	/**
	 * A value of 1 gives the delete icon and the record_item_name label colour. Any other value
	 * gives the download icon and dialog_text3.
	 */
	public int layoutMode = 0;
	/**
	 * These view type ids are returned by getItemViewType. onCreateViewHolder treats every type
	 * other than TYPE_FOOTER as an item.
	 */
	public int TYPE_ITEM = 1;
	public int TYPE_FOOTER = 2;

  public static ViewClickListener getItemClickListener(OfflinePurchaseDownloadAdapter adapter)
  {
    return adapter.itemClickListener;
  }

  public static ItemClickListener getPurchaseListener(OfflinePurchaseDownloadAdapter adapter)
  {
    return adapter.purchaseListener;
  }
  
  public void setItemClickListener(ViewClickListener listener)
  {
    this.itemClickListener = listener;
  }

  // 列表末尾多一个底部项
  @Override
  public int getItemCount()
  {
    // For example, three languages give four rows: positions 0 to 2 are items and position 3 is
    // the footer. A null or empty list gives zero rows and no footer.
    if ((this.lanList != null) && (this.lanList.size() > 0)) {
      return 1 + this.lanList.size();
    }
    return 0;
  }
  
	@Override
	public int getItemViewType(int position)
	{
		// Positions at or past the list size are the footer, which with the count above means only
		// the last position.
		if (position < this.lanList.size()) {
			return this.TYPE_ITEM;
		}
		return this.TYPE_FOOTER;
	}
	  
	public void setDownloadListener(ItemClickListener<TranslateLanModel> listener) {}
	  
	/**
	 * Replaces the list reference and redraws every row, footer included.
	 */
	public void setLanList(ArrayList<TranslateLanModel> lanList)
	{
		this.lanList = lanList;
	    notifyDataSetChanged();
	}
	  
	public void setPurchaseListener(ItemClickListener<TranslateLanModel> listener)
	{
		this.purchaseListener = listener;
	}
	  
	/**
	 * Does not notify the adapter, so the new mode shows only on rows bound after this call.
	 */
	public void setLayoutMode(int layoutMode)
	{
		this.layoutMode = layoutMode;
	}
	  
	public final void setFlagImage(String flagCode, ImageView imageView) {
		// Flag codes not listed here leave the ImageView's current drawable unchanged.
		switch (flagCode) {
			case "zh":
				imageView.setImageResource(R.drawable.flag_china);
				break;
			case "enUS":
				imageView.setImageResource(R.drawable.flag_engine);
				break;
			case "deDE":
				imageView.setImageResource(R.drawable.flag_german);
				break;
			case "esES":
				imageView.setImageResource(R.drawable.flag_spain);
				break;
			case "frFR":
				imageView.setImageResource(R.drawable.flag_france);
				break;
			case "jaJP":
				imageView.setImageResource(R.drawable.flag_japan);
				break;
			case "koKR":
				imageView.setImageResource(R.drawable.flag_south_korea);
				break;
			case "ruRU":
				imageView.setImageResource(R.drawable.flag_russian);
				break;
			case "arSA":
				imageView.setImageResource(R.drawable.flag_arab);
				break;
			default:
				break;
		}
	}

	public ArrayList<TranslateLanModel> getLanList() {
		return this.lanList;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
	{
		// Footer rows only get the item click listener, which receives the position captured at
		// bind time.
		if (holder instanceof NormalViewHolder) {
			final NormalViewHolder normalHolder = (NormalViewHolder) holder;
			normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getItemClickListener(OfflinePurchaseDownloadAdapter.this) != null) {
						getItemClickListener(OfflinePurchaseDownloadAdapter.this).onClick(normalHolder.itemView, position);
					}
				}
			});
		}
		if ((holder instanceof OfflinePurchaseDownloadViewHolder))
		{
			OfflinePurchaseDownloadViewHolder viewHolder = (OfflinePurchaseDownloadViewHolder) holder;
			final Context context = viewHolder.doneView.getContext();
			// Both markers are hidden first, so that exactly one is shown later and a recycled row
			// cannot keep the old one.
			viewHolder.doneView.setVisibility(View.INVISIBLE);
			viewHolder.pendingView.setVisibility(View.INVISIBLE);
			final TranslateLanModel model = this.lanList.get(position);
			setFlagImage(model.getFlagCode(), viewHolder.flagView);
			// Rows without resource info stop here: they get a flag, but no new name text, marker
			// or click listener.
			if (model.getResourceInfoBean() == null) {
				return;
			}
			String countryName = BltContant.getCountryName(AskApplication.getContext(), model.getFlagCode());
			viewHolder.nameView.setText(model.getShowName() + "(" + countryName + ")");
			// The key is the prefix plus the flag code. For example, "deDE" reads
			// "sp_offline_unzip_successdeDE" from the "askSpName" store, defaulting to false.
			final boolean unzipped = SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_success" + model.getFlagCode(), false);
			if (unzipped) {
				viewHolder.doneView.setVisibility(View.VISIBLE);
			}else{
				viewHolder.pendingView.setVisibility(View.VISIBLE);
			}
			if (layoutMode == 1) {
				viewHolder.actionIcon.setImageResource(R.drawable.offline_purchase_delete);
				viewHolder.labelView.setTextColor(context.getResources().getColor(R.color.record_item_name));
			}else{
				viewHolder.actionIcon.setImageResource(R.drawable.offline_purchase_download);
				viewHolder.labelView.setTextColor(context.getResources().getColor(R.color.dialog_text3));
			}
			// Both unzipped and position are captured at bind time. If the stored flag changes
			// later, taps use the old value until the row is rebound.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getPurchaseListener(OfflinePurchaseDownloadAdapter.this) != null && !(unzipped)) {
						getPurchaseListener(OfflinePurchaseDownloadAdapter.this).onItemClick(model, position);
					}
				}
			});
		}
	}
	  
	  @Override
	  @NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder viewHolder;
		int resource;
		// Any type other than TYPE_FOOTER falls through to the item layout and its holder class.
		if (viewType == TYPE_FOOTER) {
			resource = R.layout.item_recordlist_noting;
			View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
			viewHolder = new NormalViewHolder(view);
		}else {
			resource = R.layout.item_offline_purchase_download;
			View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
			viewHolder = new OfflinePurchaseDownloadViewHolder(view);
		}
		return viewHolder;
	}

	public class NormalViewHolder
	  extends RecyclerView.ViewHolder
	{
	    public NormalViewHolder(@NonNull View itemView)
	    {
	      super(itemView);
	    }
	}
	  
	/**
	 * Looks up the row's views once per inflated view, so binding only sets their content.
	 */
	public class OfflinePurchaseDownloadViewHolder
	  extends RecyclerView.ViewHolder
	{
		public View     pendingView;
		public TextView labelView;
		public ImageView flagView;
		public TextView nameView;
		public ImageView actionIcon;
		public View doneView;
		public TextView subLabelView;

		public OfflinePurchaseDownloadViewHolder(@NonNull View itemView)
	    {
	      super(itemView);
	      this.nameView = itemView.findViewById(R.id.lan_name);
	      this.subLabelView = itemView.findViewById(R.id.tv_offline_use);
	      this.labelView = itemView.findViewById(R.id.offline_more);
	      this.pendingView = itemView.findViewById(R.id.offline_purchase_padding);
	      this.doneView = itemView.findViewById(R.id.offline_purchase_done);
		  this.flagView = itemView.findViewById(R.id.flagView);
		  this.actionIcon = itemView.findViewById(R.id.action_icon);
	    }
	  }
}
