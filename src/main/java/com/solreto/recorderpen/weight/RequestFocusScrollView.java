/*
 * A ScrollView that answers true when asked to give focus to a descendant, without passing focus
 * to any child, so the request counts as handled and no child is focused through this path.
 */
package com.solreto.recorderpen.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RequestFocusScrollView extends ScrollView {
    public RequestFocusScrollView(Context context) {
        super(context);
    }

    public RequestFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestFocusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }
}
