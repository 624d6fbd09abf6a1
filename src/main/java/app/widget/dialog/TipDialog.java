package app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solreto.recorderpen.R;

/**
 * A title, a message and a confirm button that closes it; asking for the cancel view shows a
 * second button.
 */
public class TipDialog extends BaseDialog {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;

    public TipDialog(Context context) {
        this(context, R.layout.dialog_tip);
    }

    /**
     * A layout of its own, with the same four views.
     */
    protected TipDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> dismiss());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getCancelView() {
        cancelView.setVisibility(View.VISIBLE);
        return cancelView;
    }
}
