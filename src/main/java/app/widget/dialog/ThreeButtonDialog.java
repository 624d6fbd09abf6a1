package app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solreto.recorderpen.R;

/**
 * A title, a message, cancel and confirm buttons, and a third button shown when asked for.
 * Every button closes the dialog unless its caller sets another action.
 */
public class ThreeButtonDialog extends TipDialog {

    private final TextView thirdButton;

    public ThreeButtonDialog(Context context) {
        super(context, R.layout.dialog_three_button);
        thirdButton = findViewById(R.id.tv_third);
        thirdButton.setOnClickListener(v -> dismiss());
    }

    public TextView getThirdButton() {
        thirdButton.setVisibility(View.VISIBLE);
        return thirdButton;
    }
}
