/*
 * Shows a centered dialog on a transparent window from which the user picks one of three record
 * types or closes it. The choice goes to a listener supplied through setListener, and the dialog
 * dismisses itself after any of the five handled clicks.
 */
package com.solreto.recorderpen.recordPen;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseDialogFragment;

import ui.listener.ViewClickListener;

public class RecordTypeDialog extends BaseDialogFragment {
    /**
     * May stay null; clicks then only close the dialog without reporting a type.
     */
    public ViewClickListener listener;

    @Override
    public void initView() {
    }
    @Override
    public void initStyle() {
        setStyle(STYLE_NORMAL,R.style.CenterDialog);
    }


    @Override
    public void setWindowBackground(){
        // getDialog() is used without a null check, so this only works once the dialog has been
        // created.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void initListeners() {

    }


    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    // Each type option reports its number (1, 2 or 3) to the listener before closing.
    @OnClick({R.id.type_close,R.id.type_one,R.id.type_three,R.id.type_two,R.id.type_close_icon})
    public void onClick(View view) {
        // An id outside the five cases matches no branch and leaves the dialog open.
        switch (view.getId()) {
            case R.id.type_close:
            case R.id.type_close_icon:
                dismiss();
                break;
            case R.id.type_one:
                if (listener != null) {
                    listener.onClick(view, 1);
                }
                dismiss();
                break;
            case R.id.type_two:
                if (listener != null) {
                    listener.onClick(view, 2);
                }
                dismiss();
                break;
            case R.id.type_three:
                if (listener != null) {
                    listener.onClick(view, 3);
                }
                dismiss();
                break;

        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_record_type;
    }
}
