/*
 * Checks generated resource ids against the source R.java, and that the default engine
 * configuration parses with Gson.
 */
package com.solreto.recorderpen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.solreto.recorderpen.recordPen.model.ConfigEngineMode;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

  @Test
  public void generatedIdsKeepTheFirstCommitsValues() throws Exception {
    String rJava = new String(Files.readAllBytes(
        Paths.get("src/main/java/com/solreto/recorderpen/R.java")), "UTF-8");
    // Picks out every int constant in R.java with its name and its hex or decimal value.
    Matcher m = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);").matcher(rJava);
    int count = 0;
    while (m.find()) {
      int expected = Integer.decode(m.group(2));
      // Each name is looked up on R.id, and a mismatch reports the name as the failure message.
      assertEquals(m.group(1), expected, R.id.class.getField(m.group(1)).getInt(null));
      count++;
    }
    // A changed number of matched constants fails here even when each value matches.
    assertEquals(941, count);
  }

  @Test
  public void engineConfigParsesAsTheServerSendsIt() {
    // Reads the built-in default JSON through Gson and checks the fields read back.
    ConfigEngineMode mode = new Gson().fromJson(ConfigEngineMode.defaultJson, ConfigEngineMode.class);
    assertEquals(1, mode.getResult());
    assertFalse(mode.getData().isChina());
    assertEquals(ConfigEngineMode.ASR_MICROSOFT, mode.getData().getZh().getAsr());
    assertEquals(ConfigEngineMode.MT_MICROSOFT, mode.getData().getOther().getMt());
    assertEquals(ConfigEngineMode.TTS_GOOGLE, mode.getData().getZh().getTts());
  }
}
