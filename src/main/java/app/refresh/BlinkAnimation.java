package app.refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A short blink of the view it runs on: its alpha goes down to half and back up once per repeat
 * (the home screen's tab icons).
 */
public class BlinkAnimation extends Animation {

    public BlinkAnimation() {
        setDuration(150);
        setRepeatMode(REVERSE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.setAlpha(1f - interpolatedTime / 2f);
    }
}
