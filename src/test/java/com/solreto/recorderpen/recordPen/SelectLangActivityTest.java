/*
 * Checks the language pickers by opening them, tapping rows and reading back the result they set.
 * open starts SelectLangActivity with isLeft true and idles the main looper so its lists and
 * stored history are filled. row forces a measure and layout pass so the RecyclerView creates view
 * holders to click, and chosen asserts RESULT_OK before reading the selectedLang extra's flag
 * code.
 */
package com.solreto.recorderpen.recordPen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.refresh.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class SelectLangActivityTest {

  private static SelectLangActivity open() {
    SelectLangActivity activity = Robolectric.buildActivity(SelectLangActivity.class,
        new Intent().putExtra("isLeft", true)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Without this layout pass findViewHolderForAdapterPosition returns null; only rows that fit in
   * the 480 by 2000 pixel area get a holder.
   */
  private static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String chosen(Activity activity) {
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    return ((TranslateLanModel) shadowOf(activity).getResultIntent().getSerializableExtra("selectedLang")).getFlagCode();
  }

  @Test
  public void aSearchedLanguageIsReturnedAndThePairLeadsTheHistory() {
    SelectLangActivity activity = open();
    // Opening the picker alone writes the history, and it must list Chinese ahead of English.
    String history = SharedPrefs.getString("askSpName", "sp_history_chooses_language");
    assertTrue(history, history.indexOf("Chinese") < history.indexOf("English"));

    // Focus is taken before the text is set; "jap" must leave exactly one match in the visible
    // search list, and tapping it returns "ja" and finishes.
    activity.etSearch.requestFocus();
    activity.etSearch.setText("jap");
    assertEquals(View.VISIBLE, activity.rlSearchData.getVisibility());
    assertEquals(1, activity.rlSearchData.getAdapter().getItemCount());
    row(activity.rlSearchData, 0).performClick();
    assertTrue(activity.isFinishing());
    assertEquals("ja", chosen(activity));
  }

  @Test
  public void aGroupWithVariantsOpensAndAVariantIsReturned() {
    SelectLangActivity activity = open();
    int groups = activity.rlData.getAdapter().getItemCount();
    int english = 0;
    while (!activity.groups.get(english).getBaiduLanModel().getShowName().equals("English")) english++;
    row(activity.rlData, english).performClick();
    // Tapping the English group inserts two rows after it, so english + 2 is the second variant,
    // which returns "en-gb".
    assertEquals(groups + 2, activity.rlData.getAdapter().getItemCount());
    row(activity.rlData, english + 2).performClick();
    assertEquals("en-gb", chosen(activity));
  }

  @Test
  public void theTranslationPickerNamesEachCountryAndReturnsTheTappedCode() {
    Ac_ChangeTransLan activity = Robolectric.buildActivity(Ac_ChangeTransLan.class).setup().get();
    // The last row of the translation picker is read; its label puts three spaces between the
    // language and the country, and tapping it sets the result extra "code" to "eng-GBR".
    int last = activity.rlData.getAdapter().getItemCount() - 1;
    TextView british = row(activity.rlData, last).findViewById(R.id.lan_name);
    assertEquals("English   (United Kingdom)", british.getText().toString());
    british.performClick();
    assertEquals("eng-GBR", shadowOf(activity).getResultIntent().getStringExtra("code"));
  }
}
