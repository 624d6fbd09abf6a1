/*
 * Waveform view that stretches its positions across the full width and turns touches into a
 * position index for a listener; it does not move the current position itself.
 */
package com.solreto.recorderpen.weight.wareView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Waveform spread over the view's width like a seek bar: totalNum positions, the current one
 * marked. Dragging reports the position under the finger to the listener, which decides whether to
 * move there.
 */
public class DragWaveform extends SimpleWaveform {

    private int totalNum = 0;
    private OnSeekBarChangeListener onSeekBarChangeListener;

    public DragWaveform(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.onSeekBarChangeListener = listener;
    }

    private int positions() {
        // A total of 0 means the number of sample values decides how many positions there are.
        return totalNum > 0 ? totalNum : dataList.size();
    }

    @Override
    protected int firstShown() {
        return 0;
    }

    @Override
    protected float step() {
        // Example: width 300 with 100 positions gives 3 pixels per bar, so the whole range fits;
        // before layout or with nothing to show it keeps the fixed bar step.
        return positions() > 0 && getWidth() > 0 ? (float) getWidth() / positions() : barStep;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = positions();
        // Returning false while there is nothing to seek leaves the touch unhandled.
        if (count == 0 || getWidth() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: x 150 on a 300-wide view with 100 positions gives 50; a finger at x 300
                // gives 100, which the clamp turns into 99, and a negative x becomes 0.
                int num = (int) (event.getX() * count / getWidth());
                num = Math.max(0, Math.min(count - 1, num));
                if (onSeekBarChangeListener != null) onSeekBarChangeListener.onProgressChanged(num);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int currentNum);
    }
}
