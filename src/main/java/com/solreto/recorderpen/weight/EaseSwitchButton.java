package com.solreto.recorderpen.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solreto.recorderpen.R;

/**
 * An on/off switch that its screen turns (openSwitch, closeSwitch) after a click; it shows its
 * state as its text and as the selected state.
 */
public class EaseSwitchButton extends AppCompatTextView {

    private boolean open;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeSwitch();
    }

    public void openSwitch() {
        open = true;
        setSelected(true);
        setText(R.string.switch_on);
    }

    public void closeSwitch() {
        open = false;
        setSelected(false);
        setText(R.string.switch_off);
    }

    public boolean isSwitchOpen() {
        return open;
    }
}
