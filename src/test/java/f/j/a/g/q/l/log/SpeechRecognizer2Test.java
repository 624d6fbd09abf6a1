/*
 * Drives the shared SpeechRecognizer2 with synthetic PCM tones, fed in 640-byte frames between
 * start and end. It checks that the final text depends on the audio: two different tones give
 * different non-empty texts, the same tone repeats its text, and silence gives an empty text.
 * After switching to language 0 the text must still be non-empty and hold no JSON braces. The
 * listener records resource loading and only the last result, and the main looper is idled after
 * each switch and each utterance so posted callbacks run.
 */
package f.j.a.g.q.l.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import f.j.a.g.q.l.log.callback.RecognizerListener;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizer2Test {

  /**
   * getInstance gives one shared recognizer, so the listener set in the test serves every
   * recognise call.
   */
  private final SpeechRecognizer2 recognizer = SpeechRecognizer2.getInstance();
  private String lastText;
  private boolean resourceLoaded;

  /** 16 kHz 16-bit mono little-endian PCM of a sine tone. */
  private static byte[] tone(double hz, double amplitude, double seconds) {
    // Worked: 1.2 s gives 19200 samples, or 38400 bytes, which 640-byte frames divide exactly into
    // 60.
    byte[] pcm = new byte[(int) (16000 * seconds) * 2];
    for (int i = 0; i < pcm.length / 2; i++) {
      int s = (int) (amplitude * Math.sin(2 * Math.PI * hz * i / 16000));
      pcm[2 * i] = (byte) s;
      pcm[2 * i + 1] = (byte) (s >> 8);
    }
    return pcm;
  }

  /** As the app feeds it: start, 640-byte frames, end; the text of the final result. */
  private String recognise(byte[] pcm) {
    // Cleared so that a run with no final result returns null instead of the previous text.
    lastText = null;
    recognizer.startRecognition();
    for (int off = 0; off < pcm.length; off += 640) {
      // Each frame is 640 bytes, or 320 samples; copyOfRange would pad a short last frame with
      // zeros, but 38400 and 32000 are both multiples of 640.
      recognizer.writeAudio(Arrays.copyOfRange(pcm, off, off + 640), 640);
    }
    recognizer.endAudio();
    // Idling the main looper for a second of fake time lets posted results reach the listener
    // before lastText is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return lastText;
  }

  @Test
  public void theTextFollowsTheAudio() {
    recognizer.setListener(new RecognizerListener() {
      public void onEngineCreated(boolean success) {}
      public void onStarted(boolean success) {}
      public void onAudioBegin() {}
      public void onResourceLoaded(boolean success) { resourceLoaded = success; }
      public void onResult(String text, boolean isLast) { if (isLast) lastText = text; }
      public void onError(int code) {}
      public void onStopped() {}
    });
    recognizer.switchLanguage(2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(resourceLoaded);

    String low = recognise(tone(200, 12000, 1.2));
    String high = recognise(tone(3000, 1500, 1.2));
    assertFalse(low.isEmpty());
    assertFalse(high.isEmpty());
    assertNotEquals(low, high);
    // The repeat must give the same text, so the output depends only on the audio and not on
    // earlier calls.
    assertEquals(low, recognise(tone(200, 12000, 1.2)));
    // 32000 zero bytes are silence, which must give an empty final text.
    assertEquals("", recognise(new byte[32000]));

    // Chinese: the engine's JSON, parsed by the app into plain words
    recognizer.switchLanguage(0);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    String han = recognise(tone(200, 12000, 1.2));
    assertFalse(han.isEmpty());
    assertFalse(han.contains("{"));
    assertNotEquals(han, recognise(tone(3000, 1500, 1.2)));
  }
}
