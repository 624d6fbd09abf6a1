/*
 * Robolectric checks of two diagnostic screens. The BLE search screen is given a Pen as the app's
 * BLE client and must list it by its advertised name. The key-mapping screen must show each
 * command beside its bytes.
 */
package com.solreto.recorderpen.recordPen.test;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.pen.Pen;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticScreensTest {

  @Test
  public void bleSearchListsThePenItFinds() throws Exception {
    AskApplication.setRxBleClient(new Pen("C0:FF:EE:00:00:02", "RP2020050802", "stubs/pen/pen.wav"));
    TestBleSearch activity = Robolectric.buildActivity(TestBleSearch.class).setup().get();
    activity.btnOne.performClick();
    awaitMain(() -> activity.rvOne.getAdapter().getItemCount() > 0);
    // Without a measure and layout pass the RecyclerView has no child views, so getChildAt(0)
    // would find no row.
    activity.rvOne.measure(0, 0);
    activity.rvOne.layout(0, 0, 480, 800);
    TextView row = activity.rvOne.getChildAt(0).findViewById(R.id.tv_name);
    assertEquals("BLE_RMC", row.getText().toString());
    // The scan fills only the first list, so the second list stays empty.
    assertEquals(0, activity.rvTwo.getAdapter().getItemCount());
    // Disposing the scan ends Pen's scan, which would otherwise keep emitting a result every
    // second after the test.
    activity.scanSubscriptionOne.dispose();
  }

  @Test
  public void keyMappingShowsEachCommandWithItsBytes() {
    TestKeyMapping activity = Robolectric.buildActivity(TestKeyMapping.class).setup().get();
    assertEquals("APP+MAC", activity.tv1.getText().toString());
    assertEquals("4150502b4d4143", activity.et1.getText().toString());
    assertEquals("APP+BLEOTA", activity.tv15.getText().toString());
  }
}
