/*
 * Draws a horizontally scrolling waveform with a time ruler and a fixed playhead at startLineX.
 * Each entry in frequencies stands for one second; onDraw walks from scrollOffset across the width
 * in steps of pixelsPerSecond * timeStep, drawing ticks, mm:ss labels and one rounded bar per
 * step, coloured by its side of the playhead. Dragging changes scrollOffset, clampScroll keeps it
 * in range, and the drag end reports a millisecond position to WaveChangeListener, while
 * setProgress moves the wave from playback time. startLineX is -1 until the first draw sets it to
 * half the width.
 */
package com.solreto.recorderpen.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class PlayWaveLineView extends View {
    public boolean touchSlideEnabled = true;
    public boolean drawTopLine = false;
    public boolean drawBottomLine = false;
    //绘制中线
    public boolean drawCenterLine = true;
    //绘制开始的竖线
    public boolean drawStartLine = true;
    /**
     * These flags are read on every onDraw, so a change shows only after the view is invalidated.
     */
    public boolean drawTopTicks = true;
    public boolean drawBottomTicks = false;
    public boolean drawTopLabels = true;
    public boolean drawBottomLabels = false;


    /**
     * Set on the first accepted move and cleared on up or cancel; while true setProgress returns
     * early, so playback updates cannot move the wave under the finger.
     */
    public boolean isDragging = false;
    //音频开始偏差 秒
    public long startTimeOffset = 0;
    //每秒间隔多少像素
    public float pixelsPerSecond = 2.5f;
    //时间刻度间隔 秒
    public int timeStep = 1;
    /**
     * Reused for every tick in onDraw instead of allocating a rectangle per tick.
     */
    public RectF tickRect = new RectF();
    public float strokeWidth = 2.0f;
    /**
     * setDpToPxValue scales this and majorTickRatio by density too, so at density 2 they become
     * 0.3*2+0.5 = 1.1 and 0.6*2+0.5 = 1.7.
     */
    public float minorTickRatio = 0.3f;
    public float majorTickRatio = 0.6f;
    public float lineWidth = 1.0f;
    public float labelTextSize = 16.0f;
    public float lastTouchX = 0.0f;
    /**
     * -1 until the first ACTION_DOWN; moves whose pointer index lookup returns -1 are ignored.
     */
    public int activePointerId = -1;
    public RectF waveRect = new RectF();

    public Paint startLinePaint;
    public Paint tickPaint;
    public Paint labelPaint;
    public Paint playedPaint;
    public Paint unplayedPaint;

    public int startLineColor = Color.parseColor("#ff6700");
    public int tickColor = Color.parseColor("#999999");
    public int labelColor = Color.parseColor("#999999");
    public int playedColor = Color.parseColor("#ff6700");
    public int unplayedColor = Color.parseColor("#cccccc");
    /**
     * -1 marks "not placed yet"; onDraw replaces it with width / 2 and aligns scrollOffset to it.
     */
    public float startLineX = -1.0f;

    //波形起始位置的横坐标
    public float scrollOffset = -1.0f;

    public WaveChangeListener waveChangeListener;

    public ArrayList<Float> frequencies = new ArrayList<>();

    public PlayWaveLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Multiplies each value by the screen density and adds 0.5; results stay float, e.g. density 3
     * turns 2.5 pixelsPerSecond into 8.0. A second call would scale the values again.
     */
    private void setDpToPxValue(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        lineWidth = lineWidth * scale + 0.5f;
        labelTextSize = labelTextSize * scale + 0.5f;
        pixelsPerSecond = pixelsPerSecond * scale + 0.5f;
        strokeWidth = strokeWidth * scale + 0.5f;
        majorTickRatio = majorTickRatio * scale + 0.5f;
        minorTickRatio = minorTickRatio * scale + 0.5f;
    }

    /**
     * Appends one second of amplitude without redrawing; the bar appears on the next invalidate.
     */
    public void addFrequency(float frequency) {
        frequencies.add(Float.valueOf(frequency));
    }

    /**
     * Keeps scrollOffset between -(total - startLineX) and startLineX, where total = (size +
     * startTimeOffset) * pixelsPerSecond; with 100 entries, offset 0, 8 px per second and
     * startLineX 540, the range is -260 to 540, so the wave start never passes right of the
     * playhead and its end never passes left of it.
     */
    public final void clampScroll() {
        if (scrollOffset > startLineX) {
            scrollOffset = startLineX;
            return;
        }
        float maxWidth = (frequencies.size() + startTimeOffset) * pixelsPerSecond - startLineX;
        if (scrollOffset < -maxWidth) {
            scrollOffset = -((frequencies.size() + startTimeOffset) * pixelsPerSecond - startLineX);
        }
    }

    /**
     * Leaves scrollOffset as it is; it is only re-clamped by the next drag, setProgress or
     * setStartLinePosition.
     */
    public void clearFrequencies() {
        frequencies.clear();
        postInvalidate();
    }

    /**
     * Called once from the constructor; the paints take the density-scaled sizes, so
     * setDpToPxValue must run first.
     */
    public final void initPaints(Context context, AttributeSet attrs) {
        setDpToPxValue(context);
        startLinePaint = new Paint();
        tickPaint = new Paint();
        labelPaint = new Paint();
        playedPaint = new Paint();
        unplayedPaint = new Paint();

        startLinePaint.setColor(startLineColor);
        tickPaint.setColor(tickColor);
        labelPaint.setColor(labelColor);
        playedPaint.setColor(playedColor);
        unplayedPaint.setColor(unplayedColor);

        startLinePaint.setAntiAlias(true);
        tickPaint.setAntiAlias(true);
        labelPaint.setAntiAlias(true);
        playedPaint.setAntiAlias(true);
        unplayedPaint.setAntiAlias(true);

        startLinePaint.setStyle(Paint.Style.FILL);
        tickPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStyle(Paint.Style.FILL);
        playedPaint.setStyle(Paint.Style.FILL);
        unplayedPaint.setStyle(Paint.Style.FILL);

        startLinePaint.setStrokeWidth(strokeWidth);
        tickPaint.setStrokeWidth(lineWidth);
        labelPaint.setTextSize(labelTextSize);
        playedPaint.setTextSize(pixelsPerSecond);
        unplayedPaint.setTextSize(pixelsPerSecond);
    }

    /**
     * Milliseconds under the playhead from the wave start: startLineX 540, scrollOffset 140, 8 px
     * per second gives 400 / 8 = 50 s, so 50000.
     */
    public long getCurrentTime() {
        float offset = startLineX - scrollOffset;
        float rawTime = offset / pixelsPerSecond * 1000.0f + 0.0f;
        return (long) rawTime;
    }

    public ArrayList<Float> getFrequencyList() {
        return this.frequencies;
    }

    /**
     * One second per entry plus the start offset: 100 entries with startTimeOffset 5 give 105000
     * ms.
     */
    public long getMaxTime() {
        long maxTime;
        maxTime = (frequencies.size() + startTimeOffset) * 1000;
        return maxTime;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // First draw puts the playhead in the middle and the wave start on it, i.e. time zero.
        if (startLineX == -1.0f) {
            startLineX = width >> 1;
            scrollOffset = startLineX;
        }
        if (drawTopLine) {
            canvas.drawLine(0, lineWidth / 2, width, lineWidth / 2, tickPaint);
        }
        if (drawBottomLine) {
            canvas.drawLine(0, height - lineWidth / 2, width, height - lineWidth / 2, tickPaint);
        }
        if (drawStartLine) {
            canvas.drawLine(startLineX, lineWidth, startLineX, height - lineWidth, startLinePaint);
        }
        if (drawCenterLine) {
            float centerLineY = height / 2;
            canvas.drawLine(0f, centerLineY, width, centerLineY, unplayedPaint);
        }

        String label = "";
        String minuteStr = "";
        String secondStr = "";
        int minutes = 0;
        int seconds = 0;
        // Bars are drawn centred vertically on this line.
        float yOffset = height / 2;
        float x = scrollOffset;
        int count = 0;


        // Each pass is one step of timeStep seconds; steps left of the view (x < 0) draw nothing
        // but still advance count, so count keeps mapping to time. The loop ends once x passes the
        // width.
        do {
            if (x >= 0.0f) {
                // With timeStep 1 a short tick falls every 12 s and a long labelled one every 60
                // s; count 0 satisfies both, so time zero gets a long tick.
                boolean minorTick = count * timeStep % 12 == 0;
                boolean majorTick = count * timeStep % 60 == 0;
                float labelWidth = 0;


                if ((minorTick || majorTick)) {
                    // 画上面刻度刻度
                    if (drawTopTicks) {
                        tickRect.left = x;
                        tickRect.top = 0f;
                        // Tick width is lineWidth divided by majorTickRatio, and its height is
                        // four line widths times the ratio for its kind.
                        tickRect.right =( lineWidth / majorTickRatio) + x;
                        tickRect.bottom = majorTick ? lineWidth * 4.0f * majorTickRatio : lineWidth * 4.0f * minorTickRatio;
                        canvas.drawRoundRect(tickRect, tickRect.width() / 2, tickRect.width() / 2, tickPaint);
                    }
                    if (majorTick) {
                        // Long ticks fall on multiples of 60 s, so seconds is 0 here: 120 s gives
                        // "02:00"; minutes above 99 show three digits.
                        minutes = count * timeStep / 60;
                        seconds = count * timeStep % 60;
                        minuteStr = minutes > 9 ? String.valueOf(minutes) : "0" + minutes;//时间字符串拼接 10:34
                        secondStr = seconds > 9 ? String.valueOf(seconds) : "0" + seconds;
                        label = minuteStr + ":" + secondStr;
                        labelWidth = labelPaint.measureText(label);
                    }

                    if (majorTick && drawTopLabels) {
                        // The label is centred on the tick's left edge with its baseline one text
                        // size below the tick.
                        canvas.drawText(label, tickRect.left - labelWidth / 2, tickRect.bottom + labelPaint.getTextSize(), labelPaint);
                    }

                    if (drawBottomTicks) {
                        tickRect.left = x;
                        tickRect.top = (height - (majorTick ? lineWidth * 4.0f * majorTickRatio : lineWidth * 4.0f * minorTickRatio));
                        tickRect.right = (lineWidth / majorTickRatio) + x;
                        tickRect.bottom = height;
                        canvas.drawRoundRect(tickRect, tickRect.width() / 2, tickRect.width() / 2, tickPaint);
                    }

                    if (majorTick && drawBottomLabels) {
                        canvas.drawText(label, tickRect.left - labelWidth / 2, tickRect.bottom - labelPaint.getTextSize(), labelPaint);
                    }
                }

                // A bar is drawn only for times from startTimeOffset up to size + startTimeOffset,
                // the range covered by the stored entries.
                int frequencyIndex = count * timeStep;
                if (frequencyIndex >= 0 && ((long) frequencyIndex) < ((long) frequencies.size()) + startTimeOffset && ((long) frequencyIndex) >= startTimeOffset) {
                    // A bar covers the entries since the previous step: with timeStep 2, count 3
                    // reads positions 5 and 6, and count 0 reads only position 0.
                    int fIndex = 0;
                    if (count != 0) {
                        fIndex = ((count - 1) * timeStep) + 1;
                    }
                    int fIndex2 = count * timeStep;

                    // 上下波动的值
                    float frequency = 0.0f;
                    for (int i = fIndex; i <= fIndex2; i++) {
                        float f = frequencies.get((int) (i - startTimeOffset)).floatValue();
                        // The running value is multiplied by 1.15 on every pass: entries 10 then 4
                        // give 11.5, then 1.15 * 11.5 = 13.225; a single entry gives 1.15 times
                        // its value.
                        frequency = 1.15f * Math.max(f, frequency);
                    }
                    // Caps the bar so it leaves room for two label heights and two line widths.
                    if (frequency > (height - (labelTextSize * 2.0f) - (lineWidth * 2.0f))) {
                        frequency = (height - (labelTextSize * 2.0f) - (lineWidth * 2.0f));
                    }
                    waveRect.left = x;
                    waveRect.top = yOffset - (frequency / 2.0f);
                    // Bar width is half of pixelsPerSecond, whatever timeStep is.
                    waveRect.right = (pixelsPerSecond / 2.0f) + x;
                    waveRect.bottom = yOffset + (frequency / 2.0f);
                    // Bars right of the playhead use the unplayed colour, bars at or left of it
                    // the played colour.
                    canvas.drawRoundRect(waveRect, waveRect.width() / 2, waveRect.width() / 2, x > startLineX ? unplayedPaint : playedPaint);
                }
            }
            x += pixelsPerSecond * timeStep;
            count++;
        }
        while (x <= width);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With sliding off, events go to the plain View handling instead of moving the wave.
        if (!touchSlideEnabled)
            return super.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A move without an earlier ACTION_DOWN has no recorded pointer and is dropped.
                if (event.findPointerIndex(activePointerId) == -1) {
                    break;
                }
                isDragging = true;

                // Dragging right raises scrollOffset, moving the wave right and an earlier time
                // under the playhead.
                float deltaX = event.getX() - lastTouchX;
                scrollOffset += deltaX;

                lastTouchX = event.getX();
                clampScroll();
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                // Records the anchor for move deltas and notifies onDragStart even if no move
                // follows.
                lastTouchX = event.getX();
                activePointerId = event.getPointerId(0);
                if (waveChangeListener != null) {
                    waveChangeListener.onDragStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //转换成对应的毫秒
                long curTime = (long) ((startLineX - scrollOffset) / pixelsPerSecond * 1000.0f + startTimeOffset * 0);
                // onDragEnd fires only after at least one accepted move; a plain tap just resets
                // the anchor. The reported maximum equals getMaxTime.
                if (isDragging) {
                    isDragging = false;
                    if (this.waveChangeListener != null) {

                        this.waveChangeListener.onDragEnd(this,curTime, (frequencies.size() + startTimeOffset) * 1000);
                    }
                }
                lastTouchX = 0.0f;
                break;
            default:
                // Other actions, such as extra pointers going down or up, are consumed without
                // effect.
                return true;
        }
        return true;
    }

    /**
     * 设置偏移量
     *
     * @param offset 毫秒
     */
    public void setCurrentStartTime(long offset) {
        // Milliseconds are cut to whole seconds (2500 becomes 2), then scrollOffset is set to the
        // lower clamp bound so the wave's end sits on the playhead.
        startTimeOffset = offset / 1000;
        scrollOffset = -((frequencies.size() + startTimeOffset) * pixelsPerSecond - startLineX);
        postInvalidate();
    }

    public void setEnableTouchSlide(boolean enabled) {
        touchSlideEnabled = enabled;
    }

    /**
     * Inverse of getCurrentTime: startLineX 540, 8 px per second and progress 50000 ms give
     * scrollOffset 540 - 400 = 140, then clamped.
     */
    public void setProgress(long progress) {
        if (isDragging) {
            return;
        }
        scrollOffset = startLineX - (pixelsPerSecond * (((float) progress) / 1000.0f));
        clampScroll();
        postInvalidate();
    }

    /**
     * Re-clamps against the new playhead, so the wave stays within range after the move.
     */
    public void setStartLinePosition(float x) {
        startLineX = x;
        clampScroll();
        postInvalidate();
    }

    public void setWaveChangeListener(WaveChangeListener waveChangeListener) {
        this.waveChangeListener = waveChangeListener;
    }

    /**
     * onDragEnd gets the playhead time in milliseconds from the wave start and (size +
     * startTimeOffset) * 1000 as the maximum.
     */
    public interface WaveChangeListener {
        void onDragEnd(PlayWaveLineView waveLineView, long currentTime, long maxTime);

        void onDragStart();
    }

    /**
     * Both public constructors end here, so every instance has its paints set up before its first
     * draw.
     */
    public PlayWaveLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp values are converted inside initPaints, before the paints take them.
        initPaints(context, attrs);
    }
}
