/*
 * Exercises account pages signed in as the demo user: recharge history paging, transcription
 * records per tab, nickname editing and feedback. Setup stores the demo login model so every
 * screen runs as that account, and each assertion compares what a screen shows or sends with the
 * stub server's store. Asynchronous loads are awaited with LocalServer.awaitMain on adapter data,
 * view holders or isFinishing, and taps run the main looper so the click guard reopens.
 */
package com.solreto.recorderpen.recordPen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.fragment.ConsumeRecordFragment;
import com.solreto.recorderpen.recordPen.fragment.TransferRecordFragment;
import com.solreto.recorderpen.recordPen.model.UserInfoDurationMode;
import com.solreto.recorderpen.recordPen.newUI.ui.ConsumeRecordActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecordPenFeedbackActivity;
import com.solreto.recorderpen.recordPen.presenter.imp.UserInformationDurationPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.refresh.SharedPrefs;
import app.request.ResultCallback;
import stub.server.StubServer;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

  /**
   * Set in signIn; the expected bills, consumes, nickname and feedback all come from its store.
   */
  private StubServer server;

  @Before
  public void signIn() {
    server = LocalServer.get();
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", LocalServer.login(Store.DEMO_UID));
  }

  private static <T extends Activity> T open(Class<T> cls, Intent intent) {
    // Callers pass null when the screen needs no extras.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** A tap as a person makes it: the click, then the main looper runs (ButterKnife's debounce). */
  private static void tap(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static int rows(RecyclerView list) {
    // Counts the adapter's data list, not getItemCount, because a BaseQuickAdapter's item count
    // can include extra views such as a load-more footer.
    return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
  }

  @Test
  public void rechargeHistoryLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
    ConsumeRecordActivity activity = open(ConsumeRecordActivity.class, null);
    ConsumeRecordFragment recharges = (ConsumeRecordFragment) activity.fragments.get(0);
    LocalServer.awaitMain(() -> recharges.adapter.getData().size() > 0);
    // The first page holds exactly PAGE_SIZE rows in the store's order, and the refresh spinner is
    // off once it has loaded.
    assertEquals(Store.PAGE_SIZE, rows(recharges.recyclerView));
    assertFalse(recharges.refreshLayout.isRefreshing());
    assertEquals(server.store().bills(Store.DEMO_UID).get(0).sn(), recharges.adapter.getData().get(0).getSn());

    // Scrolling to the last adapter position reaches the list's end, which makes the fragment
    // fetch the next page; after that the rows must equal all the demo user's bills.
    recharges.recyclerView.scrollToPosition(recharges.adapter.getItemCount() - 1);
    LocalServer.awaitMain(() -> recharges.adapter.getData().size() > Store.PAGE_SIZE);
    assertEquals(server.store().bills(Store.DEMO_UID).size(), rows(recharges.recyclerView));
  }

  @Test
  public void transcriptionRecordsTabsAskForTheirOwnType() throws Exception {
    TransferRecordActivity activity = open(TransferRecordActivity.class, null);
    // Tab 1's fragment must show the store's type-2 consumes, while the offline tab at index 0 is
    // matched against type 1, so each tab asks for its own type.
    activity.viewPager.setCurrentItem(1);
    TransferRecordFragment online = (TransferRecordFragment) activity.fragments.get(1);
    LocalServer.awaitMain(() -> online.adapter != null && online.adapter.getData().size() > 0);
    assertEquals(server.store().consumes(Store.DEMO_UID, 2).get(0).voiceSerNum(), online.adapter.getData().get(0).getVoiceSerNum());
  }

  @Test
  public void transcriptionRecordsShowTheDurationTheServerSends() throws Exception {
    TransferRecordActivity activity = open(TransferRecordActivity.class, null);
    TransferRecordFragment offline = (TransferRecordFragment) activity.fragments.get(0);
    LocalServer.awaitMain(() -> offline.recyclerView.findViewHolderForAdapterPosition(0) != null);
    // The server sends 360 seconds, which the row must show as hours, minutes and seconds:
    // 00:06:00.
    assertEquals(360, server.store().consumes(Store.DEMO_UID, 1).get(0).voiceLength());
    TextView duration = offline.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDuration);
    assertEquals("00:06:00", duration.getText().toString());
  }

  @Test
  public void aNewNicknameReachesTheServerAndShowsNextTime() throws Exception {
    MyInformationActivity first = open(MyInformationActivity.class, userInfoIntent());
    assertEquals(server.store().nickname(Store.DEMO_UID), first.etUsername.getText().toString());

    // The spaces around the name must be trimmed before sending; the store keeps the name without
    // them.
    first.etUsername.setText("  Penelope ");
    tap(first.findViewById(R.id.rlSave));
    LocalServer.awaitMain(first::isFinishing);
    assertEquals("Penelope", server.store().nickname(Store.DEMO_UID));

    // Reopening with freshly fetched user info shows the new name, so it came back from the
    // server, not from the old screen.
    MyInformationActivity again = open(MyInformationActivity.class, userInfoIntent());
    assertEquals("Penelope", again.etUsername.getText().toString());
  }

  @Test
  public void feedbackIsStoredByTheServer() throws Exception {
    int before = server.store().feedback(Store.DEMO_UID).size();
    RecordPenFeedbackActivity activity = open(RecordPenFeedbackActivity.class, null);
    activity.etFeed.setText("The pen stops after an hour");
    activity.etPhone.setText("demo@example.com");
    // Tapping the third option checks checkbox3; the stored feedback records that choice as "3"
    // along with the content and contact text.
    tap(activity.findViewById(R.id.option3View));
    assertTrue(activity.checkbox3.isChecked());
    tap(activity.findViewById(R.id.submitView));
    LocalServer.awaitMain(activity::isFinishing);

    assertEquals(before + 1, server.store().feedback(Store.DEMO_UID).size());
    assertEquals(new Store.Feedback("The pen stops after an hour", "3", "demo@example.com"),
        server.store().feedback(Store.DEMO_UID).get(before));
    assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void emptyFeedbackIsRefusedBeforeSending() throws Exception {
    int before = server.store().feedback(Store.DEMO_UID).size();
    RecordPenFeedbackActivity activity = open(RecordPenFeedbackActivity.class, null);
    activity.etPhone.setText("demo@example.com");
    tap(activity.findViewById(R.id.option1View));
    tap(activity.findViewById(R.id.submitView));
    // A condition that never holds lets the wait run its whole length, giving any request the
    // screen might send time to arrive; the feedback count must still be unchanged.
    LocalServer.awaitMain(() -> false);

    assertEquals(activity.getString(R.string.feedback_content), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    assertEquals(before, server.store().feedback(Store.DEMO_UID).size());
  }

  /** The user info as the me page gets it from the server and hands it to MyInformationActivity. */
  private static Intent userInfoIntent() throws Exception {
    // A one-element array lets the anonymous callback hand its result back to this method; only
    // onSuccess fills it, so the wait ends only on a successful answer.
    BaseModel[] answer = new BaseModel[1];
    new UserInformationDurationPresenter(new ResultCallback() {
      @Override public void onSuccess(BaseModel baseModel, int requestCode) { answer[0] = baseModel; }
      @Override public void onError(int code, String msg, int requestCode) { }
      @Override public void onFailed(int requestCode) { }
      @Override public void onComplete() { }
      @Override public String getErrorMessage(int code) { return null; }
    }).getUserInfo(1);
    LocalServer.awaitMain(() -> answer[0] != null);
    // Wraps the answer's data as the "bean" extra, as the me page would when opening this screen.
    return new Intent(AskApplication.getContext(), MyInformationActivity.class)
        .putExtra("bean", (UserInfoDurationMode) answer[0].getData());
  }
}
