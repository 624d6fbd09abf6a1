/*
 * Tests ApiClient against the local server, with the demo account signed in before each test.
 * Fetching the engine config must parse it and keep it in shared preferences. Binding a pen serial
 * must succeed for the first user and broadcast failure for a second user. Deducting fees must
 * lower the stored minutes until a request with none left broadcasts the no-time action with its
 * language. Results are read from the server's store, from preferences and from the broadcasts
 * Robolectric records.
 */
package speech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.refresh.SharedPrefs;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.recordPen.model.ConfigEngineMode;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.server.StubServer;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

  private StubServer server;

  @Before
  public void signIn() {
    server = LocalServer.get();
    // The login saved under these keys decides which user ApiClient's requests act for.
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", LocalServer.login(Store.DEMO_UID));
  }

  private static List<Intent> broadcasts() {
    // Robolectric keeps every broadcast sent during a test, so sent also sees broadcasts from
    // earlier steps of the same test.
    return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
  }

  private static boolean sent(String action) {
    return broadcasts().stream().anyMatch(i -> action.equals(i.getAction()));
  }

  @Test
  public void engineConfigIsParsedAndKept() throws Exception {
    // A one-element array lets the callback lambda store the result that the wait polls.
    ConfigEngineMode[] got = new ConfigEngineMode[1];
    ApiClient.getInstance().requestEngineConfig(mode -> got[0] = mode);
    LocalServer.awaitMain(() -> got[0] != null);
    assertEquals("127.0.0.1", got[0].getData().getIp());
    assertEquals(ConfigEngineMode.ASR_MICROSOFT, got[0].getData().getZh().getAsr());
    // The default true would come back if the key were absent, so false shows the request stored
    // the value.
    assertFalse(SharedPrefs.getBoolean("askSpName", "sp_save_ip_location", true));
    assertTrue(SharedPrefs.getString("askSpName", "sp_save_config_engine").contains("\"ip\":\"127.0.0.1\""));
  }

  @Test
  public void aPenBindsToOneUserOnly() throws Exception {
    ApiClient.getInstance().checkAndBindUser("SN-BIND");
    LocalServer.awaitMain(() -> sent("ACTION_RECORD_PEN_IMEI_CHECK_SUCCSESS"));
    assertEquals("SN-BIND", SharedPrefs.getString("askSpName", "sp_save_success_check_imei_ble_device"));

    Store.Account other = server.store().addAccount("other@example.com", "pw", 5);
    // Signing in as the second account makes the same serial, already bound to the demo user, come
    // from another user.
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", LocalServer.login(other.uid));
    ApiClient.getInstance().checkAndBindUser("SN-BIND");
    LocalServer.awaitMain(() -> sent("ACTION_RECORD_PEN_IMEI_CHECK_FAIL"));
    assertTrue(sent("ACTION_RECORD_PEN_IMEI_CHECK_FAIL"));
  }

  @Test
  public void feeDeductionTakesMinutesUntilNoneAreLeft() throws Exception {
    // Worked: with 1 minute left, the first deduction takes the balance to 0 without the no-time
    // broadcast. The second request finds none left and broadcasts it.
    server.store().setMinutes(Store.DEMO_UID, 1);
    ApiClient.getInstance().deductTranscribeFee("zh", "0");
    LocalServer.awaitMain(() -> server.store().minutes(Store.DEMO_UID) == 0);
    assertEquals(0, server.store().minutes(Store.DEMO_UID));
    assertFalse(sent("action_transcribe_no_time"));

    ApiClient.getInstance().deductTranscribeFee("zh", "1");
    LocalServer.awaitMain(() -> sent("action_transcribe_no_time"));
    // The wait above ensures a matching intent exists, so findFirst has a value.
    Intent noTime = broadcasts().stream().filter(i -> "action_transcribe_no_time".equals(i.getAction())).findFirst().get();
    assertEquals("zh", noTime.getStringExtra("langKind"));
  }
}
