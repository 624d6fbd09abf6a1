/*
 * Drives the recording and interpretation screens under Robolectric against a signed-in demo user,
 * with a Pen object installed as the BLE client and a live RecordPenService. Setup stores the
 * login, the minutes and the pen's mac, then creates the service and blocks until it reports a
 * connection. Each test then picks a record type in SharedPrefs, opens a screen and polls with
 * awaitMain until the awaited text or state appears. The service keeps shared state in static
 * fields such as recording and recognizedText, so teardown resets it and destroys the service
 * before the next test.
 */
package com.solreto.recorderpen.recordPen;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.newUI.ui.RechargeNewActivity;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.message.store.MessageDatabaseHelper;
import app.refresh.SharedPrefs;
import stub.pen.Pen;
import stub.server.Store;

/** The recording and interpretation screens, signed in, with the pen stand-in paired and the pen service running. */
@RunWith(RobolectricTestRunner.class)
public class RecordingScreensTest {

  private Application app;
  private RecordPenService service;

  /**
   * Order matters here: the BLE client must be set before the service is built, and awaitMain
   * holds the test until the service is connected, so every test starts from a paired pen.
   */
  @Before
  public void pairedAndSignedIn() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Sixty minutes lets a recording start; the recharge test lowers this to zero after setup.
    LocalServer.get().store().setMinutes(Store.DEMO_UID, 60);
    SharedPrefs.putObject(app, "askSpName", "askLoginModel", LocalServer.login(Store.DEMO_UID));
    Pen pen = new Pen("C0:FF:EE:00:00:03", "RP2020050803", "stubs/pen/pen.wav");
    AskApplication.setRxBleClient(pen);
    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", pen.mac);
    service = Robolectric.buildService(RecordPenService.class).create().get();
    awaitMain(service::isBleConnected);
  }

  /**
   * resetRecordingState runs before onDestroy so static flags like recording do not carry into the
   * next test in the same JVM.
   */
  @After
  public void stop() {
    service.resetRecordingState();
    service.onDestroy();
  }

  @Test
  public void aTranscribedRecordingShowsTheTextFromThePenAndKeepsTheRecord() throws Exception {
    // Record type 3 is set for the plain recording screen here, while the interpretation tests use
    // 1.
    SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 3);
    RecordPenRecordingActivity activity = Robolectric.buildActivity(RecordPenRecordingActivity.class).setup().get();
    // The start dialog is only used once userInfoMode is non-null, that is, once the user info has
    // arrived.
    awaitMain(() -> activity.userInfoMode != null);
    activity.startDialog.findViewById(R.id.tv_start).performClick();
    awaitMain(() -> activity.tvContent.getText().length() > 0);
    String first = activity.tvContent.getText().toString();
    // The text must change again while the duration reaches one second, which shows the screen
    // keeps updating as the pen streams audio rather than showing a single result.
    awaitMain(() -> !activity.tvContent.getText().toString().equals(first) && service.computeDuration() >= 1);
    assertNotEquals(first, activity.tvContent.getText().toString());

    // Renaming and saving through the edit dialog ends the recording, which the wait on the static
    // recording flag confirms before the database is read.
    activity.findViewById(R.id.iv_edit).performClick();
    ((EditText) activity.editDialog.findViewById(R.id.et_name)).setText("Standup");
    activity.editDialog.findViewById(R.id.tv_save).performClick();
    awaitMain(() -> !RecordPenService.recording);
    // get(0) takes the first record for the demo user; the content must equal the service's static
    // recognizedText.
    RecordMessage kept = new MessageDatabaseHelper(app).queryMessages(String.valueOf(Store.DEMO_UID), 0).get(0);
    assertEquals("Standup", kept.getName());
    assertEquals(RecordPenService.recognizedText, kept.getContent());
    assertTrue(kept.getSeconds() >= 1);
  }

  @Test
  public void anInterpretationShowsTheRecognisedAndTheTranslatedText() throws Exception {
    SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 1);
    // The intent carries startType 2, and the test only waits for both text panes to fill, with no
    // tap on a start dialog.
    RecordPenInterpretationRecordingActivity activity = Robolectric.buildActivity(RecordPenInterpretationRecordingActivity.class,
        new Intent().putExtra("startType", 2)).setup().get();
    awaitMain(() -> activity.tvUp.getText().length() > 0 && activity.tvDown.getText().length() > 0);
    assertEquals(RecordPenService.recognizedText, activity.tvUp.getText().toString());
    // The translated pane must contain "[en]"; passing the text as the message shows it when the
    // check fails.
    assertTrue(activity.tvDown.getText().toString(), activity.tvDown.getText().toString().contains("[en]"));
  }

  @Test
  public void reopeningAfterTheRecognitionClosedItselfAsksForItAgain() throws Exception {
    SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 1);
    RecordPenInterpretationRecordingActivity activity = Robolectric.buildActivity(RecordPenInterpretationRecordingActivity.class).setup().get();
    // The auto-close broadcast needs the main looper idled so the receiver runs and its dialog
    // appears; confirming that dialog must send the retry broadcast, found in the application's
    // recorded broadcasts.
    activity.sendBroadcast(new Intent("action_aliyun_asr_auto_close"));
    ShadowLooper.idleMainLooper();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action_real_time_asr_retry".equals(i.getAction())));
  }

  @Test
  public void withNoMinutesLeftStartingLeadsToTheRecharge() throws Exception {
    // Zero minutes overrides the sixty from setup, so tapping start shows the transport dialog
    // instead of recording, and its recharge button opens RechargeNewActivity for a result.
    LocalServer.get().store().setMinutes(Store.DEMO_UID, 0);
    SharedPrefs.putInt("askSpName", "SP_BLE_RECORD_TYPE", 3);
    RecordPenRecordingActivity activity = Robolectric.buildActivity(RecordPenRecordingActivity.class).setup().get();
    awaitMain(() -> activity.userInfoMode != null);
    activity.startDialog.findViewById(R.id.tv_start).performClick();
    awaitMain(() -> activity.transportDialog != null && activity.transportDialog.isShowing());
    activity.transportDialog.findViewById(R.id.tv_recharge).performClick();
    Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(RechargeNewActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(!RecordPenService.recording);
    // the screen's own start button stays for a try after the recharge
    activity.lastClickTime = 0;
    activity.findViewById(R.id.iv_start).performClick();
    ShadowLooper.idleMainLooper(); // lets the tap's debouncer take taps again
    assertEquals(View.VISIBLE, activity.ivStart.getVisibility());
  }
}
