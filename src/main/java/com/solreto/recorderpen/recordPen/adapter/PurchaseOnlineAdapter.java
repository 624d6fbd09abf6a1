/*
 * Shows online purchase packages from RechargePackageV2Mode as a single-choice RecyclerView. Each
 * row gives the time length, the current price and a struck-through original price, both prices
 * prefixed by the package symbol. setPackages swaps the list and redraws. A tap stores the row's
 * position in selectedPosition and rebinds every row, so the chosen row takes the orange selector
 * background and text while all others turn gray.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RechargePackageV2Mode;

import java.util.List;

public class PurchaseOnlineAdapter extends RecyclerView.Adapter<PurchaseOnlineAdapter.OfflineRechargeViewHolder> {

    public List<RechargePackageV2Mode.RechargePackage> packages;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Starts at 0, so the first package is chosen until a row is tapped; getSelectedPosition
     * returns it.
     */
    public int selectedPosition = 0;
    public String name;

    public PurchaseOnlineAdapter(String name, boolean originalPrice){
        this.name = name;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binds run only once a list is set.
        if (packages != null) {
            return packages.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public OfflineRechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_online, parent, false);

        return new OfflineRechargeViewHolder(view);

    }

    public void setPackages(List<RechargePackageV2Mode.RechargePackage> packages) {
        this.packages = packages;
        // Rebinds every row. selectedPosition is left as it was, so the same index is chosen in
        // the new list.
        notifyDataSetChanged();
    }

    public void setShowOriginalPrice(boolean originalPrice) {
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineRechargeViewHolder holder, final int position) {
        RechargePackageV2Mode.RechargePackage rp = packages.get(position);

        Context context = holder.originalPrice.getContext();

        // setFlags replaces the whole paint flag set, so strike-through and anti-aliasing are
        // given together in one call and reapplied on every bind.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.timeLength.setText(String.valueOf(rp.getTimeLength()));
        // With a text symbol, + joins it to the price, so symbol "$" and price 30 give "$30";
        // String.valueOf then passes that text through unchanged.
        holder.price.setText(String.valueOf(rp.getSymbol()+rp.getSetmealPrice()));
        holder.originalPrice.setText(String.valueOf(rp.getSymbol()+rp.getPrice()));

        // Both branches set the background and all five text colours so a recycled holder never
        // keeps the last row's colours. Label and title keep their text from the layout and are
        // only recoloured here.
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.mipmap.ic_purchase_online_selector);
            holder.timeLength.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
            holder.label.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
            holder.title.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
            holder.price.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
            holder.originalPrice.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
        } else {
            holder.container.setBackgroundResource(R.mipmap.ic_purchase_online);
            holder.timeLength.setTextColor(context.getResources().getColor(R.color.purchase_online_text_gray));
            holder.label.setTextColor(context.getResources().getColor(R.color.purchase_online_text_gray));
            holder.title.setTextColor(context.getResources().getColor(R.color.purchase_online_text_gray));
            holder.price.setTextColor(context.getResources().getColor(R.color.purchase_online_text_gray));
            holder.originalPrice.setTextColor(context.getResources().getColor(R.color.purchase_online_text_gray));
        }


        // Keeps the position from this bind. A tap marks it as chosen and rebinds all rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }


    public class OfflineRechargeViewHolder extends RecyclerView.ViewHolder {

        public TextView timeLength, label;
        public TextView title;
        public TextView price;
        public TextView originalPrice;
        /**
         * A plain View, so its background is set by resource id from the mipmap images.
         */
        public View container;

        public OfflineRechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeLength = itemView.findViewById(R.id.timeLength);
            label = itemView.findViewById(R.id.time_label);
            title = itemView.findViewById(R.id.online_title);
            price = itemView.findViewById(R.id.online_price);
            originalPrice = itemView.findViewById(R.id.original_price);
            container = itemView.findViewById(R.id.item_container);
        }
    }
}
