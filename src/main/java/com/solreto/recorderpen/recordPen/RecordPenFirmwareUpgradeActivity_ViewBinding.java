/*
 * Connects RecordPenFirmwareUpgradeActivity's fields to views of its inflated layout and routes
 * clicks on the download row to the activity's onClick(View). unbind() releases the fields and the
 * listener, and may run only once.
 */
package com.solreto.recorderpen.recordPen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.recorderpen.R;

public class RecordPenFirmwareUpgradeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null marks a released binding.
     */
    public RecordPenFirmwareUpgradeActivity target;

    public View viewRlDownload;

    @UiThread
    public RecordPenFirmwareUpgradeActivity_ViewBinding(final RecordPenFirmwareUpgradeActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener. castView checks that the view
        // is a RelativeLayout before it is stored.
        view = Utils.findRequiredView(source, R.id.rl_download, "field 'rlDownload' and method 'onClick'");
        target.rlDownload = Utils.castView(view, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
        viewRlDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A missing ID or a wrong view type fails here with the quoted field name in the message.
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvSizeField = Utils.findRequiredViewAsType(source, R.id.tv_size_field, "field 'tvSizeField'", TextView.class);
        target.tvSizeValue = Utils.findRequiredViewAsType(source, R.id.tv_size_value, "field 'tvSizeValue'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordPenFirmwareUpgradeActivity target = this.target;
        // A null target means unbind() already ran, so a second call throws instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlDownload = null;
        target.tvCode = null;
        target.tvSizeField = null;
        target.tvSizeValue = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.llHint = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        viewRlDownload.setOnClickListener(null);
        viewRlDownload = null;
    }
}
