package com.solreto.recorderpen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import app.config.ApiUrls;
import com.google.gson.Gson;
import com.solreto.recorderpen.login.model.LoginModel;
import java.util.function.BooleanSupplier;
import stub.server.StubServer;

/** The server stand-in, started once on a free port, and the app pointed at it. */
public final class LocalServer {

  private static StubServer server;

  public static synchronized StubServer get() {
    if (server == null) {
      server = StubServer.start(0);
      System.setProperty("recorderpen.host", server.host());
      System.setProperty("recorderpen.payHost", server.host());
    }
    assertEquals("ApiUrls was initialised before the server started", server.host(), ApiUrls.host);
    return server;
  }

  /** A login as the app keeps it, for the given account. */
  public static LoginModel login(int uid) {
    return new Gson().fromJson("{\"uid\":" + uid + ",\"token\":\"" + get().store().token(uid) + "\"}", LoginModel.class);
  }

  /**
   * Lets the main looper run, its clock moving along with real time, until the condition holds
   * (answers arrive from worker threads).
   */
  public static void awaitMain(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
