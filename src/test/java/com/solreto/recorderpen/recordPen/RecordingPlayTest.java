/*
 * Tests RecordPenRecordingPlayActivity on single recordings. It covers playback of a WAV built
 * from PCM with seeking and the earpiece, transcript editing, Word and text export, decoding a pen
 * file, saving to and renaming in the cloud, cloud transcription, audio download and deletion.
 * setUp makes every media source last 600000 ms, signs in account 1 and opens the local
 * MessageDatabaseHelper. record puts a row in that database, and open starts the screen with that
 * row as the recordMessage extra. Cloud tests first file the record with fileOnServer, so the
 * server and its object store already hold it. tearDown destroys the screen and its PlayService
 * and clears the shared upload list, so each test starts with no player running and no uploads
 * counted.
 */
package com.solreto.recorderpen.recordPen;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordPenEditActivity;
import com.solreto.recorderpen.recordPen.record.PlayService;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import app.message.store.MessageDatabaseHelper;
import app.refresh.FileUtils;
import app.refresh.SharedPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.poi.hwpf.HWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stub.pen.Pen;
import stub.server.Records;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecordingPlayTest {

  private StubServer server;
  private MessageDatabaseHelper db;
  private ActivityController<RecordPenRecordingPlayActivity> screen;

  @Before
  public void setUp() {
    // Set before any screen is built and cleared again in tearDown, so it holds only for this
    // class's tests.
    System.setProperty("robolectric.bindRealServices", "true");
    // Every source reports a duration of 600000 ms, which is why the seek bar's maximum is
    // expected to be 600000.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    server = LocalServer.get();
    // All records here belong to uid 1, matching the login, the rows' uid "1" and the server
    // object paths under 1/.
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", LocalServer.login(1));
    db = new MessageDatabaseHelper(AskApplication.getContext());
    // a tap ButterKnife saw last in another test leaves its debounce closed (it reopens by a post to the main looper)
    ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
  }

  /** Closes the screen and ends its player service, whose progress loop would spin on the host's clock. */
  @After
  public void tearDown() {
    System.clearProperty("robolectric.bindRealServices");
    synchronized (server.oss().uploads) {
      server.oss().uploads.clear(); // other tests count the uploads they make
    }
    if (screen != null) {
      // The service is read before the screen is destroyed, and it is ended by hand only if its
      // progress loop is still marked running.
      PlayService service = screen.get().playService;
      screen.pause().stop().destroy();
      if (service != null && service.running) service.onDestroy();
    }
  }

  private RecordMessage record(String clientId, String content) {
    // Each row is inserted into the local database before the screen opens, and the edit, save and
    // delete tests read it back from there.
    RecordMessage r = new RecordMessage();
    r.setCliendId(clientId);
    r.setName("Meeting " + clientId);
    r.setContent(content);
    r.setUid("1");
    db.insertMessage(r);
    return r;
  }

  private RecordPenRecordingPlayActivity open(RecordMessage r) {
    screen = Robolectric.buildActivity(RecordPenRecordingPlayActivity.class,
        new Intent(AskApplication.getContext(), RecordPenRecordingPlayActivity.class).putExtra("recordMessage", r)).setup();
    // The player service's progress loop sleeps with SystemClock.sleep, which moves the host's clock
    // on at once, so the player would run to its end: the loop is stopped, and playback stays put.
    PlayService service = screen.get().playService;
    // Clearing running also tells tearDown that there is no loop left to end.
    if (service != null) service.running = false;
    return screen.get();
  }

  private static void write(String path, byte[] data) throws Exception {
    try (FileOutputStream out = new FileOutputStream(path)) {
      out.write(data);
    }
  }

  private static Dialog tapInLatestDialog(int id) {
    // The newest dialog is taken to be the one the previous tap opened; idling afterwards lets the
    // click's posted work finish before the next step.
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
    return dialog;
  }

  /** Files a cloud record of the demo account on the server, as an upload callback does. */
  private void fileOnServer(String clientId, String content, byte[] audio) {
    Map<String, String> fields = new HashMap<>();
    fields.put("id", clientId);
    fields.put("title", "Meeting " + clientId);
    // The record keeps its object key without a prefix, while the bytes go under the voicepen
    // prefix in the object store, which is where downloads and uploads are compared.
    fields.put("object", "1/" + clientId + ".mp3");
    fields.put("size", String.valueOf(audio.length));
    fields.put("timelength", "3");
    fields.put("isTemporary", "1");
    // timelength is 3 seconds for every filed record whatever the audio size; the transcription
    // test relies on it to charge one minute.
    server.store().records.file(1, fields);
    server.oss().objects.put("voicepen/1/" + clientId + ".mp3", audio);
    // Content is only set when given, so records filed with null keep whatever content filing gave
    // them.
    if (content != null) server.store().records.get(1, clientId).content = content;
  }

  @Test
  public void playsTheWavMadeFromItsPcmSeeksAndSwitchesToTheEarpiece() throws Exception {
    RecordMessage r = record("20261216100001", "hello there");
    // 32000 zero bytes of PCM are turned into a WAV when the screen opens, and the WAV must be
    // longer because a WAV header precedes the samples.
    write(FileUtils.getPcmPath(r.getCliendId()), new byte[32000]);
    RecordPenRecordingPlayActivity activity = open(r);
    assertTrue(new File(FileUtils.getWavPath(r.getCliendId())).length() > 32000);

    activity.findViewById(R.id.iv_play).performClick();
    PlayService service = activity.playService;
    assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
    SeekBar seekBar = activity.findViewById(R.id.seekbar);
    assertEquals(600_000, seekBar.getMax());
    ShadowLooper.idleMainLooper();
    activity.findViewById(R.id.iv_play).performClick(); // pause, so the position holds still
    assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.mediaPlayer).getState());
    // The seek happens only on onStopTrackingTouch, so the listener is called directly after
    // moving the bar to 2000 ms.
    seekBar.setProgress(2000);
    shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    ShadowLooper.idleMainLooper();
    assertEquals(2000, service.mediaPlayer.getCurrentPosition());

    // Switching to the earpiece sets communication mode and turns the speakerphone off.
    activity.findViewById(R.id.ll_volume).performClick();
    AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
    assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
    assertFalse(audio.isSpeakerphoneOn());
  }

  @Test
  public void anEditedTranscriptIsStoredAndSentToTheCloud() throws Exception {
    RecordMessage r = record("20261216100002", "first words");
    // Marked as a cloud record so the edit is sent to the server as well as stored locally.
    r.setFromCloud(1);
    fileOnServer(r.getCliendId(), "first words", new byte[100]);
    RecordPenRecordingPlayActivity activity = open(r);
    activity.findViewById(R.id.iv_edit_content).performClick();
    // The edit screen is built from the intent the play screen started, and its result is handed
    // back with receiveResult because Robolectric does not deliver results between separately
    // built activities.
    Intent editIntent = shadowOf(activity).getNextStartedActivity();
    ActivityController<RecordPenEditActivity> edit = Robolectric.buildActivity(RecordPenEditActivity.class, editIntent).setup();
    ((EditText) edit.get().findViewById(R.id.etContent)).setText("corrected words");
    edit.get().findViewById(R.id.saveView).performClick();
    shadowOf(activity).receiveResult(editIntent, shadowOf(edit.get()).getResultCode(), shadowOf(edit.get()).getResultIntent());

    List<RecordMessage> rows = db.queryMessages("1", 0);
    assertEquals("corrected words", rows.stream().filter(m -> m.getCliendId().equals(r.getCliendId())).findFirst().get().getContent());
    // The local row and the text view are checked straight after the result, while the server's
    // copy is waited for because it changes only when the request returns.
    awaitMain(() -> "corrected words".equals(server.store().records.get(1, r.getCliendId()).content));
    assertEquals("corrected words", server.store().records.get(1, r.getCliendId()).content);
    assertEquals("corrected words", ((android.widget.TextView) activity.findViewById(R.id.tv_content)).getText().toString());
    edit.destroy();
  }

  @Test
  public void exportWritesAWordDocumentAndATextFileWithTheTranscript() throws Exception {
    RecordMessage r = record("20261216100003", "the budget is approved");
    RecordPenRecordingPlayActivity activity = open(r);
    activity.findViewById(R.id.iv_share).performClick();
    tapInLatestDialog(R.id.confirm_share); // share the text: the export choice opens
    tapInLatestDialog(R.id.confirm_option); // as Word
    // The Word file is named after the record with -transcript appended; HWPFDocument reads it as
    // a .doc file, and its text must hold both the name and the transcript.
    File doc = new File(FileUtils.getDocPath(r.getName() + "-transcript"));
    assertTrue(doc.exists());
    try (FileInputStream in = new FileInputStream(doc)) {
      String text = new HWPFDocument(in).getRange().text();
      assertTrue(text, text.contains("the budget is approved"));
      assertTrue(text, text.contains(r.getName()));
    }

    activity.findViewById(R.id.iv_share).performClick();
    tapInLatestDialog(R.id.confirm_share);
    tapInLatestDialog(R.id.cancel_option); // as text
    File txt = new File(FileUtils.getTextPath(r.getName() + "-transcript"));
    // The text file may still be in the middle of being written, so the wait is for its full
    // length: 22 characters of transcript plus two newlines is the 24 added to the name's length.
    awaitMain(() -> txt.length() >= r.getName().length() + 24);
    assertEquals(r.getName() + "\nthe budget is approved\n", new String(Files.readAllBytes(txt.toPath()), "UTF-8"));
  }

  @Test
  public void decodingAPenFileGivesItsPcmAndAnMp3() throws Exception {
    // The pen service is started for this test only and destroyed in finally even when an
    // assertion fails.
    ServiceController<RecordPenService> penService = Robolectric.buildService(RecordPenService.class).create();
    try {
      // The first file the Pen object holds is taken as the pen's recording and written where the
      // screen looks for the opus file.
      byte[] penFile = new Pen("00:11:22:33:44:55", "SN1", "stubs/pen/pen.wav").files.values().iterator().next();
      RecordMessage r = record("20261216100004", "");
      write(FileUtils.getOpusPath(r.getCliendId()), penFile);
      RecordPenRecordingPlayActivity activity = open(r);
      activity.findViewById(R.id.rl_decode).performClick();
      File mp3 = new File(FileUtils.getMp3Path(r.getCliendId(), activity));
      awaitMain(() -> !activity.uploading && mp3.length() > 0 && activity.rlDecodeContainer.getVisibility() != android.view.View.VISIBLE);
      // A frame is FRAME_SHORTS shorts, so its byte size is FRAME_SHORTS * 2; a trailing partial
      // frame is dropped by the integer division.
      int frames = penFile.length / (Pen.FRAME_SHORTS * 2);
      // each frame: 39 payload shorts = 78 mu-law bytes, each one sample of every fourth
      assertEquals(frames * 78L * 4 * 2, new File(FileUtils.getPcmPath(r.getCliendId())).length());
      byte[] head = new byte[3];
      try (FileInputStream in = new FileInputStream(mp3)) {
        in.read(head);
      }
      // An MP3 starts either with a frame sync byte of 0xff or with an ID3 tag, so either head
      // passes.
      assertTrue((head[0] & 0xff) == 0xff || new String(head, "US-ASCII").equals("ID3"));
      // The opus input is expected to be removed once it has been decoded.
      assertFalse(new File(FileUtils.getOpusPath(r.getCliendId())).exists());
    } finally {
      penService.destroy();
    }
  }

  @Test
  public void savingToTheCloudSendsTheWordsThenTheMp3AndFilesTheRecord() throws Exception {
    RecordMessage r = record("20261216100005", "words of the meeting");
    byte[] mp3 = new byte[4000];
    // The bytes vary with the index, so the comparison with the uploaded object can catch
    // truncation or reordering.
    for (int i = 0; i < mp3.length; i++) mp3[i] = (byte) (i * 31);
    write(FileUtils.getMp3Path(r.getCliendId(), AskApplication.getContext()), mp3);
    RecordPenRecordingPlayActivity activity = open(r);
    // The tap waits until the screen has set up its object store client, which the save uses for
    // the MP3 upload.
    awaitMain(() -> activity.ossClient != null);
    activity.findViewById(R.id.tv_as_temporary_save).performClick();
    // fromCloud becomes 1 at the end of the save, which is when the server record, the uploaded
    // MP3 and the local row are compared.
    awaitMain(() -> activity.recordMessage.getFromCloud() == 1);

    Records.Record filed = server.store().records.get(1, r.getCliendId());
    assertNotNull(filed);
    assertEquals("words of the meeting", filed.content);
    assertEquals(r.getName(), filed.title);
    assertEquals(1, filed.isTemporary);
    assertArrayEquals(mp3, server.oss().objects.get("voicepen/1/" + r.getCliendId() + ".mp3"));
    RecordMessage row = db.queryMessages("1", 0).stream().filter(m -> m.getCliendId().equals(r.getCliendId())).findFirst().get();
    assertEquals(1, row.getFromCloud());
  }

  @Test
  public void aRecordSavedForALimitedTimeIsKeptForGood() throws Exception {
    RecordMessage r = record("20261216100009", "");
    r.setFromCloud(1);
    r.setIsTemporary(0);
    fileOnServer(r.getCliendId(), null, new byte[100]);
    // Both the server and the local copy start with isTemporary 0; the tap is expected to set it
    // to 1 in both and hide the temporary-save bar.
    server.store().records.get(1, r.getCliendId()).isTemporary = 0;
    RecordPenRecordingPlayActivity activity = open(r);
    assertEquals(android.view.View.VISIBLE, activity.llTempSave.getVisibility());
    activity.findViewById(R.id.tv_forever_save).performClick();
    awaitMain(() -> activity.recordMessage.getIsTemporary() == 1);
    assertEquals(1, server.store().records.get(1, r.getCliendId()).isTemporary);
    assertEquals(android.view.View.GONE, activity.llTempSave.getVisibility());
  }

  @Test
  public void aCloudRecordIsRenamedOnTheServer() throws Exception {
    RecordMessage cloud = record("20261216100010", "");
    cloud.setFromCloud(1);
    fileOnServer(cloud.getCliendId(), null, new byte[100]);
    RecordPenRecordingPlayActivity activity = open(cloud);
    activity.findViewById(R.id.iv_edit).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.edit_name)).setText("Board meeting");
    ((EditText) dialog.findViewById(R.id.edit_content)).setText("Room 4");
    // Confirming sends the new name and the edit_content text, which the server keeps as the
    // record's place.
    tapInLatestDialog(R.id.tv_confirm);
    awaitMain(() -> "Board meeting".equals(server.store().records.get(1, cloud.getCliendId()).title));
    assertEquals("Room 4", server.store().records.get(1, cloud.getCliendId()).place);

  }

  @Test
  public void aCloudTranscriptionIsSubmittedPolledAndShown() throws Exception {
    RecordMessage r = record("20261216100006", "");
    r.setFromCloud(1);
    fileOnServer(r.getCliendId(), "good morning everyone", new byte[24000]);
    // With 30 minutes and 3 s of audio, one started minute is charged, leaving 29.
    server.store().setMinutes(1, 30); // the job takes a minute of the account
    RecordPenRecordingPlayActivity activity = open(r);
    // The transfer is opened only after the language list and user info have loaded and
    // finishScheduled is set.
    awaitMain(() -> activity.langList != null && activity.userInfo != null && activity.finishScheduled);
    activity.findViewById(R.id.ll_transfer).performClick();
    ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.lv_lang);
    // Position 2 of the list is picked, and the expected text carries the ja-JP tag the server
    // puts before the transcript.
    languages.performItemClick(null, 2, 2); // Japanese
    ShadowLooper.idleMainLooper();
    tapInLatestDialog(R.id.rl_start_transfer);
    String expected = "[ja-JP] good morning everyone";
    awaitMain(() -> activity.recordMessage.getTaskId() != null);
    // the first status finds the job running; the poll 10 s later finds it done
    awaitMain(() -> {
      // Each check moves the main looper's clock on by 10 seconds, so the screen's status poll
      // fires without a real wait.
      ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
      return activity.tvContent.getText().toString().equals(expected);
    });
    assertEquals(expected, activity.tvContent.getText().toString());
    assertEquals(expected, server.store().records.get(1, r.getCliendId()).content);
    assertEquals(29, server.store().minutes(1)); // 3 s of audio: one started minute
    // stop polling and let a status query still on its way answer this screen, not the next test's
    activity.stopProgressTimer();
    // Waits 300 ms of wall time so a status request still on its way is answered here; the
    // completed task id must then equal the task id.
    long until = System.currentTimeMillis() + 300;
    awaitMain(() -> System.currentTimeMillis() > until);
    assertEquals(r.getTaskId(), activity.recordMessage.getCompletedTaskId());
  }

  @Test
  public void aCloudRecordsAudioDownloads() throws Exception {
    byte[] audio = new byte[6000];
    for (int i = 0; i < audio.length; i++) audio[i] = (byte) (i * 13);
    RecordMessage r = record("20261216100007", "");
    r.setFromCloud(1);
    fileOnServer(r.getCliendId(), null, audio);
    RecordPenRecordingPlayActivity activity = open(r);
    // The download URL is filled in after the screen asks the server, and the download is started
    // only after it is there.
    awaitMain(() -> !android.text.TextUtils.isEmpty(activity.recordMessage.getDownloadUrl()));
    activity.findViewById(R.id.rl_download).performClick();
    awaitMain(() -> activity.downloading);
    // The downloaded MP3 must match the filed bytes exactly.
    assertArrayEquals(audio, Files.readAllBytes(new File(FileUtils.getMp3Path(r.getCliendId(), activity)).toPath()));
  }

  @Test
  public void deletingFromTheMoreDialogRemovesTheRowAndItsFiles() throws Exception {
    RecordMessage r = record("20261216100008", "to be deleted");
    // The voice path points at the PCM file written next, so the delete has a real file to remove.
    r.setVoicePath(FileUtils.getPcmPath(r.getCliendId()));
    write(r.getVoicePath(), new byte[16000]);
    RecordPenRecordingPlayActivity activity = open(r);
    activity.findViewById(R.id.iv_more).performClick();
    ShadowLooper.idleMainLooper();
    // The more dialog is a fragment found by the tag the activity uses, not a plain Dialog.
    RecordMoreDialog more = (RecordMoreDialog) activity.getSupportFragmentManager().findFragmentByTag(activity.tag);
    more.getView().findViewById(R.id.rlDelete).performClick();
    tapInLatestDialog(R.id.tv_confirm);
    assertTrue(activity.isFinishing());
    // Deleting removes the PCM file, the WAV made from it on open and the database row, and
    // finishes the screen.
    assertFalse(new File(r.getVoicePath()).exists());
    assertFalse(new File(FileUtils.getWavPath(r.getCliendId())).exists());
    assertFalse(db.queryMessages("1", 0).stream().anyMatch(m -> m.getCliendId().equals(r.getCliendId())));
  }

  @Test
  public void deletingFromTheTranscriptionSheetRemovesTheRow() throws Exception {
    RecordMessage r = record("20261216100009", "to be deleted too");
    RecordPenRecordingPlayActivity activity = open(r);
    // The delete on the transcription sheet goes through the same tv_confirm dialog as the more
    // dialog and also finishes the screen.
    activity.moreSheet.findViewById(R.id.tv_recording_delete).performClick();
    tapInLatestDialog(R.id.tv_confirm);
    assertTrue(activity.isFinishing());
    assertFalse(db.queryMessages("1", 0).stream().anyMatch(m -> m.getCliendId().equals(r.getCliendId())));
  }
}
