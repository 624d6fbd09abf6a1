/*
 * Robolectric tests of the wave-form, drag-waveform and text-export screens and of
 * PlayWaveLineView. The wave test writes two square-wave chunks to a WAV path, opens the screen
 * and expects its PlayService player to be running. After a ruler click it expects one level per
 * chunk. The drag test touches three quarters of the way across and checks which value is current.
 * The line test checks that the paints use the view's pixel sizes and that a cancelled drag frees
 * the line. The export test clicks a language button and reads the three-line file it writes.
 */
package com.solreto.recorderpen.recordPen.test;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.record.PlayService;
import com.solreto.recorderpen.recordPen.utils.FilePathUtil;
import com.solreto.recorderpen.weight.PlayWaveLineView;

import app.refresh.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WaveAndExportScreensTest {

  /** One 32000-byte chunk of a square wave of the given amplitude, 16-bit little-endian. */
  private static byte[] chunk(int amplitude) {
    // Worked: i/2 is the sample index, so samples alternate between +amplitude and -amplitude.
    // Each sample is stored low byte first, and s >> 8 keeps the sign for negative values; with
    // amplitude 3277 the samples run 3277, -3277, 3277, and so on.
    byte[] b = new byte[32000];
    for (int i = 0; i < b.length; i += 2) {
      int s = (i / 2) % 2 == 0 ? amplitude : -amplitude;
      b[i] = (byte) s;
      b[i + 1] = (byte) (s >> 8);
    }
    return b;
  }

  @Before
  public void setUp() {
    System.setProperty("robolectric.bindRealServices", "true");
    // Every MediaPlayer data source reports a 2000 ms duration and no preparation delay, so the
    // player can prepare and start without decoding the file.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
  }

  @After
  public void tearDown() {
    // Clearing the property keeps it from reaching tests outside this class.
    System.clearProperty("robolectric.bindRealServices");
  }

  @Test
  public void waveFormPlaysTheRecordingAndDrawsItsLevels() throws Exception {
    String path = FileUtils.getWavPath("20200730155533");
    try (FileOutputStream out = new FileOutputStream(path)) {
      out.write(chunk(3277)); // a tenth of full scale: 120 + 20 log10(0.01) = 80
      // Since 328 is a rounded hundredth, its level lands a few hundredths of a decibel from 40,
      // more than 3277 misses 80 by; hence the wider tolerance in the assertions below.
      out.write(chunk(328)); // a hundredth: 40
    }
    ActivityController<TestWaveForm> screen = Robolectric.buildActivity(TestWaveForm.class).setup();
    TestWaveForm activity = screen.get();
    PlayService service = ReflectionHelpers.getField(activity, "playService");
    // started (the service's progress loop sleeps on the host's clock, so it may have played out)
    assertTrue(EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
        .contains(shadowOf(service.mediaPlayer).getState()));
    activity.findViewById(R.id.ruler).performClick();
    // Each of the two chunks gives one level, so a size of 2 means both have been computed.
    awaitMain(() -> activity.playWaveLineView.getFrequencyList().size() == 2);
    assertEquals(80.0, activity.playWaveLineView.getFrequencyList().get(0), 0.01);
    assertEquals(40.0, activity.playWaveLineView.getFrequencyList().get(1), 0.05);
    close(screen);
  }

  /** Closes the screen and ends its player service, whose progress loop would spin on the host's clock. */
  private static void close(ActivityController<TestWaveForm> screen) {
    PlayService service = ReflectionHelpers.getField(screen.get(), "playService");
    screen.pause().stop().destroy();
    // onDestroy is called only while the running flag is set, and the null check covers a screen
    // whose service field was never filled.
    if (service != null && service.running) service.onDestroy();
  }

  @Test
  public void dragWaveformMovesToWhereItIsDragged() throws Exception {
    ActivityController<TestWaveForm> screen = Robolectric.buildActivity(TestWaveForm.class).setup();
    TestWaveForm activity = screen.get();
    activity.findViewById(R.id.dynamicTest).performClick();
    // Waiting for at least one value means the view has data and has been laid out, so its width
    // is usable.
    awaitMain(() -> activity.dragWaveform.getCurrentNum() >= 1);
    int width = activity.dragWaveform.getWidth();
    assertTrue(width > 0);
    long now = SystemClock.uptimeMillis();
    activity.dragWaveform.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 0.75f, 10, 0));
    // Worked: a touch at 0.75 of the width over 60 values selects 0.75 × 60 = 45.
    assertEquals(45, activity.dragWaveform.getCurrentNum()); // 60 values over the width
    close(screen);
  }

  @Test
  @Config(qualifiers = "xxhdpi")
  public void theWaveLineDrawsInPixelsAndACancelledDragLetsPlaybackMoveItAgain() {
    PlayWaveLineView line = new PlayWaveLineView(RuntimeEnvironment.getApplication(), null);
    assertEquals(line.labelTextSize, line.labelPaint.getTextSize(), 0.01);
    assertEquals(line.lineWidth, line.tickPaint.getStrokeWidth(), 0.01);
    assertEquals(line.strokeWidth, line.startLinePaint.getStrokeWidth(), 0.01);

    line.setStartLinePosition(500);
    for (int i = 0; i < 60; i++) line.addFrequency(10);
    long now = SystemClock.uptimeMillis();
    line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
    line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 10, 0));
    line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 200, 10, 0));
    // After a drag that ends in ACTION_CANCEL, playback progress must again place the line: 5000
    // must read back as 5000, within 1.
    line.setProgress(5000);
    assertEquals(5000, line.getCurrentTime(), 1);
  }

  @Test
  public void outputTextWritesEachLanguagesStringsToItsFile() throws Exception {
    OutputText activity = Robolectric.buildActivity(OutputText.class).setup().get();
    // Each button writes its language's three strings, one per line, to a file named after that
    // language in the TTS folder.
    assertEquals("Recorder Pen\nLoading…\nNetwork error, please try again.", export(activity, R.id.btn_en, "英语_lang.txt"));
    assertEquals("录音笔\n加载中…\n网络错误，请重试。", export(activity, R.id.btn1, "中文_lang.txt"));
  }

  private static String export(OutputText activity, int button, String name) throws Exception {
    File file = new File(FilePathUtil.getTtsPath(), name);
    // Deleting the file first keeps a file from an earlier run from ending the wait below.
    file.delete();
    activity.findViewById(button).performClick();
    // Before the file exists, read gives an empty array, which splits into one element, so the
    // wait lasts until all three lines are written.
    awaitMain(() -> new String(read(file), StandardCharsets.UTF_8).split("\n").length == 3);
    return new String(read(file), StandardCharsets.UTF_8);
  }

  private static byte[] read(File file) {
    try {
      return Files.readAllBytes(file.toPath());
    } catch (Exception e) {
      // A missing or unreadable file reads as empty, so the polling lambda never throws.
      return new byte[0];
    }
  }
}
