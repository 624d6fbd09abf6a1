/*
 * Reports a click on a View together with a position index.
 */
package ui.listener;

import android.view.View;

public interface ViewClickListener {
    void onClick(View v, int position);
}
