/*
 * Renders lanList as plain item_offline_purchase text rows with no click handling. Each row joins
 * BltContant's country name for the flag code with a name from the model. A null list shows as
 * empty. Nothing in this class assigns lanList, so the caller sets the field and notifies the
 * adapter.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.translate.model.BltContant;

import java.util.ArrayList;

public class OfflinePurchaseAdapter
  extends RecyclerView.Adapter<OfflinePurchaseAdapter.OfflinePurchaseViewHolder>
{
	public ArrayList<TranslateLanModel> lanList;

	@Override
	public void onBindViewHolder(@NonNull OfflinePurchaseViewHolder holder, int position)
	  {
	    TranslateLanModel model = this.lanList.get(position);
	    String region = BltContant.getCountryName(AskApplication.getContext(), model.getFlagCode());
	    // 中文显示原名，其它语言显示展示名
	    if (TextUtils.equals(model.getName(), "中文")) {
		    holder.nameView.setText(region + "(" + model.getName() + ")");
	    }else{
		    holder.nameView.setText(region + "(" + model.getShowName() + ")");
	    }
	  }
	  
	  @Override
	  @NonNull
	public OfflinePurchaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
	{
		Context context = viewGroup.getContext();
		// Inflated against the parent with attach set to false, so the row gets the parent's
		// layout params and RecyclerView does the attaching.
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_offline_purchase, viewGroup, false);
	    return new OfflinePurchaseViewHolder(itemView);
	  }
	  
	  @Override
	  public int getItemCount()
	  {
	    return this.lanList != null ? this.lanList.size() : 0;
	  }
	  
	  public class OfflinePurchaseViewHolder
	  extends RecyclerView.ViewHolder
	  {
	    public TextView nameView;
	    public OfflinePurchaseViewHolder(@NonNull View itemView)
	    {
	      super(itemView);
	      this.nameView = itemView.findViewById(R.id.lan_name);

	    }
	  }
}
