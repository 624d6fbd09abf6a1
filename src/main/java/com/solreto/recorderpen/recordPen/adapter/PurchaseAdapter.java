/*
 * Shows purchasable packages from RechargePackageV2Mode as a single-choice RecyclerView. Each row
 * has a title, subtitle, price, unit, symbol and a struck-through original price. setPackages
 * swaps the list and redraws, and a tap stores the row's position in selectedPosition and rebinds
 * all rows. The row at selectedPosition gets one of two colour schemes, picked once by the
 * highlight flag given to the constructor, while every other row gets the same gray scheme.
 * showOriginalPrice decides whether the original price is shown at all.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RechargePackageV2Mode;

import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.OfflineRechargeViewHolder> {
    public List<RechargePackageV2Mode.RechargePackage> packages;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Starts at 0, so the first package counts as chosen until a row is tapped.
     */
    public int selectedPosition = 0;
    public String name;
    /**
     * Read on each bind. It is false by default, which hides the original price.
     */
    public boolean showOriginalPrice;
    /**
     * Fixed at construction. True picks the select_purchase_* set for the chosen row and false
     * picks the *2 set; unselected rows look the same either way.
     */
    public final boolean highlight;

    public PurchaseAdapter(String name, boolean highlight){
        this.name = name;
        this.highlight = highlight;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binds happen only once a list is set.
        if (packages != null) {
            return packages.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public OfflineRechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase, parent, false);

        return new OfflineRechargeViewHolder(view);

    }

    public void setPackages(List<RechargePackageV2Mode.RechargePackage> packages) {
        this.packages = packages;
        // Rebinds every row. selectedPosition is kept, so it may point at a different package in
        // the new list, or past its end.
        notifyDataSetChanged();
    }

    public void setShowOriginalPrice(boolean showOriginalPrice) {
        // Does not notify the adapter, so rows already bound keep their old visibility until the
        // next rebind, such as from setPackages or a tap.
        this.showOriginalPrice = showOriginalPrice;
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineRechargeViewHolder holder, final int position) {
        RechargePackageV2Mode.RechargePackage rp = packages.get(position);

        Context context = holder.price.getContext();

        // Set on every bind because holders are reused across rows.
        holder.originalPrice.setVisibility(showOriginalPrice ? View.VISIBLE : View.GONE);
        holder.price.setText(String.valueOf(rp.getSetmealPrice()));
        holder.originalPrice.setText(String.valueOf(rp.getPrice()));
        holder.unit.setText(String.valueOf(rp.getUnit()));
        holder.symbol.setText(String.valueOf(rp.getSymbol()));
        // Appending "" turns any value into text, and a null name or subtitle shows as the word
        // null.
        holder.title.setText(rp.getName() + "");
        holder.subtitle.setText(rp.getSubtitle() + "");

        // There are three cases: chosen with highlight true, chosen with highlight false, and not
        // chosen. Each case sets the same eight properties, so a recycled holder never keeps
        // another row's look. For example, with highlight false, tapping row 2 rebinds it with
        // select_purchase_bg2 and ic_purchase_24dp_71aaff, while the previously chosen row falls
        // back to the gray bg3 set.
        if (position == selectedPosition) {
            if (highlight) {
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.select_purchase_bg));
                holder.price.setTextColor(context.getResources().getColor(R.color.purchase_item_price));
                holder.unit.setTextColor(context.getResources().getColor(R.color.purchase_item_price));
                holder.symbol.setTextColor(context.getResources().getColor(R.color.purchase_item_price));
                holder.background.setBackground(context.getResources().getDrawable(R.drawable.select_purchase_header));
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.purchase_item_price));
                // The title uses the same orange in both chosen schemes; only the other parts
                // differ.
                holder.title.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
                holder.icon.setImageResource(R.mipmap.ic_purchase_24dp_e786ff);
            } else {
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.select_purchase_bg2));
                holder.price.setTextColor(context.getResources().getColor(R.color.purchase_item_price2));
                holder.unit.setTextColor(context.getResources().getColor(R.color.purchase_item_price2));
                holder.symbol.setTextColor(context.getResources().getColor(R.color.purchase_item_price2));
                holder.background.setBackground(context.getResources().getDrawable(R.drawable.select_purchase_header2));
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.purchase_item_price2));
                holder.title.setTextColor(context.getResources().getColor(R.color.tab_selector_text_orange));
                holder.icon.setImageResource(R.mipmap.ic_purchase_24dp_71aaff);
            }

        } else {

            holder.container.setBackground(context.getResources().getDrawable(R.drawable.select_purchase_bg3));
            holder.price.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.unit.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.symbol.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.background.setBackground(context.getResources().getDrawable(R.drawable.select_purchase_header3));
            holder.subtitle.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.title.setTextColor(context.getResources().getColor(R.color.recharge_text_gray));
            holder.icon.setImageResource(R.mipmap.ic_purchase_24dp_9fa0a4);
        }



        // Keeps the position from this bind. A tap sets it as chosen and rebinds all rows, so only
        // that row shows the chosen scheme.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Looks up every view once, so each bind only sets text, colours and images.
     */
    public class OfflineRechargeViewHolder extends RecyclerView.ViewHolder {

        public TextView title, subtitle;
        public TextView originalPrice;
        public TextView price;
        public TextView unit;
        public TextView symbol;
        public ConstraintLayout container;
        public ImageView icon;
        public ConstraintLayout background;

        public OfflineRechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            subtitle = itemView.findViewById(R.id.subtitle);
            background = itemView.findViewById(R.id.background);
            title = itemView.findViewById(R.id.title);
            originalPrice = itemView.findViewById(R.id.old_price);
            price = itemView.findViewById(R.id.price);
            unit = itemView.findViewById(R.id.unit);
            symbol = itemView.findViewById(R.id.symbol);
            container = itemView.findViewById(R.id.item_container);

            // Applied once per holder, since the strike-through style is the same for every row.
            originalPrice.getPaint().setAntiAlias(true);//抗锯齿
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
    }
}
