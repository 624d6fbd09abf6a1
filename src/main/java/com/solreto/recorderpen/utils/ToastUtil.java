package com.solreto.recorderpen.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short messages, one at a time: a new one replaces the one on screen.
 */
public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();
    private Toast toast;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
