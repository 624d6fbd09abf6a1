/*
 * A RelativeLayout that inflates a layout holding one image and swaps its drawable between an
 * online and an offline picture. initView, run by both constructors, inflates the layout into this
 * view and caches the image that setCurrentMode later updates.
 */
package com.solreto.recorderpen.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solreto.recorderpen.R;

public class SIOnOfflineSwitchView extends RelativeLayout {
    public ImageView modeImage;

    public SIOnOfflineSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public SIOnOfflineSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.si_onoffline_switch_layout, this, true);
        modeImage = (ImageView) findViewById(R.id.mode_image);
    }

    /**
     * Uses the view cached by initView, so the inflated layout must contain mode_image or this
     * call fails on null.
     */
    public void setCurrentMode(boolean isOnline) {
        if (isOnline) {
            modeImage.setImageResource(R.drawable.online);
        } else {
            modeImage.setImageResource(R.drawable.offline);
        }
    }
}
