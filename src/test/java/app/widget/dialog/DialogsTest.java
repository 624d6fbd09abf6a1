/*
 * Checks how TipDialog and ThreeButtonDialog show their optional buttons and when a button click
 * closes the dialog, on an activity built fresh for each test.
 */
package app.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void tipDialogConfirmClosesItAndCancelShowsOnlyWhenAskedFor() {
    TipDialog dialog = new TipDialog(activity);
    dialog.show();
    View cancel = dialog.findViewById(com.solreto.recorderpen.R.id.tv_cancel);
    assertEquals(View.GONE, cancel.getVisibility());
    // The cancel view starts hidden and asking for it through getCancelView shows it, so this
    // check must come after the one above.
    assertEquals(View.VISIBLE, dialog.getCancelView().getVisibility());
    dialog.getConfirmView().performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void threeButtonDialogButtonsCloseItUnlessTheCallerActs() {
    ThreeButtonDialog dialog = new ThreeButtonDialog(activity);
    dialog.show();
    assertEquals(View.GONE, dialog.findViewById(com.solreto.recorderpen.R.id.tv_third).getVisibility());
    boolean[] confirmed = {false};
    dialog.getConfirmView().setOnClickListener(v -> confirmed[0] = true);
    dialog.getConfirmView().performClick();
    assertTrue(confirmed[0]);
    // A listener set by the caller replaces the closing behaviour, so the dialog stays open; the
    // third button, left with its own listener, closes it.
    assertTrue(dialog.isShowing());
    dialog.getThirdButton().performClick();
    assertFalse(dialog.isShowing());
  }
}
