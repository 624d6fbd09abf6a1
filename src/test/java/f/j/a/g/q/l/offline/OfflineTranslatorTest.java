package f.j.a.g.q.l.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.ui.listener.StatusListener;
import com.solreto.recorderpen.recordPen.service.offline.mt.bean.IflytekOfflineMtResult;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineTranslatorTest {

  @Test
  public void theRefusedLicenceReachesTheListenerAndNothingIsTranslated() throws Exception {
    List<Integer> progress = new CopyOnWriteArrayList<>();
    List<String> messages = new CopyOnWriteArrayList<>();
    OfflineTranslator translator = OfflineTranslator.getInstance();
    translator.setListener(new StatusListener() {
      public void onProgress(int p) { progress.add(p); }
      public void onMessage(String m) { messages.add(m); }
    });
    translator.init();
    for (int i = 0; i < 200 && progress.isEmpty(); i++) Thread.sleep(10);
    assertFalse(progress.isEmpty());
    assertNotEquals(0, (int) progress.get(0));

    IflytekOfflineMtResult result = translator.translateSync("hello world", "en2cn");
    assertNotEquals(0, result.getResultCode());
    assertTrue(result.getResult() == null || result.getResult().isEmpty());
    assertTrue(messages.isEmpty());
  }
}
