/*
 * Runs the home screen, pen settings, firmware upgrade, recording and sign-out with the demo user
 * signed in and a Pen object installed as the app's BLE client. Setup stores the login and sets
 * "sp_i_know_offline", installs the Pen through AskApplication.setRxBleClient and saves its MAC as
 * the bound pen; tests that need the connection create RecordPenService themselves and wait for
 * isBleConnected. Assertions read the screens and the Pen's own fields, light and commands, to see
 * that actions reached it. After each test the main looper is drained and any running service
 * destroyed.
 */
package com.solreto.recorderpen.recordPen;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.login.ui.Ac_LoginOrRegister;
import com.solreto.recorderpen.recordPen.model.FirmwareUpdateMode;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordPenSettingActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordSettingActivity;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalTime;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import app.refresh.SharedPrefs;
import app.widget.dialog.ThreeButtonDialog;
import stub.pen.Pen;
import stub.server.Store;

/** The home screen with the pen stand-in paired, its pen settings, the firmware update and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

  private Application app;
  /**
   * Its mac, version, light and commands are what the tests compare the screens against.
   */
  private Pen pen;

  @Before
  public void signedInWithAPairedPen() {
    app = RuntimeEnvironment.getApplication();
    LocalServer.get();
    SharedPrefs.putObject(app, "askSpName", "askLoginModel", LocalServer.login(Store.DEMO_UID));
    SharedPrefs.putBoolean("askSpName", "sp_i_know_offline", true);
    pen = new Pen("C0:FF:EE:00:00:04", "RP2020050804", "stubs/pen/pen.wav");
    AskApplication.setRxBleClient(pen);
    // Saving the pen's MAC under this key binds it; the unbind test expects the key reset to "".
    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", pen.mac);
  }

  @After
  public void stopService() {
    // lets the bindings' click guard (ButterKnife's DebouncingOnClickListener) open again for the next test
    shadowOf(Looper.getMainLooper()).idle();
    // The instance is null in tests that never created the service, such as sign-out.
    if (RecordPenService.getInstance() != null) RecordPenService.getInstance().onDestroy();
  }

  private RecordPenService startService() {
    // Only create() runs, so the service is neither bound nor started; callers wait on its state
    // afterwards.
    RecordPenService service = Robolectric.buildService(RecordPenService.class).create().get();
    return service;
  }

  @Test
  public void homeShowsThePenConnectedAndOffersTheFirmwareUpdate() throws Exception {
    RecordPenHomeActivity home = Robolectric.buildActivity(RecordPenHomeActivity.class).setup().get();
    // Home asks for the service but Robolectric only records that request, so the test creates the
    // service itself.
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(RecordPenService.class.getName(), started.getComponent().getClassName());
    startService();
    // The start button being visible and the firmware dialog existing show that the pen connected
    // and the update check returned.
    awaitMain(() -> home.layStart.getVisibility() == View.VISIBLE && home.firmwareUpdateDialog != null);
    assertEquals(app.getString(2131624687), home.tvConnect.getText().toString());
    assertTrue(home.firmwareUpdateDialog.isShowing());
    home.firmwareUpdateDialog.findViewById(R.id.tvOk).performClick();
    Intent fw = shadowOf(home).getNextStartedActivity();
    assertEquals(RecordPenFirmwareUpgradeActivity.class.getName(), fw.getComponent().getClassName());
    // The intent for the upgrade screen carries the server's firmware info; a delta of 0 demands
    // exactly 1.1.
    assertEquals(1.1f, ((FirmwareUpdateMode) fw.getSerializableExtra("bean")).getInfo().getNewVersion(), 0f);

    home.findViewById(R.id.layMe).performClick();
    // Switching to the me tab loads the user's name from the server before the connection status
    // is compared.
    awaitMain(() -> "Demo".equals(home.userCenterFragment.tvName.getText().toString()));
    assertEquals(app.getString(R.string.pen_connected), home.userCenterFragment.tvConnectStatus.getText().toString());
  }

  @Test
  public void theLightSwitchAndUnbindReachThePen() throws Exception {
    SharedPrefs.putBoolean("askSpName", "SP_BLE_RECORD_IS_LIGHT", true);
    RecordPenService service = startService();
    awaitMain(service::isBleConnected);
    RecordPenSettingActivity settings = Robolectric.buildActivity(RecordPenSettingActivity.class).setup().get();
    // hasNewFirmware is set once the firmware check has returned; the label shows the pen's
    // version prefixed with "V".
    awaitMain(() -> settings.hasNewFirmware);
    assertEquals("V" + pen.version, settings.tvFirmware.getText().toString());
    // SP_BLE_RECORD_IS_LIGHT was stored as true, so the switch starts on; clicking it must turn
    // the pen's light off.
    assertTrue(settings.btnLight.isSwitchOpen());
    settings.btnLight.performClick();
    awaitMain(() -> !pen.light);
    assertFalse(pen.light);

    settings.findViewById(R.id.ll_unbind).performClick();
    ThreeButtonDialog dialog = (ThreeButtonDialog) ShadowDialog.getLatestDialog();
    dialog.getConfirmView().performClick();
    // Confirming unbind must disconnect the pen, reset the stored MAC to "" and finish the
    // settings screen.
    awaitMain(() -> !service.isBleConnected());
    assertEquals("", SharedPrefs.getString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", ""));
    assertTrue(settings.isFinishing());
  }

  @Test
  public void aFirmwareUpdateRunsToTheEnd() throws Exception {
    RecordPenService service = startService();
    awaitMain(service::isBleConnected);
    RecordPenSettingActivity settings = Robolectric.buildActivity(RecordPenSettingActivity.class).setup().get();
    awaitMain(() -> settings.hasNewFirmware);
    // Builds the upgrade intent from the firmware info the settings screen fetched.
    Intent intent = new Intent(app, RecordPenFirmwareUpgradeActivity.class).putExtra("bean", settings.firmwareInfo);
    RecordPenFirmwareUpgradeActivity upgrade = Robolectric.buildActivity(RecordPenFirmwareUpgradeActivity.class, intent).setup().get();
    assertEquals("V1.1", upgrade.tvCode.getText().toString());
    upgrade.rlDownload.performClick();
    // Confirming the download dialog starts the update: the pen receives the "APP+BLEOTA" command,
    // and the downloaded file's length must equal the size the server reported.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    awaitMain(() -> upgrade.otaManager != null);
    assertTrue(pen.commands.contains("APP+BLEOTA"));
    File firmware = upgrade.getFirmwareFile("1.1");
    assertEquals(settings.firmwareInfo.getInfo().getSize(), firmware.length());
    // Once the download completes, a hint dialog shows; confirming it returns to home.
    awaitMain(() -> upgrade.downloadComplete);
    assertTrue(upgrade.hintDialog.isShowing());
    upgrade.hintDialog.getConfirmView().performClick();
    assertEquals(RecordPenHomeActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void signOutReturnsToTheLauncherAndForgetsTheUser() {
    RecordSettingActivity settings = Robolectric.buildActivity(RecordSettingActivity.class).setup().get();
    settings.findViewById(R.id.signOut).performClick();
    ThreeButtonDialog dialog = (ThreeButtonDialog) ShadowDialog.getLatestDialog();
    // The confirm button's text being the sign-out string shows this is the sign-out dialog.
    assertEquals(app.getString(R.string.sign_out), dialog.getConfirmView().getText().toString());
    dialog.getConfirmView().performClick();
    Intent next = shadowOf(settings).getNextStartedActivity();
    assertEquals(Ac_LoginOrRegister.class.getName(), next.getComponent().getClassName());
    // The launcher is opened with "signOut" set, and the stored login model is gone.
    assertTrue(next.getBooleanExtra("signOut", false));
    assertEquals(null, SharedPrefs.getObject(app, "askSpName", "askLoginModel"));
    assertTrue(settings.isFinishing());

    // the launcher ends the signed-out screens: it starts again alone, in a new task
    Ac_LoginOrRegister launcher = Robolectric.buildActivity(Ac_LoginOrRegister.class, next).setup().get();
    // Given the "signOut" extra, the launcher starts itself again with NEW_TASK and CLEAR_TASK and
    // finishes, clearing the task's other screens.
    Intent alone = shadowOf(launcher).getNextStartedActivity();
    assertEquals(Ac_LoginOrRegister.class.getName(), alone.getComponent().getClassName());
    int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    // Masking keeps only these two flags, so other flags on the intent do not affect the check.
    assertEquals(clearTask, alone.getFlags() & clearTask);
    assertTrue(launcher.isFinishing());
  }

  @Test
  public void everyEntryOfTheMeTabOpensItsPage() {
    RecordPenHomeActivity home = Robolectric.buildActivity(RecordPenHomeActivity.class).setup().get();
    home.findViewById(R.id.layMe).performClick();
    int[] entries = {R.id.my_info_click_view, R.id.recharge_click_view, R.id.recharge_card_click_view, R.id.privilege_click_view,
        R.id.offline_manager_click_view, R.id.transfer_record_click_view, R.id.consume_record_click_view, R.id.recover_click_view,
        R.id.record_setting_click_view, R.id.choose_lang_click_view, R.id.instructions_click_view, R.id.feedback_click_view,
        R.id.device_setting_click_view};
    StringBuilder opened = new StringBuilder();
    // Each click consumes its own started intent; a click that opens nothing adds "-", which fails
    // the final assertion, and the printed line shows which entry it was.
    for (int id : entries) {
      // The idle before every click reopens the debounce guard, which would otherwise swallow all
      // clicks after the first.
      shadowOf(Looper.getMainLooper()).idle();
      home.userCenterFragment.getView().findViewById(id).performClick();
      Intent next = shadowOf(home).getNextStartedActivity();
      opened.append(next == null ? "-" : next.getComponent().getShortClassName()).append(' ');
    }
    System.out.println("ME TAB " + opened);
    assertFalse(opened.toString().contains("-"));
  }

  @Test
  public void aRecordingSavedOnItsScreenShowsInTheListWithItsNameAndDuration() throws Exception {
    RecordPenHomeActivity home = Robolectric.buildActivity(RecordPenHomeActivity.class).setup().get();
    RecordPenService service = startService();
    awaitMain(service::isBleConnected);
    SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 2);
    RecordPenRecordingActivity recording = Robolectric.buildActivity(RecordPenRecordingActivity.class).setup().get();
    // the timer runs from the recording's start: its first refresh shows a second or more of streamed audio
    IntSupplier shown = () -> {
      String title = recording.tvTitle.getText().toString();
      return title.matches(".* \\d\\d:\\d\\d:\\d\\d") ? LocalTime.parse(title.substring(title.length() - 8)).toSecondOfDay() : 0;
    };
    awaitMain(() -> shown.getAsInt() >= 1);
    assertTrue(shown.getAsInt() >= 1);
    recording.findViewById(R.id.iv_edit).performClick();
    ((EditText) recording.editDialog.findViewById(R.id.et_name)).setText("Standup");
    recording.editDialog.findViewById(R.id.tv_save).performClick();
    // Looks the renamed recording up by name in the home list's records; it must show up with at
    // least one second of length.
    Supplier<RecordMessage> saved = () -> home.allRecordFragment.records.stream().filter(r -> "Standup".equals(r.getName())).findFirst().orElse(null);
    awaitMain(() -> saved.get() != null);
    assertTrue(saved.get().getSeconds() >= 1);
  }

  @Test
  public void startOffersTheRecordTypesAndOpensInterpretation() throws Exception {
    RecordPenHomeActivity home = Robolectric.buildActivity(RecordPenHomeActivity.class).setup().get();
    startService();
    awaitMain(() -> home.layStart.getVisibility() == View.VISIBLE);
    // Idling before and after the tap reopens the click guard and lets the record-type dialog
    // appear.
    shadowOf(Looper.getMainLooper()).idle();
    home.layStart.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    home.recordTypeDialog.getDialog().findViewById(R.id.type_one).performClick();
    // Choosing the first type stores 1 as the record type and opens the interpretation recording
    // screen.
    assertEquals(1, SharedPrefs.getInt("askSpName", "SP_BLE_RECORD_TYPE", 0));
    assertEquals(RecordPenInterpretationRecordingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }
}
