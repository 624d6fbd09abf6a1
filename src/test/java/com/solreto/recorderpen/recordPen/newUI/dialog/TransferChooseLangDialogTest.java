/*
 * Checks that the language-choice dialog lists the beans it is given by name and, when a row is
 * tapped, passes that bean to its listener and closes. A one-element array lets the lambda
 * listener record the bean it receives.
 */
package com.solreto.recorderpen.recordPen.newUI.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.newUI.bean.TransferChooseLangBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransferChooseLangDialogTest {

  @Test
  public void tappingALanguageHandsItOnAndCloses() {
    // A bare Activity with AppTheme applied gives the dialog a themed context for its layout.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setTheme(R.style.AppTheme);
    TransferChooseLangBean[] chosen = new TransferChooseLangBean[1];
    TransferChooseLangDialog dialog = new TransferChooseLangDialog(activity, bean -> chosen[0] = bean);
    dialog.updateLangList(new ArrayList<>(Arrays.asList(
        new TransferChooseLangBean("7", "en-US", "English"), new TransferChooseLangBean("8", "ja-JP", "Japanese"))));
    dialog.show();
    ListView list = dialog.findViewById(R.id.lv_lang);
    assertEquals(2, list.getAdapter().getCount());
    // The adapter's items are the display names, not the beans.
    assertEquals("Japanese", list.getAdapter().getItem(1));
    // Clicking position 1 and then idling the main looper lets the click's posted work run, so the
    // listener has received the bean with id "8" and the dialog has been dismissed.
    list.performItemClick(null, 1, 1);
    ShadowLooper.idleMainLooper();
    assertEquals("8", chosen[0].getId());
    assertFalse(dialog.isShowing());
  }
}
