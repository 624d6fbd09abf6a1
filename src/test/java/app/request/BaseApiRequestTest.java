/*
 * Tests that a POST through BaseApiRequest reaches one callback of its ResultCallback, carrying
 * the request code: success for a good token, error for a refused one and failed when nothing
 * answers.
 */
package app.request;

import static org.junit.Assert.assertEquals;

import app.config.ApiUrls;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.core.model.BaseModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseApiRequestTest {

  /** Writes down which callback method heard what. */
  static class Recorder implements ResultCallback {
    /**
     * One entry per callback call, so the tests can check both which callback ran and that it ran
     * once.
     */
    final List<String> heard = new ArrayList<>();
    BaseModel model;

    @Override public void onSuccess(BaseModel baseModel, int requestCode) {
      model = baseModel;
      heard.add("success " + requestCode);
    }
    @Override public void onError(int code, String msg, int requestCode) {
      heard.add("error " + code + " " + msg + " " + requestCode);
    }
    @Override public void onFailed(int requestCode) {
      heard.add("failed " + requestCode);
    }
    @Override public void onComplete() {
    }
    @Override public String getErrorMessage(int code) {
      return null;
    }
  }

  private static HashMap<String, Object> bindParams(String token) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("serialNum", "SN-REQ");
    params.put("uid", 1);
    // The token decides the answer: the server's own token for uid 1 succeeds, while "stale" is
    // refused with code 0 and the server's message.
    params.put("token", token);
    return params;
  }

  @Test
  public void eachAnswerReachesItsCallbackWithTheRequestCode() throws Exception {
    StubServer server = LocalServer.get();
    Recorder recorder = new Recorder();
    BaseApiRequest request = new BaseApiRequest(recorder) {};

    request.doPost(BaseModel.class, ApiUrls.bindDeviceUrl, bindParams(server.store().token(1)), "mine", recorder, 11);
    // Callbacks arrive on the main looper from a worker thread, so the test pumps the main looper
    // until something is heard.
    LocalServer.awaitMain(() -> !recorder.heard.isEmpty());
    assertEquals("[success 11]", recorder.heard.toString());
    // The tag passed to doPost comes back on the parsed model.
    assertEquals("mine", recorder.model.getTag());

    recorder.heard.clear();
    request.doPost(BaseModel.class, ApiUrls.bindDeviceUrl, bindParams("stale"), "mine", recorder, 12);
    LocalServer.awaitMain(() -> !recorder.heard.isEmpty());
    assertEquals("[error 0 invalid uid or token 12]", recorder.heard.toString());

    recorder.heard.clear();
    // Starting a server on a free port and stopping it leaves an address that refuses connections,
    // which makes the request fail with no answer at all.
    StubServer gone = StubServer.start(0);
    String unreachable = gone.host() + "aivrecorder/bindDevice";
    gone.stop();
    request.doPost(BaseModel.class, unreachable, bindParams("x"), null, recorder, 13);
    LocalServer.awaitMain(() -> !recorder.heard.isEmpty());
    assertEquals("[failed 13]", recorder.heard.toString());
  }
}
