package com.solreto.recorderpen.weight.wareView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Waveform of sample values 0..127, one bar per value around the middle line; the bar at the
 * current index and those before it are drawn as played. When the values do not fit, the newest
 * ones are shown.
 */
public class SimpleWaveform extends View {

    public static final int MAX_VALUE = 127;

    protected LinkedList<Integer> dataList = new LinkedList<>();
    protected int currentNum = 0;
    protected float barStep;
    protected final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint unplayedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleWaveform(Context context, AttributeSet attrs) {
        super(context, attrs);
        barStep = 3 * context.getResources().getDisplayMetrics().density;
        playedPaint.setColor(Color.parseColor("#ff6700"));
        unplayedPaint.setColor(Color.parseColor("#cccccc"));
        playedPaint.setStrokeWidth(barStep * 2 / 3);
        unplayedPaint.setStrokeWidth(barStep * 2 / 3);
    }

    public void setDataList(LinkedList<Integer> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
        invalidate();
    }

    /** Distance between two bars. */
    protected float step() {
        return barStep;
    }

    /** Index of the first value drawn at the left edge. */
    protected int firstShown() {
        int fit = (int) (getWidth() / step());
        return Math.max(0, dataList.size() - fit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        int first = firstShown();
        float barStep = step();
        for (int i = first; i < dataList.size(); i++) {
            float x = (i - first) * barStep + barStep / 2;
            float half = Math.max(1, dataList.get(i) * middle / MAX_VALUE);
            canvas.drawLine(x, middle - half, x, middle + half, i <= currentNum ? playedPaint : unplayedPaint);
        }
    }
}
