/*
 * End-to-end check of the OSS upload screen against the local server. A user with uid 1 is signed
 * in, an MP3 is written where the app looks for the record's file, and the screen is opened with
 * the record as its "bean" extra. The init and upload buttons are then clicked in that order. The
 * test waits until the server's OSS holds the bytes and has logged an upload carrying the record's
 * id, title and size.
 */
package com.solreto.recorderpen.recordPen.test;

import static com.solreto.recorderpen.LocalServer.awaitMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.LocalServer;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.model.RecordMessage;

import app.refresh.FileUtils;
import app.refresh.SharedPrefs;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.Oss;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TestOssUploadTest {

  @Test
  public void uploadsTheRecordingsMp3AndTheCallbackRegistersIt() throws Exception {
    StubServer server = LocalServer.get();
    // The saved login decides the uid, which is why the object key below starts with voicepen/1/.
    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "askLoginModel", LocalServer.login(1));
    RecordMessage record = new RecordMessage();
    record.setCliendId("oss-test-1");
    record.setName("Meeting");
    byte[] mp3 = new byte[3000];
    // Each byte is i times 7 cut to a byte, so the content varies and a dropped or shifted byte
    // fails assertArrayEquals, which all-zero bytes would not show.
    for (int i = 0; i < mp3.length; i++) mp3[i] = (byte) (i * 7);
    try (FileOutputStream out = new FileOutputStream(FileUtils.getMp3Path("oss-test-1", AskApplication.getContext()))) {
      out.write(mp3);
    }
    TestOss activity = Robolectric.buildActivity(TestOss.class,
        new Intent(AskApplication.getContext(), TestOss.class).putExtra("bean", record)).setup().get();

    activity.findViewById(R.id.btn_init_oss).performClick();
    // Upload is clicked only after the init click has produced a client, since the wait shows the
    // client is not there at once.
    awaitMain(() -> activity.ossClient != null);
    activity.findViewById(R.id.btn_upload_oss).performClick();
    Oss oss = server.oss();
    awaitMain(() -> !oss.uploads.isEmpty());

    assertArrayEquals(mp3, oss.objects.get("voicepen/1/oss-test-1.mp3"));
    Map<String, String> upload = oss.uploads.get(0);
    assertEquals("1/oss-test-1.mp3", upload.get("object"));
    assertEquals("oss-test-1", upload.get("id"));
    assertEquals("Meeting", upload.get("title"));
    // The size is reported as a string: 3000 is the length of the MP3 written above.
    assertEquals("3000", upload.get("filesize"));
  }
}
