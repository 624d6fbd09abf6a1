/*
 * Checks the pen screens end to end against a Pen object from stub.pen, which is handed to the app
 * as its BLE client. The discover screen must list the pen and pair it on a tap. With the adapter
 * off, the discover screen must send the user to the guide instead. The space screen must show the
 * pen's storage once RecordPenService has connected. phoneWithBluetooth runs before each test and
 * turns on BLE support, the scan and connect permissions and the adapter, so a test that needs
 * another state changes it after setup.
 */
package com.solreto.recorderpen.recordPen;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordPenSpaceActivity;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.refresh.SharedPrefs;
import stub.pen.Pen;

/** Pairing the pen stand-in and reading its storage, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class PenScreensTest {

  private Application app;
  private Pen pen;

  @Before
  public void phoneWithBluetooth() {
    app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    // A new pen per test keeps one test's connection or file state out of the next; its mac field
    // is what the screens are expected to store and show.
    pen = new Pen("C0:FF:EE:00:00:03", "RP2020050803", "stubs/pen/pen.wav");
    AskApplication.setRxBleClient(pen);
  }

  @Test
  public void discoverListsThePenAndATapPairsIt() throws Exception {
    // Clearing the stored MAC means no pen is paired yet, so the discover screen scans instead of
    // using a saved one.
    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", "");
    RecordPenDiscoverActivity activity = Robolectric.buildActivity(RecordPenDiscoverActivity.class).setup().get();
    awaitMain(() -> activity.recyclerView.getAdapter().getItemCount() > 0);
    // Robolectric does not lay out views on its own, so the list is measured and laid out by hand
    // before its first child row can be read.
    activity.recyclerView.measure(0, 0);
    activity.recyclerView.layout(0, 0, 480, 800);
    TextView row = activity.recyclerView.getChildAt(0).findViewById(R.id.titleText);
    assertTrue(row.getText().toString().endsWith("_" + pen.mac));

    activity.recyclerView.getChildAt(0).performClick();
    assertEquals(pen.mac, SharedPrefs.getString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", ""));
    // Only the newest broadcast is checked, so the connect request must be the last thing the tap
    // sends.
    assertEquals("action_ble_connect", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void discoverAsksToTurnBluetoothOn() {
    // Overrides the enabled adapter from setup; with Bluetooth off the screen starts the guide
    // instead of scanning.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    RecordPenDiscoverActivity activity = Robolectric.buildActivity(RecordPenDiscoverActivity.class).setup().get();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(RecordPenGuideActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void spaceShowsThePensStorage() throws Exception {
    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", pen.mac);
    // Emptying the cached size makes the screen wait for the value read from the pen, so the text
    // checked below comes from the connection.
    SharedPrefs.putString("askSpName", "SP_BLE_DEVICE_SPACE_SIZE", "");
    RecordPenService service = Robolectric.buildService(RecordPenService.class).create().get();
    try {
      awaitMain(service::isBleConnected);
      RecordPenSpaceActivity activity = Robolectric.buildActivity(RecordPenSpaceActivity.class).setup().get();
      awaitMain(() -> activity.tvSpace.getText().length() > 0);
      assertEquals("1M/4096M", activity.tvSpace.getText().toString());
      assertEquals(0, activity.pb.getProgress());
    } finally {
      // Destroying the service in finally ends its connection even when an assertion fails, so it
      // does not carry into later tests.
      service.onDestroy();
    }
  }
}
