/*
 * Checks the translations TranslateApi returns for three language pairs; the local server must be
 * started first so the app's requests reach it.
 */
package app.translate2;

import static org.junit.Assert.assertEquals;

import com.solreto.recorderpen.LocalServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslateApiTest {

  @Test
  public void theTranslationIsDerivedFromTheText() {
    LocalServer.get();
    assertEquals("[fr] bonjour monde", TranslateApi.translate("Hello world", "en", "fr"));
    assertEquals("[de] gut morgen neP", TranslateApi.translate("good morning Pen", "en", "de"));
    assertEquals("[zh-Hans] 你好 nep", TranslateApi.translate("hello pen", "en", "zh-Hans"));
  }
}
