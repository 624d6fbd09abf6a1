/*
 * Drives the recharge, invitation and card screens against the shared StubServer from LocalServer,
 * and each test signs in a fresh account holding 10 minutes. The static helpers carry the pattern
 * every test follows: signIn stores the login model where the app reads it, and open runs an
 * activity through setup. tap clicks and then idles the main looper, so posted work finishes
 * before the next assertion. LocalServer.awaitMain waits for answers that come back from the
 * server. Results are read from the server's Store and Shop as well as from views, toasts and
 * started activities.
 */
package com.solreto.recorderpen.recordPen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.newUI.ui.CardExchangeActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.MyPrivilegeActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.PayCommonProblemActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RechargeNewActivity;
import com.solreto.recorderpen.weight.dialog.AcUserAgreement;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.refresh.SharedPrefs;
import stub.server.Shop;
import stub.server.Store;
import stub.server.StubServer;

/** The recharge screen's packages and pay methods, and card exchange with the card screens. */
@RunWith(RobolectricTestRunner.class)
public class RechargeAndCardsTest {

  /** A fresh account on the server stand-in, signed in as the app keeps it. */
  static Store.Account signIn(String email) {
    // The server instance is shared across tests, so each caller passes its own email to get a
    // distinct account.
    StubServer server = LocalServer.get();
    Store.Account account = server.store().addAccount(email, "pw", 10);
    // The login model is written under the key the app reads, so screens opened afterwards act as
    // this account without going through a login screen.
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", LocalServer.login(account.uid));
    return account;
  }

  static <T extends Activity> T open(Class<T> cls) {
    return Robolectric.buildActivity(cls).setup().get();
  }

  static void tap(View view) {
    view.performClick();
    // Idling runs whatever the click posted to the main looper, such as dialogs or toasts, before
    // the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static int count(RecyclerView list) {
    // An adapter is only set once data arrives, so a missing adapter counts as an empty list
    // rather than throwing.
    return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
  }

  @Test
  public void packageTabsListTheServersPackages() throws Exception {
    signIn("packages@example.com");
    RechargeNewActivity activity = open(RechargeNewActivity.class);
    // Waiting for the offline list is enough for both tabs, as the test then expects 2 offline and
    // 3 online packages from the same answer.
    LocalServer.awaitMain(() -> count(activity.offlineRecyclerView) > 0);
    assertEquals(2, count(activity.offlineRecyclerView));
    assertEquals(3, count(activity.onLineRecyclerView));
    assertEquals(View.VISIBLE, activity.offlineRecyclerView.getVisibility());

    tap(activity.tvOnline);
    assertEquals(View.VISIBLE, activity.onLineRecyclerView.getVisibility());
    assertEquals(View.GONE, activity.offlineRecyclerView.getVisibility());

    // Online packages need the purchase terms: unticked, the pay button only says so.
    tap(activity.findViewById(R.id.llTreaty));
    tap(activity.rlRecharge);
    assertEquals(activity.getString(R.string.dialog_payment_terms_label), ShadowToast.getTextOfLatestToast());

    tap(activity.findViewById(R.id.tvTreaty));
    // Each link opens a screen rather than a dialog, so the next started activity shows which one
    // was chosen.
    assertEquals(AcUserAgreement.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    tap(activity.findViewById(R.id.tv_payment_problem));
    assertEquals(PayCommonProblemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void invitationCodeIsCheckedByTheServerAndDiscountsThePackages() throws Exception {
    signIn("invited@example.com");
    RechargeNewActivity activity = open(RechargeNewActivity.class);
    LocalServer.awaitMain(() -> count(activity.offlineRecyclerView) > 0);
    tap(activity.tvInvitationCode);
    assertEquals(View.VISIBLE, activity.rlNotInvited.getVisibility());

    // An unknown code must be refused by the server, giving the incorrect-code toast and leaving
    // the screen in its not-invited state.
    activity.etInvitationCode.setText("NOSUCHCODE");
    tap(activity.findViewById(R.id.btn_exchange));
    LocalServer.awaitMain(() -> ShadowToast.getLatestToast() != null);
    assertEquals(activity.getString(R.string.dialog_input_incorrect_invitation_code_label), ShadowToast.getTextOfLatestToast());

    // The code is typed in lowercase but expected back as INVITE10, and once the discount flag is
    // 1 the first offline package's price is expected to be 27.0.
    activity.etInvitationCode.setText("invite10");
    tap(activity.findViewById(R.id.btn_exchange));
    LocalServer.awaitMain(() -> activity.rlAlreadyInvited.getVisibility() == View.VISIBLE && activity.rechargePackageMode.getIsDiscount() == 1);
    assertEquals("INVITE10", activity.tvInvitedCode.getText().toString());
    assertEquals(27.0, activity.rechargePackageMode.getOffline().get(0).getSetmealPrice(), 0.001);
  }

  /** Picks a pay method in the sheet and confirms it. */
  private static void pay(int optionId) {
    // The pay sheet is a dialog, so the latest shown dialog is taken to be the sheet opened by the
    // preceding tap.
    Dialog sheet = ShadowDialog.getLatestDialog();
    tap(sheet.findViewById(optionId));
    tap(sheet.findViewById(R.id.confirm_button));
  }

  @Test
  public void everyPayMethodEndsUnpaidAndGrantsNothing() throws Exception {
    Store.Account account = signIn("payer@example.com");
    Shop shop = LocalServer.get().shop();
    // The order count is taken before paying, so the single order the Alipay attempt creates can
    // be told apart from orders other tests left in the shared shop.
    int orders = shop.orders.size();
    RechargeNewActivity activity = open(RechargeNewActivity.class);
    LocalServer.awaitMain(() -> count(activity.offlineRecyclerView) > 0);

    // Alipay: the server makes an order, the payment itself does not happen.
    tap(activity.rlRecharge);
    pay(R.id.optionOneLayout);
    LocalServer.awaitMain(() -> activity.resultDialog != null && activity.resultDialog.isShowing());
    assertEquals(activity.getString(R.string.purchase_failed_try_again_label), activity.resultDialog.getMessageView().getText().toString());
    assertEquals(orders + 1, shop.orders.size());
    tap(activity.resultDialog.getConfirmView());
    // Confirming the failure dialog closes only the dialog, leaving the recharge screen open for
    // the next pay method.
    assertFalse(activity.isFinishing());

    // WeChat: no WeChat app here.
    tap(activity.rlRecharge);
    pay(R.id.optionTwoLayout);
    assertEquals(activity.getString(R.string.no_wechat_hint), ShadowToast.getTextOfLatestToast());

    // Google Play: no store, so no product to buy.
    tap(activity.rlRecharge);
    pay(R.id.optionFourLayout);
    assertEquals(activity.getString(R.string.google_pay_failed_label), ShadowToast.getTextOfLatestToast());

    // A purchase that Play reports goes to the server, which cannot confirm it: unpaid.
    String json = "{\"orderId\":\"GPA.0\",\"packageName\":\"com.solreto.recorderpen\",\"productId\":\"rp_offline_1m\","
        + "\"purchaseState\":0,\"purchaseToken\":\"token-0\",\"quantity\":1}";
    // Calls the billing listener directly with an OK result and one purchase parsed from the JSON,
    // as Play would after a purchase; the empty string is passed as the signature.
    activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
        Collections.singletonList(new Purchase(json, "")));
    LocalServer.awaitMain(() -> "payment not confirmed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

    // The account still has the 10 minutes it was created with and no offline package, so none of
    // the four attempts granted anything.
    assertEquals(10, LocalServer.get().store().minutes(account.uid));
    assertFalse(shop.offlineActive(account.uid));
  }

  private static void exchange(CardExchangeActivity activity, String pin) throws Exception {
    // Clearing the result first lets the wait below detect the new answer even when it repeats the
    // previous text.
    activity.tvExchangeResult.setText("");
    ((EditText) activity.findViewById(R.id.et_card_pin)).setText(pin);
    tap(activity.findViewById(R.id.btn_exchange));
    LocalServer.awaitMain(() -> activity.tvExchangeResult.getText().length() > 0);
  }

  @Test
  public void cardPinIsExchangedOnceAndTheCardIsListed() throws Exception {
    Store.Account account = signIn("cards@example.com");
    // The card is registered under its upper-case PIN and is worth 90 minutes; the other two
    // constructor values are not checked here.
    LocalServer.get().shop().exchangeCards.put("TESTCARD77", new Shop.ExchangeCard("TESTCARD77", false, 90, 30));
    CardExchangeActivity exchange = open(CardExchangeActivity.class);

    exchange(exchange, "wrong-pin");
    assertEquals("invalid or used card PIN", exchange.tvExchangeResult.getText().toString());

    // The lowercase PIN is expected to redeem the card, and the account goes from 10 to 10 + 90 =
    // 100 minutes.
    exchange(exchange, "testcard77");
    assertTrue(exchange.tvExchangeResult.getText().toString().startsWith("Card exchanged: 90"));
    assertEquals(100, LocalServer.get().store().minutes(account.uid));

    // A second use of the same card is refused with the same text as an unknown PIN.
    exchange(exchange, "TESTCARD77");
    assertEquals("invalid or used card PIN", exchange.tvExchangeResult.getText().toString());

    MyRechargeCardActivity cards = open(MyRechargeCardActivity.class);
    LocalServer.awaitMain(() -> count(cards.recyclerView) > 0);
    // The exchanged card is the only one in the paid list, and the free list stays empty.
    assertEquals(1, count(cards.recyclerView));
    assertEquals(0, count(cards.rvFree));

    MyPrivilegeActivity privilege = open(MyPrivilegeActivity.class);
    LocalServer.awaitMain(() -> privilege.tvMinute.getText().length() > 0);
    // The privilege screen is expected to show the card's 90 minutes, not the account's total of
    // 100.
    assertEquals("90", privilege.tvMinute.getText().toString());
  }
}
