/*
 * Exercises the record lists against the shared StubServer and a Pen object. It covers the recycle
 * bin's restore, delete and clear-all, the home list's first load, the search screen over locally
 * stored records, a pen file's sync row and the transcription draft screen. signIn runs before
 * every test and gives it a new account, so server-side records from earlier tests never show up.
 * Server state is read through server.records() and compared with the adapters' data. Broadcasts
 * the app sends are found through the application shadow with sent.
 */
package com.solreto.recorderpen.recordPen;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.adapter.RecordingHolderView;
import com.solreto.recorderpen.recordPen.model.OnlineRecordMessage;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordPenSearchActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordRecoverActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.WeiLuYinZhuanXieActivity;
import com.solreto.recorderpen.recordPen.presenter.imp.AllRecordFragmentPresenter;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.message.store.MessageDatabaseHelper;
import app.refresh.SharedPrefs;
import app.request.ResultCallback;
import app.widget.dialog.ThreeButtonDialog;
import stub.pen.Pen;
import stub.server.Records;
import stub.server.StubServer;

/** The recycle bin, the search over the records and the record rows, against the server and pen stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {

  /**
   * Static so the counter keeps rising across test instances, giving each account a new email on a
   * server that lives for the whole run.
   */
  private static int accounts;
  private StubServer server;
  private Application app;
  private int uid;

  /** A new account (the server outlives each test), signed in as the app keeps it. */
  @Before
  public void signIn() {
    server = LocalServer.get();
    app = RuntimeEnvironment.getApplication();
    // The account starts with 60 minutes; only its uid is kept for adding and reading records.
    uid = server.store().addAccount("records" + (++accounts) + "@example.com", "secret1", 60).uid;
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", LocalServer.login(uid));
  }

  private Records.Record record(int n, String title) {
    // Adding n to the base id and time keeps ids unique and ordered within a test; the title is
    // reused for the notes, and Berlin is the place given to every record.
    return server.records().add(uid, String.valueOf(20260201100000L + n), title, "Berlin", title + " notes", 30, 480_000, 1_769_940_000_000L + n, 3);
  }

  /** A bin of 12: the first page of 10 arrives when the screen opens. */
  private RecordRecoverActivity openBin() throws Exception {
    // Setting deletedAt puts each record into the recycle bin; 12 are added so that one page of 10
    // cannot hold them all.
    for (int i = 0; i < 12; i++) record(i, "Memo " + i).deletedAt = 1 + i;
    RecordRecoverActivity bin = Robolectric.buildActivity(RecordRecoverActivity.class).setup().get();
    // At least 10 rows means the first page has arrived; the test does not wait for the remaining
    // two.
    awaitMain(() -> data(bin).size() >= 10);
    return bin;
  }

  @SuppressWarnings("unchecked")
  private static List<OnlineRecordMessage.FilelistBean> data(RecordRecoverActivity bin) {
    // The adapter is a BaseQuickAdapter, whose getData gives the rows the screen holds; the cast
    // is unchecked because the holder type is not known here.
    return ((BaseQuickAdapter<OnlineRecordMessage.FilelistBean, ?>) bin.recyclerView.getAdapter()).getData();
  }

  private static View row(RecordRecoverActivity bin, int position) {
    bin.recyclerView.measure(0, 0);
    // The tall layout gives room for the rows to be bound, so findViewHolderForAdapterPosition
    // returns a holder for the positions tested.
    bin.recyclerView.layout(0, 0, 1080, 4000);
    return bin.recyclerView.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * Clicks the confirm view of the newest ThreeButtonDialog and idles the looper, so the action
   * the dialog started has been sent before the caller waits.
   */
  private static void confirm() {
    ((ThreeButtonDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private List<String> ids(List<Records.Record> records) {
    List<String> ids = new ArrayList<>();
    for (Records.Record r : records) ids.add(r.id);
    return ids;
  }

  @Test
  public void aRestoredRecordLeavesTheBinForTheList() throws Exception {
    RecordRecoverActivity bin = openBin();
    String id = data(bin).get(0).getId();
    // The screen's first row matches the server bin's first entry, so the two lists are in the
    // same order.
    assertEquals(id, server.records().recycleBin(uid).get(0).id);
    assertEquals(View.VISIBLE, bin.right.getVisibility());

    // A plain tap on a bin row asks to restore it; after confirming, the record must leave the bin
    // on the server, appear in the user's records and drop from the screen.
    row(bin, 0).performClick();
    confirm();
    awaitMain(() -> !shows(bin, id));

    assertFalse(ids(server.records().recycleBin(uid)).contains(id));
    assertTrue(ids(server.records().records(uid)).contains(id));
    assertFalse(shows(bin, id));
  }

  private static boolean shows(RecordRecoverActivity bin, String id) {
    for (OnlineRecordMessage.FilelistBean f : data(bin)) if (id.equals(f.getId())) return true;
    return false;
  }

  @Test
  public void deletingForGoodAndClearingAllEmptyTheBin() throws Exception {
    RecordRecoverActivity bin = openBin();
    String id = data(bin).get(1).getId();
    // A long press asks to delete for good: the server bin goes from 12 to 11 and the record is in
    // neither list.
    row(bin, 1).performLongClick();
    confirm();
    awaitMain(() -> !shows(bin, id));
    assertFalse(shows(bin, id));
    assertEquals(11, server.records().recycleBin(uid).size());
    assertFalse(ids(server.records().recycleBin(uid)).contains(id));
    assertFalse(ids(server.records().records(uid)).contains(id));

    // The right button clears the whole bin; once it is empty the screen shows its empty view and
    // hides the button.
    bin.right.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    confirm();
    awaitMain(() -> data(bin).isEmpty());
    assertTrue(server.records().recycleBin(uid).isEmpty());
    assertTrue(data(bin).isEmpty());
    assertEquals(View.VISIBLE, bin.emptyView.getVisibility());
    assertEquals(View.GONE, bin.right.getVisibility());
  }

  @Test
  public void theHomeListLoadsTheServersRecordsWhenItFirstShows() throws Exception {
    record(1, "Budget review");
    RecordPenHomeActivity home = Robolectric.buildActivity(RecordPenHomeActivity.class).setup().get();
    // Records on the home fragment are loaded from the server when the activity is first set up,
    // with no user action.
    awaitMain(() -> !home.allRecordFragment.records.isEmpty());
    assertEquals("Budget review", home.allRecordFragment.records.get(0).getName());
  }

  @Test
  public void searchFindsACloudRecordByName() throws Exception {
    record(1, "Budget review");
    record(2, "Team lunch");
    // the record list's first step: the server's page goes into the local store
    BaseModel[] page = new BaseModel[1];
    // The presenter's answer is captured through answer and then saved with MessageDatabaseHelper
    // under the uid, because the search screen reads from that local store, not from the server.
    new AllRecordFragmentPresenter(answer(page)).getRecordAllList(8512, 1);
    awaitMain(() -> page[0] != null);
    new MessageDatabaseHelper(app).saveOnlineMessages(((OnlineRecordMessage) page[0].getData()).getFilelist(), uid + "");

    RecordPenSearchActivity search = Robolectric.buildActivity(RecordPenSearchActivity.class).setup().get();
    // The leading space and capitals are expected to be ignored, so only "Budget review" matches
    // and the clear icon appears.
    search.etSearch.setText(" BUDGET");
    assertEquals(1, search.adapter.getRecords().size());
    assertEquals("Budget review", search.adapter.getRecords().get(0).getName());
    assertEquals(View.VISIBLE, search.ivSearchCancel.getVisibility());
    search.recyclerView.measure(0, 0);
    search.recyclerView.layout(0, 0, 1080, 2000);
    View row = search.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Budget review", ((TextView) row.findViewById(R.id.tv_file_audio_name)).getText().toString());
  }

  @Test
  public void aPenRecordRowShowsItsSyncStateAndATapAsksTheServiceForTheFile() throws Exception {
    Pen pen = new Pen("C0:FF:EE:00:00:02", "RP2020050802", "stubs/pen/pen.wav");
    AskApplication.setRxBleClient(pen);
    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", pen.mac);
    RecordPenService service = Robolectric.buildService(RecordPenService.class).create().get();
    try {
      // The service reads the pen's file list after connecting; a count of one shows that a single
      // recording on the pen is waiting to be synced.
      awaitMain(() -> RecordPenService.pendingOfflineCount == 1);
      String id = service.getPendingFiles().get(0);

      RecordPenSearchActivity search = Robolectric.buildActivity(RecordPenSearchActivity.class).setup().get();
      // The first eight characters of the client id are enough for the search to find the pen
      // file's row.
      search.etSearch.setText(id.substring(0, 8));
      search.recyclerView.measure(0, 0);
      search.recyclerView.layout(0, 0, 1080, 2000);
      RecordingHolderView row = (RecordingHolderView) search.recyclerView.findViewHolderForAdapterPosition(0);
      assertEquals(id, row.getMessage().getCliendId());
      assertEquals(View.VISIBLE, row.actionView.getVisibility());
      // An unsynced pen row shows the sync action with its progress bar hidden; tapping it shows
      // the bar at once.
      assertEquals(search.getString(R.string.app_sync), row.actionText.getText().toString());
      assertEquals(View.GONE, row.progressBar.getVisibility());

      row.actionView.performClick();
      assertEquals(View.VISIBLE, row.progressBar.getVisibility());
      // The tap sends ACTION_RECORD_PEN_FILE_UP with the client id for the service and a refresh
      // broadcast naming the same id; the upload-success broadcast follows once the file has
      // moved, leaving nothing pending.
      awaitMain(() -> sent("ACTION_RECORD_PEN_FILE_UP") != null);
      assertEquals(id, sent("ACTION_RECORD_PEN_FILE_UP").getStringExtra("clientId"));
      assertEquals(id, sent("ACTION_RECORD_PEN_ALL_LIST_ITEM_VIEW_REFRESH").getStringExtra("newUpClientId"));
      awaitMain(() -> sent("action_record_pen_upload_file_to_app_success") != null);
      assertTrue(service.getPendingFiles().isEmpty());
    } finally {
      // Destroying the service in finally ends the pen connection even when an assertion fails.
      service.onDestroy();
    }
  }

  @Test
  public void theTranscriptionDraftFeedsItsLiveWaveformAndItsBackKeyOpensTheSearch() throws Exception {
    ActivityController<WeiLuYinZhuanXieActivity> screen = Robolectric.buildActivity(WeiLuYinZhuanXieActivity.class).setup();
    WeiLuYinZhuanXieActivity draft = screen.get();
    // The waveform count rises only as levels arrive, so at least one step shows the live feed is
    // running.
    awaitMain(() -> draft.waveform.getCurrentNum() >= 1);
    assertTrue(draft.waveform.getCurrentNum() >= 1);

    draft.findViewById(R.id.imgBtnBack).performClick();
    Intent next = shadowOf(draft).getNextStartedActivity();
    assertEquals(RecordPenSearchActivity.class.getName(), next.getComponent().getClassName());
    // The controller is taken through pause, stop and destroy so the screen is torn down rather
    // than left running into the next test.
    screen.pause().stop().destroy();
  }

  private Intent sent(String action) {
    Intent found = null;
    // Every match overwrites found, so the newest broadcast with the action is returned, or null
    // when none was sent.
    for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) found = i;
    return found;
  }

  private static ResultCallback answer(BaseModel[] into) {
    // Only onSuccess records anything; an error or failure leaves the slot null, so a wait on it
    // never succeeds.
    return new ResultCallback() {
      @Override public void onSuccess(BaseModel baseModel, int requestCode) { into[0] = baseModel; }
      @Override public void onError(int code, String msg, int requestCode) { }
      @Override public void onFailed(int requestCode) { }
      @Override public void onComplete() { }
      @Override public String getErrorMessage(int code) { return null; }
    };
  }
}
