/*
 * Opens several screens that mostly show fixed content and checks what they display and that their
 * back or dialog buttons finish them. open builds each activity through setup, so it is created,
 * started and resumed before any check. tap clicks and then idles the main looper, so click
 * handlers that post work to the looper have run before the test asserts.
 */
package com.solreto.recorderpen.recordPen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.newUI.ui.OfflineDetailedInstructionsActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.PayCommonProblemActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.UserPrivacyAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.refresh.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

  private static <T extends Activity> T open(Class<T> cls) {
    return Robolectric.buildActivity(cls).setup().get();
  }

  /** A tap as a person makes it: the click, then the main looper runs (ButterKnife's debounce). */
  private static void tap(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void payHelpShowsItsAnswersAndBackCloses() {
    PayCommonProblemActivity activity = open(PayCommonProblemActivity.class);
    java.util.ArrayList<View> found = new java.util.ArrayList<>();
    // findViewsWithText searches the whole window, so a count of one means the answer text appears
    // on exactly one view.
    activity.getWindow().getDecorView().findViewsWithText(found, "Payment failed", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, found.size());
    tap(activity.findViewById(R.id.iv_more_back));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void offlineInstructionsShowOneModePerSwitchView() {
    OfflineDetailedInstructionsActivity activity = open(OfflineDetailedInstructionsActivity.class);
    // Each switch view shows one mode only: the offline one shows the online icon and hides the
    // offline icon, while the online one hides its online icon and shows the offline label.
    assertEquals(View.VISIBLE, activity.offlineSwitchView.onlineIcon.getVisibility());
    assertEquals(View.GONE, activity.offlineSwitchView.offlineIcon.getVisibility());
    assertEquals(View.GONE, activity.onlineSwitchView.onlineIcon.getVisibility());
    assertEquals(View.VISIBLE, activity.onlineSwitchView.offlineLabel.getVisibility());
    tap(activity.findViewById(R.id.iv_more_back));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void privacyDialogOpensAtOnceAndEitherButtonFinishes() {
    // The dialog must already be showing right after setup; refuse dismisses it and finishes, and
    // a second instance checks that agree finishes too.
    UserPrivacyAgreementActivity refused = open(UserPrivacyAgreementActivity.class);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.refuse).performClick();
    assertFalse(dialog.isShowing());
    assertTrue(refused.isFinishing());

    UserPrivacyAgreementActivity agreed = open(UserPrivacyAgreementActivity.class);
    ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
    assertTrue(agreed.isFinishing());
  }

  @Test
  public void noDeviceHelpShowsTheImageOfTheStoredLanguage() {
    NoDeviceFoundActivity english = open(NoDeviceFoundActivity.class);
    assertEquals(View.VISIBLE, english.ivEnImage.getVisibility());
    assertEquals(View.GONE, english.ivZhImage.getVisibility());

    // The language is stored between the two opens, so the first instance shows the English image
    // with nothing stored and the second shows the Chinese one for "zh_CN".
    SharedPrefs.putString("askSpName", "defaultLanguage", "zh_CN");
    NoDeviceFoundActivity chinese = open(NoDeviceFoundActivity.class);
    assertEquals(View.VISIBLE, chinese.ivZhImage.getVisibility());
    assertEquals(View.GONE, chinese.ivEnImage.getVisibility());
    tap(chinese.findViewById(R.id.img_back));
    assertTrue(chinese.isFinishing());
  }

  @Test
  public void spaceManageShowsItsTitleAndItem() {
    RecordPenSpaceManageActivity activity = open(RecordPenSpaceManageActivity.class);
    assertEquals("Space management", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    android.view.ViewGroup content = activity.findViewById(R.id.ll_content);
    // The first child of ll_content must be a TextView reading "Notes".
    assertEquals("Notes", ((TextView) content.getChildAt(0)).getText().toString());
  }
}
