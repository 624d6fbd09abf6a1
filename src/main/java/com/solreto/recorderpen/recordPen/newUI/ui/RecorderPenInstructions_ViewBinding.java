/*
 * Looks up webView and tvTitle by type and assigns them to RecorderPenInstructions, then forwards
 * back clicks to its onClick. unbind clears both fields and the listener.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RecorderPenInstructions_ViewBinding implements Unbinder {
    private RecorderPenInstructions target;

    private View viewBack;

    @UiThread
    public RecorderPenInstructions_ViewBinding(final RecorderPenInstructions target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the view is missing or is not of the requested class.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecorderPenInstructions target = this.target;
        // A second unbind throws because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.tvTitle = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
