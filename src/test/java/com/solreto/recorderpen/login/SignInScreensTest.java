/*
 * Drives the sign-in, registration and password-reset screens under Robolectric against the shared
 * stub server, checking each screen's next intent and what lands in the server's store. Each test
 * starts signed out: setup fetches the server and writes null over the stored login model.
 * Multi-screen flows are chained by taking the activity a screen started and building it from that
 * same intent, so the extras one screen sets reach the next. Asynchronous steps are awaited with
 * LocalServer.awaitMain on a condition over main-thread state such as isFinishing, a toast or a
 * dialog.
 */
package com.solreto.recorderpen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.login.newLogin.ForgotEmailActivity;
import com.solreto.recorderpen.login.newLogin.ForgotThreeActivity;
import com.solreto.recorderpen.login.newLogin.ForgotTwoActivity;
import com.solreto.recorderpen.login.newLogin.RegisterByEmailActivity;
import com.solreto.recorderpen.login.newLogin.RegisterOneActivity;
import com.solreto.recorderpen.login.newLogin.RegisterTwoActivity;
import com.solreto.recorderpen.login.ui.Ac_Login;
import com.solreto.recorderpen.login.ui.Ac_LoginOrRegister;
import com.solreto.recorderpen.recordPen.RecordPenHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.refresh.SharedPrefs;
import stub.server.StubServer;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

  /**
   * Set before each test in signedOut; tests read logged codes and saved passwords from its store
   * to check what the screens sent.
   */
  private StubServer server;

  @Before
  public void signedOut() {
    server = LocalServer.get();
    // Clearing the login model keeps the launcher from going straight home and lets the
    // failed-login test assert that nothing was stored.
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", null);
  }

  private static void tap(Activity activity, int id) {
    // Runs the tasks due on the main looper after the click, so handlers the click posted have run
    // before the test reads any state.
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The activity the given one started last, opened with that intent, after checking its class. */
  private static <T extends Activity> T next(Activity from, Class<T> cls) {
    // Robolectric removes the intent it returns, so a later call on the same activity sees the
    // activity started after this one.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    // Building from the captured intent, not a new one, keeps the extras the previous screen put
    // on it.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static Intent started(Activity from) {
    // Unlike next, this neither checks for null nor builds the activity; callers compare the class
    // name themselves.
    return shadowOf(from).getNextStartedActivity();
  }

  @Test
  public void theLauncherOffersLoginAndRegisterAndClosesOnTheLoginBroadcast() {
    Ac_LoginOrRegister launcher = Robolectric.buildActivity(Ac_LoginOrRegister.class).setup().get();
    tap(launcher, R.id.rlLogin);
    // Each started call consumes one intent, so the login check must come before the register tap
    // or it would see the wrong screen.
    assertEquals(Ac_Login.class.getName(), started(launcher).getComponent().getClassName());
    tap(launcher, R.id.rlRegister);
    assertEquals(RegisterByEmailActivity.class.getName(), started(launcher).getComponent().getClassName());
    assertFalse(launcher.isFinishing());

    // The finish request arrives as a local broadcast; idling the main looper delivers it before
    // isFinishing is read.
    LocalBroadcastManager.getInstance(launcher).sendBroadcast(new Intent("Ac_LoginOrRegister_finish"));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(launcher.isFinishing());
  }

  @Test
  public void theLauncherGoesHomeWhenALoginIsStored() {
    // With a stored login model for the demo account the launcher opens home during setup and
    // finishes itself.
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", LocalServer.login(Store.DEMO_UID));
    Ac_LoginOrRegister launcher = Robolectric.buildActivity(Ac_LoginOrRegister.class).setup().get();
    assertEquals(RecordPenHomeActivity.class.getName(), started(launcher).getComponent().getClassName());
    assertTrue(launcher.isFinishing());
  }

  @Test
  public void signUpWithTheLoggedCodeThenSignIn() throws Exception {
    String email = "signup@example.com";
    RegisterByEmailActivity register = Robolectric.buildActivity(RegisterByEmailActivity.class).setup().get();
    register.etAccount.setText(email);
    register.checkbox.setChecked(true);
    tap(register, R.id.rlCreate);
    // The register screen finishing means it has moved on to the code screen, which next reads
    // from its started intent.
    LocalServer.awaitMain(register::isFinishing);

    RegisterOneActivity one = next(register, RegisterOneActivity.class);
    // Picks a code that surely differs from the one the server logged, so the first entry is
    // wrong: a logged 000000 gives 000001, anything else gives 000000. Typing alone triggers the
    // check, and a wrong code must leave the screen open with the error toast.
    one.verificationCodeInput.setText("000000".equals(server.store().emailCode(email)) ? "000001" : "000000");
    LocalServer.awaitMain(() -> ShadowToast.getLatestToast() != null);
    assertEquals(one.getString(R.string.验证码错误_请重新输入), ShadowToast.getTextOfLatestToast());
    assertFalse(one.isFinishing());
    // The code stored for this email is the right one; entering it finishes the screen.
    one.verificationCodeInput.setText(server.store().emailCode(email));
    LocalServer.awaitMain(one::isFinishing);

    RegisterTwoActivity two = next(one, RegisterTwoActivity.class);
    two.etPassword.setText("secret12");
    tap(two, R.id.rlNext);
    LocalServer.awaitMain(two::isFinishing);
    // Confirms the password reached the server's store, not only that the screen moved on.
    assertTrue(server.store().checkPassword(email, "secret12"));

    Ac_Login login = next(two, Ac_Login.class);
    // The login screen arrives with the new email already filled in from the intent the password
    // screen sent.
    assertEquals(email, login.etUsername.getText().toString());
    login.etPassword.setText("secret12");
    login.checkbox.setChecked(true);
    tap(login, R.id.rlLogin);
    LocalServer.awaitMain(login::isFinishing);
    assertEquals(RecordPenHomeActivity.class.getName(), started(login).getComponent().getClassName());
    // The session is kept as a LoginModel under "askSpName"/"askLoginModel"; its uid must be the
    // one the server gave this email's account.
    LoginModel stored = (LoginModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "askLoginModel");
    assertEquals(server.store().accountByEmail(email).uid, stored.getUid());
  }

  @Test
  public void anAlreadyRegisteredEmailIsToldSo() throws Exception {
    RegisterByEmailActivity register = Robolectric.buildActivity(RegisterByEmailActivity.class).setup().get();
    register.etAccount.setText(Store.DEMO_EMAIL);
    register.checkbox.setChecked(true);
    tap(register, R.id.rlCreate);
    // The demo email is already registered, so a dialog appears instead of the code screen; the
    // wait requires its confirm view as well as the dialog.
    LocalServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
    View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
    confirm.performClick();
    Intent intent = started(register);
    assertEquals(Ac_Login.class.getName(), intent.getComponent().getClassName());
    // Confirming opens the login screen with the email passed as the "userName" extra.
    assertEquals(Store.DEMO_EMAIL, intent.getStringExtra("userName"));
  }

  @Test
  public void loginNeedsTheAgreementAndTheRightPassword() throws Exception {
    Ac_Login login = Robolectric.buildActivity(Ac_Login.class).setup().get();
    login.etUsername.setText(Store.DEMO_EMAIL);
    login.etPassword.setText("wrong-password");
    tap(login, R.id.rlLogin);
    // The agreement box is still unchecked, so this tap only shows the agreement dialog; half a
    // second of main-looper time is enough to show it.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    assertEquals(login.getString(R.string.agreement_not_accepted),
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

    login.checkbox.setChecked(true);
    tap(login, R.id.rlLogin);
    LocalServer.awaitMain(() -> ShadowToast.getLatestToast() != null);
    // Once the agreement is accepted the server answers the wrong password; its message is shown
    // as a toast, the screen stays, and no login model is saved.
    assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
    assertFalse(login.isFinishing());
    assertNull(SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "askLoginModel"));
  }

  @Test
  public void forgotPasswordResetsItAndReturnsToLoginWithTheAccount() throws Exception {
    String email = "reset@example.com";
    // Seeds an account with the password "before1" so the reset can be checked against the store
    // afterwards.
    server.store().addAccount(email, "before1", 0);
    ForgotEmailActivity first = Robolectric.buildActivity(ForgotEmailActivity.class).setup().get();
    ((android.widget.EditText) first.findViewById(R.id.etEmail)).setText(email);
    tap(first, R.id.rlVerifyAccount);
    // Waits for both the started code screen and a logged code, since the code screen is fed the
    // code the store holds.
    LocalServer.awaitMain(() -> shadowOf(first).peekNextStartedActivity() != null && server.store().emailCode(email) != null);

    ForgotTwoActivity two = next(first, ForgotTwoActivity.class);
    two.verificationCodeInput.setText(server.store().emailCode(email));
    LocalServer.awaitMain(two::isFinishing);

    ForgotThreeActivity three = next(two, ForgotThreeActivity.class);
    ((android.widget.EditText) three.findViewById(R.id.etPassword)).setText("after12");
    tap(three, R.id.rlReset);
    // The reset confirmation must be showing with its confirm view before the click; idling
    // afterwards lets the screen start the login screen.
    LocalServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(server.store().checkPassword(email, "after12"));

    // The reset ends on the login screen with the reset email as "userName", like the
    // already-registered path.
    Intent intent = started(three);
    assertEquals(Ac_Login.class.getName(), intent.getComponent().getClassName());
    assertEquals(email, intent.getStringExtra("userName"));
  }
}
