/*
 * Assigns RecordRecoverActivity's emptyView and right fields from the layout and routes right and
 * back clicks to its onClick, after the base binding class has done its own binding. unbind clears
 * these references and listeners, then hands over to the base unbind.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivityList_ViewBinding;

public class RecordRecoverActivity_ViewBinding extends BaseActivityList_ViewBinding {
    private RecordRecoverActivity target;

    private View viewRight;
    private View viewBack;

    @UiThread
    public RecordRecoverActivity_ViewBinding(final RecordRecoverActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field or method in that error.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = view;
        viewRight = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
    public void unbind() {
        RecordRecoverActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.right = null;

        viewRight.setOnClickListener(null);
        viewRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        // This class clears its own references before the base class clears its own.
        super.unbind();
    }
}
