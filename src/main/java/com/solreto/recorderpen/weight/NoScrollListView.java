/*
 * A ListView that replaces the height constraint from its parent, so it measures tall enough to
 * hold every row rather than a limited height.
 */
package com.solreto.recorderpen.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super (context, attrs);
    }
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits; with
        // AT_MOST the ListView sums all row heights.
        heightMeasureSpec= MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure (widthMeasureSpec, heightMeasureSpec);
    }
}
