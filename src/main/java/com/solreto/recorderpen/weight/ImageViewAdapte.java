/*
 * An AppCompatImageView subclass whose constructors and setImageResource all forward to the parent
 * unchanged, so it behaves exactly like its base class.
 */
package com.solreto.recorderpen.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewAdapte extends AppCompatImageView {

    public ImageViewAdapte(Context context) {
        super(context);
    }

    public ImageViewAdapte(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewAdapte(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pure delegation: the resource id reaches AppCompatImageView as given.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }
}
