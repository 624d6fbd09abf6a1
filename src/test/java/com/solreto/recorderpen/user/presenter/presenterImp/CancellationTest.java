/*
 * Checks that the user presenter's cancellation removes the signed-in account from the local
 * server's store. A new account is added, its login is saved as the current user, and cancellation
 * is called with request code 493. The test then waits for onSuccess with that code and expects
 * the store to have no account for the uid.
 */
package com.solreto.recorderpen.user.presenter.presenterImp;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertNull;

import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.core.model.BaseModel;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.refresh.SharedPrefs;
import app.request.ResultCallback;

/** Cancelling the signed-in account (the account settings' cancel). */
@RunWith(RobolectricTestRunner.class)
public class CancellationTest {

  @Test
  public void cancellingRemovesTheAccount() throws Exception {
    // Only the uid of the new account is kept; it is used both to sign in and to look the account
    // up afterwards.
    int uid = LocalServer.get().store().addAccount("leaving@example.com", "secret1", 0).uid;
    SharedPrefs.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel", LocalServer.login(uid));
    AtomicBoolean done = new AtomicBoolean();
    new UserPresenterImp(new ResultCallback() {
      // done turns true only when onSuccess carries 493, so the wait also checks that the code
      // passed to cancellation comes back in the callback.
      @Override public void onSuccess(BaseModel model, int code) { done.set(code == 493); }
      @Override public void onError(int code, String msg, int requestCode) { }
      @Override public void onFailed(int requestCode) { }
      @Override public void onComplete() { }
      @Override public String getErrorMessage(int code) { return ""; }
    }).cancellation(493);
    awaitMain(done::get);
    // The store is read only after the callback, so the account must already be gone when success
    // is reported.
    assertNull(LocalServer.get().store().account(uid));
  }
}
