/*
 * Shows a list of recharge packages as a single-choice RecyclerView. Each row shows the name,
 * price, unit and symbol of a RechargePackageMode.SetmeallistBean, drawn in orange when its
 * position equals selectedPosition and in gray otherwise. A tap on a row stores its position in
 * selectedPosition and calls notifyDataSetChanged, so every visible row is rebound and the
 * previous choice turns gray again. selectedPosition is public, so other code can read or set the
 * choice directly.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RechargePackageMode;

import java.util.ArrayList;

public class OfflineRechargeAdapter extends RecyclerView.Adapter<OfflineRechargeAdapter.OfflineRechargeViewHolder> {
    /**
     * Callers assign this directly, since there is no setter; after replacing it they need to call
     * notifyDataSetChanged for the list to redraw. Null counts as an empty list.
     */
    public ArrayList<RechargePackageMode.SetmeallistBean> items;
    /**
     * Starts at 0, so the first package appears chosen before any tap. It is not checked against
     * the list size, so a value past the end matches no row.
     */
    public int selectedPosition = 0;

    @NonNull
    @Override
    public OfflineRechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_recharge, parent, false);

        return new OfflineRechargeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull OfflineRechargeViewHolder holder, final int position) {
        // Only reached for positions below getItemCount, so items is non-null here.
        RechargePackageMode.SetmeallistBean bean = items.get(position);
        Context context = holder.name.getContext();

        holder.name.setText(String.valueOf(bean.getName()));
        holder.price.setText(String.valueOf(bean.getSetmealPrice()));
        holder.unit.setText(String.valueOf(bean.getUnit()));
        holder.symbol.setText(String.valueOf(bean.getSymbol()));

        // Both branches set the background and all five text colours because holders are recycled.
        // A property skipped here would keep the style of whatever package the holder showed last.
        if (position == selectedPosition) {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.select_offine_bg));
            holder.label.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
            holder.name.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
            holder.price.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
            holder.unit.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
            holder.symbol.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));

        } else {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.offine_bg));
            holder.label.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.name.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.price.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.unit.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.symbol.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
        }


        // A new listener replaces the old one on every bind and keeps the position it was bound
        // with. A tap marks that position and rebinds every row, so afterwards exactly one row
        // shows the orange style.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    public class OfflineRechargeViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView label;
        public TextView price;
        public TextView unit;
        public TextView symbol;
        public ConstraintLayout container;

        public OfflineRechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            label = itemView.findViewById(R.id.label);
            price = itemView.findViewById(R.id.price);
            unit = itemView.findViewById(R.id.unit);
            symbol = itemView.findViewById(R.id.symbol);
            container = itemView.findViewById(R.id.item_container);
        }
    }
}
