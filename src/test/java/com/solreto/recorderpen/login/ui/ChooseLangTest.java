/*
 * Checks that the language list marks the language passed as "locCode", and that tapping another
 * row saves its code as the app's default language and closes the screen.
 */
package com.solreto.recorderpen.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.solreto.recorderpen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.refresh.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class ChooseLangTest {

  @Test
  public void aTapStoresTheAppsLanguage() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ac_ChooseLang.class).putExtra("locCode", "en_US");
    Ac_ChooseLang activity = Robolectric.buildActivity(Ac_ChooseLang.class, intent).setup().get();
    ListView list = activity.findViewById(R.id.lv_lang);
    // With "en_US" passed in, row 0 is checked; clicking row 1 must store "zh_CN" under
    // "defaultLanguage" in "askSpName".
    assertEquals(0, list.getCheckedItemPosition());
    list.performItemClick(null, 1, 1);
    assertEquals("zh_CN", SharedPrefs.getString("askSpName", "defaultLanguage", ""));
    assertTrue(activity.isFinishing());
  }
}
