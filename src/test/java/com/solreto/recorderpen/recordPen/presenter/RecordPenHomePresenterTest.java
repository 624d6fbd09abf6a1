/*
 * Runs the home presenter's app-update and firmware checks against the local server with the demo
 * user signed in. Every callback writes into the answers map under the request code passed in, so
 * several requests can be in flight and the tests poll until their keys appear. The server's
 * appVersionCode is set to 1 before each test, and one test raises it to show the reply changing.
 */
package com.solreto.recorderpen.recordPen.presenter;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.AppUpdateMode;
import com.solreto.recorderpen.recordPen.model.FirmwareUpdateMode;
import com.solreto.recorderpen.recordPen.presenter.imp.RecordPenHomePresenter;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.refresh.SharedPrefs;
import app.request.ResultCallback;
import stub.server.Store;

/** The app-update and firmware checks against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordPenHomePresenterTest {

  /**
   * Success stores the model's data, an error stores the message and a failure stores "failed",
   * each under its request code.
   */
  private final Map<Integer, Object> answers = new HashMap<>();
  private RecordPenHomePresenter presenter;

  @Before
  public void signIn() {
    // Reset in each setup because anOlderAppIsToldOfTheUpdate raises it to 2.
    LocalServer.get().store().appVersionCode = 1;
    SharedPrefs.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel", LocalServer.login(Store.DEMO_UID));
    presenter = new RecordPenHomePresenter(new ResultCallback() {
      @Override public void onSuccess(BaseModel model, int code) { answers.put(code, model.getData()); }
      @Override public void onError(int code, String msg, int requestCode) { answers.put(requestCode, msg); }
      @Override public void onFailed(int requestCode) { answers.put(requestCode, "failed"); }
      @Override public void onComplete() { }
      @Override public String getErrorMessage(int code) { return ""; }
    });
  }

  @Test
  public void anOlderPenFirmwareGetsTheNewOne() throws Exception {
    // A checked device serial is stored before the firmware checks run.
    SharedPrefs.putString("askSpName", "sp_save_success_check_imei_ble_device", "RP2020050801");
    // Two checks with different request codes run together; the one from 1.0.3 gets status 1 with
    // version 1.1, a url ending "/ota1.1.bin" and a 64-character encrypted serial, while the one
    // from 1.1 gets status 0 and no info.
    presenter.checkFirmwareUpdate(3354, "1.0.3");
    presenter.checkFirmwareUpdate(334, "1.1");
    awaitMain(() -> answers.size() == 2);
    FirmwareUpdateMode older = (FirmwareUpdateMode) answers.get(3354);
    assertEquals(1, older.getStatus());
    assertEquals(1.1f, older.getInfo().getNewVersion(), 0f);
    assertTrue(older.getInfo().getFirmwareUrl().endsWith("/ota1.1.bin"));
    assertEquals(64, older.getEncrySerialNumber().length());
    FirmwareUpdateMode current = (FirmwareUpdateMode) answers.get(334);
    assertEquals(0, current.getStatus());
    assertNull(current.getInfo());
  }

  @Test
  public void anOlderAppIsToldOfTheUpdate() throws Exception {
    // With the app at version code 1, the status is "0" while the server also says 1, and "1" once
    // the server says 2.
    presenter.checkAppUpdate(3940, 1);
    awaitMain(() -> answers.containsKey(3940));
    assertEquals("0", ((AppUpdateMode) answers.get(3940)).getVersionStatus());
    LocalServer.get().store().appVersionCode = 2;
    presenter.checkAppUpdate(3941, 1);
    awaitMain(() -> answers.containsKey(3941));
    assertEquals("1", ((AppUpdateMode) answers.get(3941)).getVersionStatus());
  }
}
