/*
 * Checks offline packs: redeeming an offline card lets the pack list download and unzip packs, and
 * the offline switch turns on with two packs but stays off with one and opens recharge instead.
 * Unzipping is tracked by boolean prefs named "sp_offline_unzip_success" plus a key, which the
 * tests read back. Signing in, opening screens and tapping use the helpers of
 * RechargeAndCardsTest.
 */
package com.solreto.recorderpen.recordPen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.newUI.ui.CardExchangeActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.OfflineManagerActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.OfflinePurchaseDownloadActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RechargeNewActivity;
import com.solreto.recorderpen.recordPen.utils.FilePathUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import app.refresh.SharedPrefs;
import stub.server.Shop;

/** Offline packs: download and unzip after an offline card, and the offline switch. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePacksTest {

  @Before
  public void freeSpace() {
    // Registers 1 << 20 = 1048576 total blocks and 1 << 19 = 524288 free and available blocks for
    // the data directory, so the app sees free space.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
  }

  private static boolean unzipped(String key) {
    // Keys used here are "zh", "en" and "config".
    return SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_success" + key, false);
  }

  /** Taps row n of the pack list, then the dialog's download button, and waits for the flag. */
  private static void download(OfflinePurchaseDownloadActivity activity, int row, String key) throws Exception {
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    LocalServer.awaitMain(() -> list.findViewHolderForAdapterPosition(row) != null);
    RechargeAndCardsTest.tap(list.findViewHolderForAdapterPosition(row).itemView);
    Dialog dialog = ShadowDialog.getLatestDialog();
    RechargeAndCardsTest.tap(dialog.findViewById(R.id.layout_close));
    // The wait needs both the unzip flag and the closed dialog before the next row is tapped.
    LocalServer.awaitMain(() -> unzipped(key) && !dialog.isShowing());
  }

  @Test
  public void packDownloadUnzipsAndTwoPacksTurnTheSwitchOn() throws Exception {
    RechargeAndCardsTest.signIn("packs@example.com");
    // Adds card TESTOFF1 to the shop; redeeming it is done once the result text is no longer
    // empty.
    LocalServer.get().shop().exchangeCards.put("TESTOFF1", new Shop.ExchangeCard("TESTOFF1", true, 0, 30));
    CardExchangeActivity exchange = RechargeAndCardsTest.open(CardExchangeActivity.class);
    ((EditText) exchange.findViewById(R.id.et_card_pin)).setText("TESTOFF1");
    RechargeAndCardsTest.tap(exchange.findViewById(R.id.btn_exchange));
    LocalServer.awaitMain(() -> exchange.tvExchangeResult.getText().length() > 0);

    OfflinePurchaseDownloadActivity packs = RechargeAndCardsTest.open(OfflinePurchaseDownloadActivity.class);
    download(packs, 0, "zh");
    // Unpacking the first pack also sets the "config" flag, and its model file lands under
    // offline/res_1.
    assertTrue(unzipped("config"));
    assertTrue(new File(FilePathUtil.PATH, "offline/res_1/model.bin").length() > 0);
    download(packs, 1, "en");
    assertTrue(new File(FilePathUtil.PATH, "offline/res_2/model.bin").length() > 0);

    OfflineManagerActivity manager = RechargeAndCardsTest.open(OfflineManagerActivity.class);
    // With both "zh" and "en" unzipped, the switch stores true for "sp_use_offline_engine".
    RechargeAndCardsTest.tap(manager.ivOfflineSwitch);
    assertTrue(SharedPrefs.getBoolean("askSpName", "sp_use_offline_engine", false));
  }

  @Test
  public void withoutAnOfflineCardPacksAskToBuy() throws Exception {
    RechargeAndCardsTest.signIn("nopacks@example.com");
    OfflinePurchaseDownloadActivity packs = RechargeAndCardsTest.open(OfflinePurchaseDownloadActivity.class);
    RecyclerView list = packs.findViewById(R.id.recyclerView);
    LocalServer.awaitMain(() -> list.findViewHolderForAdapterPosition(0) != null);
    RechargeAndCardsTest.tap(list.findViewHolderForAdapterPosition(0).itemView);
    // With no offline card, tapping a pack only shows a dialog saying no pack has been bought.
    assertEquals(packs.getString(R.string.You_haven_t_purchased_an_offline_pack_yet),
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
  }

  @Test
  public void offlineSwitchStaysOffWithOnePack() {
    // Only "zh" is marked unzipped, so the tap must leave the engine off and open the recharge
    // screen instead.
    SharedPrefs.putBoolean("askSpName", "sp_offline_unzip_successzh", true);
    OfflineManagerActivity manager = RechargeAndCardsTest.open(OfflineManagerActivity.class);
    RechargeAndCardsTest.tap(manager.ivOfflineSwitch);
    assertFalse(SharedPrefs.getBoolean("askSpName", "sp_use_offline_engine", false));
    Intent next = shadowOf(manager).getNextStartedActivity();
    assertEquals(RechargeNewActivity.class.getName(), next.getComponent().getClassName());
  }
}
