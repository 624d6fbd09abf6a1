package app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text, in the given colour without underline; a click reports the link's id.
 */
public class ClickableLinkSpan extends ClickableSpan {

    public interface OnLinkClickListener {
        void onLinkClick(int id);
    }

    private final int id;
    private final int color;
    private final OnLinkClickListener listener;

    public ClickableLinkSpan(int id, int color, OnLinkClickListener listener) {
        this.id = id;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onLinkClick(id);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
