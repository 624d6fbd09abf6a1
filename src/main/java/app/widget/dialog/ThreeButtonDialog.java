package app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solreto.recorderpen.R;

/**
 * A title, a message, cancel and confirm buttons, and a third button shown when asked for.
 * Every button closes the dialog unless its caller sets another action.
 */
public class ThreeButtonDialog extends BaseDialog {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;
    private final TextView thirdButton;

    public ThreeButtonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_three_button);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        thirdButton = findViewById(R.id.tv_third);
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> dismiss());
        thirdButton.setOnClickListener(v -> dismiss());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getThirdButton() {
        thirdButton.setVisibility(View.VISIBLE);
        return thirdButton;
    }
}
