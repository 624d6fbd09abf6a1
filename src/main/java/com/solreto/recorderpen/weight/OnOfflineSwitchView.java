/*
 * A RelativeLayout that inflates its own layout and shows either an online or an offline look.
 * initViews, run by both constructors, inflates the layout into this view and caches four
 * children; setCurrentMode then shows one icon and label pair and hides the other.
 */
package com.solreto.recorderpen.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solreto.recorderpen.R;

public class OnOfflineSwitchView extends RelativeLayout {
    public View   onlineIcon;
    public View   offlineIcon;
    public View   onlineLabel;
    public View   offlineLabel;

    public OnOfflineSwitchView(Context context) {
        super(context);
        initViews(context);
    }

    public OnOfflineSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Must run before setCurrentMode, since that method dereferences all four fields; an id
     * missing from the inflated layout leaves its field null.
     */
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.onoffline_switch_layout, this, true);
         onlineIcon = findViewById(R.id.online_icon);
         offlineIcon = findViewById(R.id.offline_icon);
         onlineLabel = findViewById(R.id.online_label);
         offlineLabel = findViewById(R.id.offline_label);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden pair takes no space in the layout.
     */
    public void setCurrentMode(boolean isOnline) {
        if (isOnline) {
            onlineIcon.setVisibility(View.VISIBLE);
            offlineIcon.setVisibility(View.GONE);
            onlineLabel.setVisibility(View.VISIBLE);
            offlineLabel.setVisibility(View.GONE);
        } else {
            onlineIcon.setVisibility(View.GONE);
            offlineIcon.setVisibility(View.VISIBLE);
            onlineLabel.setVisibility(View.GONE);
            offlineLabel.setVisibility(View.VISIBLE);
        }
    }

}
