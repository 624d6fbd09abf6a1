/*
 * Robolectric tests drive the login, registration and user presenters against a local stub server
 * and check what each presenter reports to a recording view. Each test sets account fields on a
 * View, calls a presenter method with a request code, then calls next() to wait for the next
 * callback, written as "success N", "error N msg" or "failed N". Emailed codes and tokens are read
 * straight from the stub's store, and its clock is swapped to force a code to expire.
 */
package com.solreto.recorderpen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.EmailVerifyJosn;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.login.presenter.impl.LoginPresenterImp;
import com.solreto.recorderpen.login.presenter.impl.NewRegisterPresenterImp;
import com.solreto.recorderpen.login.view.ILoginView;
import com.solreto.recorderpen.user.presenter.presenterImp.UserPresenterImp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.refresh.SharedPrefs;
import stub.server.StubServer;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class SignInPresentersTest {

  /** A login view with typed-in account and password that writes down what it hears. */
  static class View implements ILoginView {
    /**
     * Every callback is recorded here as text in arrival order, while models keeps only success
     * payloads, so lastModel() always means the most recent success.
     */
    final List<String> heard = new ArrayList<>();
    final List<BaseModel> models = new ArrayList<>();
    String username, password;

    @Override public String getUsername() { return username; }
    @Override public String getPassword() { return password; }
    @Override public void navigateToHome() { }
    @Override public void onSuccess(BaseModel baseModel, int requestCode) {
      models.add(baseModel);
      heard.add("success " + requestCode);
    }
    @Override public void onError(int code, String msg, int requestCode) { heard.add("error " + requestCode + " " + msg); }
    @Override public void onFailed(int requestCode) { heard.add("failed " + requestCode); }
    @Override public void onComplete() { }
    @Override public String getErrorMessage(int code) { return null; }

    /** Waits for the next answer and returns it. */
    String next() throws InterruptedException {
      // The index is fixed before waiting, so next() returns the entry at that position; for
      // example, with two entries already heard it waits until a third exists and returns
      // heard.get(2).
      int n = heard.size();
      LocalServer.awaitMain(() -> heard.size() > n);
      return heard.get(n);
    }

    BaseModel lastModel() {
      // Throws if no success has been recorded yet.
      return models.get(models.size() - 1);
    }
  }

  private StubServer server;
  private View view;
  private NewRegisterPresenterImp register;

  @Before
  public void setUp() {
    server = LocalServer.get();
    view = new View();
    register = new NewRegisterPresenterImp(view);
  }

  private String login(String account, String password) throws InterruptedException {
    view.username = account;
    view.password = password;
    // Request code 1 is what the login assertions expect to see echoed back.
    new LoginPresenterImp(view).login(1);
    return view.next();
  }

  private int verify(String email, String code) throws InterruptedException {
    register.verifyEmailCode(1014, email, code);
    assertEquals("success 1014", view.next());
    // The tests below treat the result as 1 for an accepted code, 2 for a wrong or already-used
    // code and 3 for an expired one.
    return ((EmailVerifyJosn) view.lastModel().getData()).getCode();
  }

  @Test
  public void loginAnswersTheAccountAndStoresNothing() throws Exception {
    // Clearing the stored login model first lets the final assertNull show that the login itself
    // wrote nothing there.
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", null);
    // The account is padded with spaces and the test still expects success.
    assertEquals("success 1", login(" " + Store.DEMO_EMAIL + " ", Store.DEMO_PASSWORD));
    LoginModel model = (LoginModel) view.lastModel().getData();
    assertEquals(Store.DEMO_UID, model.getUid());
    assertEquals(server.store().token(Store.DEMO_UID), model.getToken());
    assertNull(SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "askLoginModel"));
  }

  @Test
  public void aWrongPasswordIsRefused() throws Exception {
    assertEquals("error 1 wrong account or password", login(Store.DEMO_EMAIL, "demo124"));
  }

  @Test
  public void anEmailedCodeIsAcceptedOnceAndWrongOrExpiredCodesAreRefused() throws Exception {
    String email = "code@example.com";
    register.getEmailCode(1034, email, "0");
    assertEquals("success 1034", view.next());
    String code = server.store().emailCode(email);
    // Picks a six-digit string that is certain to differ from the real code.
    String wrong = code.equals("000000") ? "000001" : "000000";

    assertEquals(2, verify(email, wrong));
    assertEquals(1, verify(email, code));
    // The same correct code is refused the second time, so a code is consumed by its first
    // successful check.
    assertEquals(2, verify(email, code));

    register.getEmailCode(1034, email, "0");
    // The answer to the new code request is only awaited, not checked.
    view.next();
    long now = System.currentTimeMillis();
    // Moves the store's clock 1 ms past the code lifetime so the fresh code counts as expired.
    server.store().clock = () -> now + Store.CODE_TTL_MS + 1;
    try {
      assertEquals(3, verify(email, server.store().emailCode(email)));
    } finally {
      // Restores the real clock even if the assertion fails, since the store belongs to the shared
      // server.
      server.store().clock = System::currentTimeMillis;
    }
  }

  @Test
  public void aVerifiedEmailRegistersOnceThenCountsAsRegistered() throws Exception {
    String email = "new@example.com";
    UserPresenterImp users = new UserPresenterImp(view);
    users.checkUserIsRegister(1035, email);
    assertEquals("error 1035 this e-mail is not registered", view.next());

    register.registerByEmail(1, email, "secret1");
    // Registration is refused until the address has passed verification.
    assertEquals("error 1 the e-mail is not verified", view.next());
    register.getEmailCode(1034, email, "0");
    view.next();
    assertEquals(1, verify(email, server.store().emailCode(email)));
    register.registerByEmail(1, email, "secret1");
    assertEquals("success 1", view.next());
    assertNotNull(server.store().accountByEmail(email));

    users.checkUserIsRegister(1035, email);
    assertEquals("success 1035", view.next());
    // A second registration with another password is refused, and the login below shows the first
    // password still works.
    register.registerByEmail(1, email, "secret2");
    assertEquals("error 1 this e-mail is already registered", view.next());
    assertEquals("success 1", login(email, "secret1"));
  }

  @Test
  public void aResetPasswordReplacesTheOldOne() throws Exception {
    String email = "forgot@example.com";
    server.store().addAccount(email, "oldpass", 0);
    register.updateEmailPassword(124, email, "newpass");
    // A password reset is refused until the address has been verified.
    assertEquals("error 124 the e-mail is not verified", view.next());

    register.getEmailCode(1234, email, "1");
    assertEquals("success 1234", view.next());
    assertEquals(1, verify(email, server.store().emailCode(email)));
    register.updateEmailPassword(124, email, "newpass");
    assertEquals("success 124", view.next());

    assertEquals("success 1", login(email, "newpass"));
    // After the reset, the old password no longer logs in.
    assertEquals("error 1 wrong account or password", login(email, "oldpass"));
  }
}
