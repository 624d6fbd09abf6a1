/*
 * Each helper builds a fresh AlphaAnimation of DURATION, so the two fades can be called on any
 * view without shared animation state.
 */
package com.solreto.recorderpen.recordPen.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows or hides a view with a short alpha fade.
 */
public class AnimationUtil {
    /**
     * Milliseconds, as setDuration takes it.
     */
    private static final long DURATION = 200;

    public static void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        // The view is made visible before the animation starts, so it is drawn while alpha rises
        // from 0 to 1.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void fadeOut(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
