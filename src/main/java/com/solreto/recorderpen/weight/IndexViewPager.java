/*
 * A ViewPager whose swipe paging can be switched off at runtime through scanScrollEnabled, which
 * both touch hooks consult; the overridden scroll and page methods only delegate.
 */
package com.solreto.recorderpen.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class IndexViewPager extends ViewPager {

    public IndexViewPager(Context context) {
        super(context);
    }

    /**
     * Defaults to true; when false, both touch methods return false, so swipes neither steal
     * events from children nor move the pages.
     */
    public boolean scanScrollEnabled = true;
    public void setScanScroll(boolean b) {
        this.scanScrollEnabled = b;
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scanScrollEnabled){
          return   super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanScrollEnabled){
            return super.onTouchEvent(ev);
        }
        return  false;
    }

    /**
     * scrollTo and both setCurrentItem overloads never read the flag, so code can still change
     * pages while swiping is off.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
