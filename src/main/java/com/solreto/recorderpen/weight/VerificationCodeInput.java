/*
 * A numeric entry field capped at CODE_LENGTH characters that calls its listener with the whole
 * text each time an edit leaves exactly that many characters.
 */
package com.solreto.recorderpen.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field for an e-mailed code: digits only, at most CODE_LENGTH of them; the listener hears the
 * code once all are typed.
 */
public class VerificationCodeInput extends AppCompatEditText {

    /**
     * Both the length filter and the completion check read this value, so changing it changes how
     * many digits are kept and when the listener fires.
     */
    public static final int CODE_LENGTH = 6;

    public interface OnCompleteListener {
        void onComplete(String code);
    }

    private OnCompleteListener onCompleteListener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter cuts any longer insert, paste included, so the text never exceeds CODE_LENGTH
        // and the check below can test for equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting and retyping the last digit reports the code
                // again; with no listener set nothing happens, and the empty text set by
                // clearInput never reaches the listener.
                if (s.length() == CODE_LENGTH && onCompleteListener != null) {
                    onCompleteListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }

    public void clearInput() {
        setText("");
    }
}
