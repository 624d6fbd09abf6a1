/*
 * Exercises RecordPenService through the broadcasts it listens for, with a Pen object installed as
 * the BLE client before the service is created. Setup waits until the service has stored the pen's
 * version, so each test starts connected and past the first queries. Tests send an action, poll
 * with awaitMain on the application's recorded broadcasts, the service's static fields or the
 * pen's own state, then check SharedPrefs, the message database and the files on disk. Teardown
 * resets the service's static recording state and destroys it.
 */
package com.solreto.recorderpen.recordPen.service;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.recordPen.model.RecordMessage;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.message.store.MessageDatabaseHelper;
import app.refresh.FileUtils;
import app.refresh.SharedPrefs;
import stub.pen.Pen;
import stub.server.Store;

/** The pen service driven through its broadcasts, with the pen stand-in in the radio's place. */
@RunWith(RobolectricTestRunner.class)
public class RecordPenServiceTest {

  private static final int UID = Store.DEMO_UID;
  private Application app;
  private Pen pen;
  private RecordPenService service;

  @Before
  public void connect() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Called before login for its effect only; the returned value is not kept.
    LocalServer.get();
    SharedPrefs.putObject(app, "askSpName", "askLoginModel", LocalServer.login(UID));
    pen = new Pen("C0:FF:EE:00:00:01", "RP2020050801", "stubs/pen/pen.wav");
    // The known version lets the wait below detect when the service has read it from the pen into
    // SP_BLE_DEVICE_VERSION.
    pen.version = "2.4.1";
    AskApplication.setRxBleClient(pen);
    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", pen.mac);
    service = Robolectric.buildService(RecordPenService.class).create().get();
    awaitMain(() -> "2.4.1".equals(SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_VERSION", "")));
  }

  @After
  public void stop() {
    service.resetRecordingState();
    service.onDestroy();
  }

  /**
   * Scans every broadcast the application has sent since the test began, so one sent before a wait
   * still counts.
   */
  private boolean broadcast(String action) {
    for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) return true;
    return false;
  }

  @Test
  public void connectsAndAnswersThePenQueriesFromThePen() throws Exception {
    assertTrue(service.isBleConnected());
    assertTrue(broadcast("ACTION_RECORD_PEN_BLE_CONNECTED"));
    assertTrue(broadcast("ACTION_RECORD_GET_VERSION_SUCCESS"));
    awaitMain(() -> broadcast("ACTION_RECORD_PEN_IMEI_CHECK_SUCCSESS"));
    assertEquals(pen.serial, SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device", ""));
    // The battery is changed before the two queries, and the wait needs both the size reply and
    // the new battery value in SharedPrefs.
    pen.battery = 3;
    app.sendBroadcast(new Intent("ACTION_RECORD_PEN_GET_BATTERY_BROAD"));
    app.sendBroadcast(new Intent("ACTION_RECORD_GET_RECORD_SIZE"));
    awaitMain(() -> broadcast("ACTION_RECORD_GET_RECORD_SIZE_SUCCESS") && "3".equals(SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_BAT", "")));
    assertEquals("3", SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_BAT", ""));
    assertEquals("1M+4096M", SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_SPACE_SIZE", ""));
    // The stored light flag is set false before the light broadcast, which turns the pen's light
    // off.
    SharedPrefs.putBoolean("askSpName", "SP_BLE_RECORD_IS_LIGHT", false);
    app.sendBroadcast(new Intent("ACTION_RECORD_PEN_LIGHT"));
    awaitMain(() -> !pen.light);
    assertFalse(pen.light);

    // Cancelling reconnect disconnects the pen and must send the disconnected broadcast.
    app.sendBroadcast(new Intent("action_cancel_reconnect"));
    awaitMain(() -> !service.isBleConnected());
    assertTrue(broadcast("ACTION_RECORD_PEN_BLE_DISCONNECTED"));
  }

  @Test
  public void aRecordingIsDecodedRecognisedAndSavedWithItsDuration() throws Exception {
    // onlyRecord false asks for recognition too; the text must change after its first value and
    // the duration reach two seconds before stopping.
    app.sendBroadcast(new Intent("ACTION_RECORD_PEN_START").putExtra("onlyRecord", false));
    awaitMain(() -> !RecordPenService.recognizedText.isEmpty());
    String first = RecordPenService.recognizedText;
    awaitMain(() -> !RecordPenService.recognizedText.equals(first));
    assertNotEquals(first, RecordPenService.recognizedText);
    awaitMain(() -> service.computeDuration() >= 2);

    app.sendBroadcast(new Intent("ACTION_RECORD_PEN_STOP"));
    awaitMain(() -> broadcast("ACTION_RECORD_PEN_SHOW_EDIT_DIALOG"));
    assertFalse(RecordPenService.recording);
    // If several edit-dialog broadcasts were sent, the last one's message is used; it is renamed
    // and sent back with the save action, and idling runs the save before the database is read.
    RecordMessage shown = null;
    for (Intent i : shadowOf(app).getBroadcastIntents()) {
      if ("ACTION_RECORD_PEN_SHOW_EDIT_DIALOG".equals(i.getAction())) shown = (RecordMessage) i.getSerializableExtra("message");
    }
    shown.setName("Weekly meeting");
    app.sendBroadcast(new Intent("action_record_end_save").putExtra("recordBean", shown));
    shadowOf(Looper.getMainLooper()).idle();

    RecordMessage saved = find(shown.getCliendId());
    assertEquals("Weekly meeting", saved.getName());
    assertEquals(RecordPenService.recognizedText, saved.getContent());
    assertTrue(saved.getSeconds() >= 2);
    File pcm = new File(FileUtils.getPcmPath(saved.getCliendId()));
    // Integer division: the PCM file's length divided by PCM_BYTES_PER_SECOND must equal the saved
    // seconds.
    assertEquals(saved.getSeconds(), pcm.length() / RecordPenService.PCM_BYTES_PER_SECOND);
  }

  @Test
  public void aFileRecordedOnThePenIsTakenIntoTheStore() throws Exception {
    String id = "20200508151939";
    // The pen begins with one file still on it, so the pending count is 1 and the id is among the
    // pending files.
    assertEquals(1, RecordPenService.pendingOfflineCount);
    assertTrue(service.getPendingFiles().contains(id));
    app.sendBroadcast(new Intent("ACTION_RECORD_PEN_FILE_UP").putExtra("clientId", id));
    awaitMain(() -> broadcast("action_record_pen_upload_file_to_app_success"));

    assertEquals(0, RecordPenService.pendingOfflineCount);
    RecordMessage taken = find(id);
    assertEquals(RecordMessage.MSG_STATE_SUCCESS, taken.getState());
    long opus = new File(FileUtils.getOpusPath(id)).length();
    assertEquals(pen.files.get(id).length, opus);
    // The PCM file must be 78/10 of the Opus length in integer maths, for example 1000 bytes of
    // Opus to 7800 of PCM, and the record must be five seconds long.
    assertEquals(opus * 78 / 10, new File(FileUtils.getPcmPath(id)).length());
    assertEquals(5, taken.getSeconds());
  }

  @Test
  public void deletingAFileStillOnThePenRemovesItThereAndFromTheCount() throws Exception {
    String id = "20200508151939";
    // Deleting must empty the pen's files, drop the pending count to zero and remove the id from
    // the pending list.
    app.sendBroadcast(new Intent("ACTION_RECORD_PEN_DELETE").putExtra("clientId", id));
    awaitMain(() -> pen.files.isEmpty());
    assertTrue(pen.files.isEmpty());
    assertEquals(0, RecordPenService.pendingOfflineCount);
    assertFalse(service.getPendingFiles().contains(id));
  }

  @Test
  public void aFileThePenNoLongerHasEndsTheUploadSoOthersCanFollow() throws Exception {
    // Waits for the count of one before removing the file from the pen, so the upload asks for a
    // file that is gone; the uploading flag must end false so later uploads can start.
    awaitMain(() -> RecordPenService.pendingOfflineCount == 1);
    pen.files.remove("20200508151939");
    app.sendBroadcast(new Intent("ACTION_RECORD_PEN_FILE_UP").putExtra("clientId", "20200508151939"));
    awaitMain(() -> broadcast("ACTION_RECORD_PEN_BLE_OFFLINE_UPING") && !RecordPenService.offlineUploading);
    assertTrue(broadcast("ACTION_RECORD_PEN_BLE_OFFLINE_UPING"));
    assertFalse(RecordPenService.offlineUploading);
  }

  @Test
  public void theOfflineEnginesLicenceRefusalIsAnnounced() throws Exception {
    // Switching on offline mode must announce that the offline engine's licence needs the network.
    service.onOfflineModeChanged(true);
    awaitMain(() -> broadcast("action_offline_auth_need_network"));
    assertTrue(broadcast("action_offline_auth_need_network"));
  }

  @Test
  public void inOfflineModeInterpretationGoesToTheOfflineTranslatorWhoseRefusalIsAnnounced() throws Exception {
    // With the offline engine on and record type 1, recognition still yields text, but the
    // translated text stays empty and the licence broadcast is sent.
    SharedPrefs.putBoolean("askSpName", "sp_use_offline_engine", true);
    SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 1);
    app.sendBroadcast(new Intent("ACTION_RECORD_PEN_START").putExtra("onlyRecord", false));
    awaitMain(() -> broadcast("action_offline_auth_need_network"));
    assertTrue(broadcast("action_offline_auth_need_network"));
    assertFalse(RecordPenService.recognizedText.isEmpty());
    assertEquals("", RecordPenService.translatedText);
  }

  /**
   * Scans the demo user's records for the client id and fails with the record count when none
   * matches.
   */
  private RecordMessage find(String clientId) {
    List<RecordMessage> records = new MessageDatabaseHelper(app).queryMessages(String.valueOf(UID), 0);
    for (RecordMessage m : records) if (clientId.equals(m.getCliendId())) return m;
    throw new AssertionError("no record " + clientId + " in " + records.size());
  }
}
