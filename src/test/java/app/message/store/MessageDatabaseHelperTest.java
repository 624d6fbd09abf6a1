/*
 * Tests the message store against the Robolectric application: which records a user's list
 * returns, in what order, how a missing audio file changes a record's state, and updates and
 * deletes.
 */
package app.message.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.refresh.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class MessageDatabaseHelperTest {

  private final MessageDatabaseHelper store = new MessageDatabaseHelper(RuntimeEnvironment.getApplication());

  @After
  public void notRecording() {
    // The recording flag is static, so it is reset after each test to keep one test's setting out
    // of the next.
    RecordPenService.recording = false;
  }

  private RecordMessage insert(String clientId, String uid, int state, long totalSize) throws Exception {
    RecordMessage m = new RecordMessage();
    m.setCliendId(clientId);
    m.setUid(uid);
    m.setState(state);
    m.setFromBle(2);
    m.setTotalSize(totalSize);
    store.insertMessage(m);
    // Each record gets an audio file of totalSize zero bytes at its opus path, since a record with
    // no file comes back with state 0.
    new java.io.File(FileUtils.opusDir).mkdirs();
    try (FileOutputStream out = new FileOutputStream(FileUtils.getOpusPath(clientId))) {
      out.write(new byte[(int) totalSize]);
    }
    return m;
  }

  @Test
  public void listsTheUsersRecordsNewestFirstAndHidesARecordingUnlessOneRuns() throws Exception {
    insert("20240101000000", "1", 1, 10);
    insert("20240102000000", "1", 4, 10);
    insert("20240103000000", "2", 1, 10);
    // Without a running recording the state-4 record is left out, and the other user's record
    // never appears.
    List<RecordMessage> list = store.queryMessages("1", 0);
    assertEquals(1, list.size());
    assertEquals("20240101000000", list.get(0).getCliendId());

    RecordPenService.recording = true;
    list = store.queryMessages("1", 0);
    assertEquals(2, list.size());
    // Once recording is set both of the user's records show, the larger client id first.
    assertEquals("20240102000000", list.get(0).getCliendId());
  }

  @Test
  public void aRecordWhoseAudioIsNotHereIsListedAsNotDownloaded() throws Exception {
    RecordMessage m = insert("20240104000000", "1", 1, 10);
    new java.io.File(FileUtils.getOpusPath(m.getCliendId())).delete();
    // The record was stored with state 1; only deleting its file makes the query return 0.
    assertEquals(0, store.queryMessages("1", 0).get(0).getState());
  }

  @Test
  public void updatesAndDeletesByIdOrClientId() throws Exception {
    RecordMessage a = insert("20240105000000", "1", 1, 10);
    RecordMessage b = insert("20240106000000", "1", 1, 10);
    store.updateNameAndAddress(a.getId(), "Notes", "Room 2");
    store.deleteByClientId(b.getCliendId());
    List<RecordMessage> list = store.queryMessages("1", 0);
    assertEquals(1, list.size());
    assertEquals("Notes", list.get(0).getName());
    assertEquals("Room 2", list.get(0).getAddress());
    store.deleteById(a.getId());
    assertTrue(store.queryMessages("1", 0).isEmpty());
  }
}
