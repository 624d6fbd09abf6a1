// Server stand-in (stubs/server): each user's cloud record list and recycle bin, for local runs and
// tests. A record deleted from the list goes to the bin; from the bin it is restored or deleted for
// good. Both lists answer in pages (OnlineRecordMessage) of Store.PAGE_SIZE, the first page 1.
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Records {

    /** One cloud record as OnlineRecordMessage.FilelistBean reads it (timeLength in seconds). */
    public record Record(String id, String title, String place, String content, long timeLength, long fileSize,
                         long createTime, int type) {
    }

    private final Store store;
    /** uid → its records, newest first; uid → its recycle bin, last deleted first. */
    private final Map<Integer, List<Record>> lists = new HashMap<>();
    private final Map<Integer, List<Record>> bins = new HashMap<>();

    Records(Store store) {
        this.store = store;
        long start = 1_767_258_000_000L; // 2026-01-01 09:00 UTC
        String[][] kept = {{"Team meeting", "Berlin", "We agreed to ship the new pen in March."},
                {"Interview with Anna", "Hamburg", "Anna talked about her first year at the studio."},
                {"Lecture notes", "Munich", "Today we look at the history of recording."}};
        for (int i = 0; i < kept.length; i++) {
            add(Store.DEMO_UID, new Record(String.valueOf(20260101090000L + i * 100), kept[i][0], kept[i][1], kept[i][2],
                    60 + 30 * i, 16_000L * (60 + 30 * i), start + i * 3_600_000L, 3));
        }
        for (int i = 0; i < 12; i++) {
            addToRecycleBin(Store.DEMO_UID, new Record(String.valueOf(20251201090000L + i * 100), "Old memo " + (i + 1), "Berlin",
                    "Memo number " + (i + 1) + ".", 20 + i, 16_000L * (20 + i), start - (30 - i) * 86_400_000L, 2));
        }
    }

    void routes(String root, Map<String, StubServer.Handler> r) {
        r.put(root + "queryRpFilesByUid", req -> page(req, list(uid(req)), 0));
        r.put(root + "queryRpFilesOnRecycleBin", req -> page(req, bin(uid(req)), 1));
        r.put(root + "batchDelte", this::delete);
        r.put(root + "recoveryFileByRecycleBin", this::recover);
        r.put(root + "batchClearRecycleBin", this::clear);
    }

    private static int uid(StubServer.Request req) {
        try {
            return Integer.parseInt(req.param("uid").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The ids of fileIds (comma separated) or fileid; none when both are missing. */
    private static List<String> ids(StubServer.Request req) {
        String ids = req.param("fileIds") != null ? req.param("fileIds") : req.param("fileid");
        return ids == null || ids.isBlank() ? List.of() : Arrays.asList(ids.trim().split("\\s*,\\s*"));
    }

    private boolean valid(StubServer.Request req) {
        return store.tokenValid(uid(req), req.param("token"));
    }

    /** Adds a record at the top of the user's list. */
    public synchronized void add(int uid, Record record) {
        list(uid).add(0, record);
    }

    /** Puts a record at the top of the user's recycle bin, as if it was deleted from the list. */
    public synchronized void addToRecycleBin(int uid, Record record) {
        bin(uid).add(0, record);
    }

    /** The user's records, newest first (a copy). */
    public synchronized List<Record> records(int uid) {
        return new ArrayList<>(list(uid));
    }

    /** The user's recycle bin, last deleted first (a copy). */
    public synchronized List<Record> recycleBin(int uid) {
        return new ArrayList<>(bin(uid));
    }

    private List<Record> list(int uid) {
        return lists.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private List<Record> bin(int uid) {
        return bins.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** Moves the records with these ids from one list to the top of the other; returns how many. */
    private static int move(List<Record> from, List<Record> to, List<String> ids) {
        int moved = 0;
        for (Record r : new ArrayList<>(from)) {
            if (ids.contains(r.id())) {
                from.remove(r);
                to.add(0, r);
                moved++;
            }
        }
        return moved;
    }

    /**
     * queryRpFilesByUid / queryRpFilesOnRecycleBin (token, uid, pageNum from 1) → OnlineRecordMessage:
     * data{filelist[…], nextPage (0 on the last page), counts, pageSize, pageNum}.
     */
    private synchronized StubServer.Reply page(StubServer.Request req, List<Record> all, int isDelete) {
        if (!valid(req)) return StubServer.Reply.json(200, Api.base(0, "invalid uid or token"));
        int pageNum;
        try {
            pageNum = Math.max(1, Integer.parseInt(req.param("pageNum").trim()));
        } catch (RuntimeException e) {
            pageNum = 1;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Record r : Store.page(all, pageNum - 1)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.id());
            row.put("uid", uid(req));
            row.put("title", r.title());
            row.put("place", r.place());
            row.put("content", r.content());
            row.put("timeLength", r.timeLength());
            row.put("fileSize", r.fileSize());
            row.put("createTime", r.createTime());
            row.put("uploadTime", r.createTime());
            row.put("type", r.type());
            row.put("isConvert", 1);
            row.put("isTemporary", 1);
            row.put("isDelete", isDelete);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("filelist", rows);
        data.put("nextPage", pageNum * Store.PAGE_SIZE < all.size() ? pageNum + 1 : 0);
        data.put("counts", all.size());
        data.put("pageSize", Store.PAGE_SIZE);
        data.put("pageNum", pageNum);
        return StubServer.Reply.json(200, Api.base(1, "success", data));
    }

    /** batchDelte (token, uid, fileid or fileIds) → BaseModel; the records go to the recycle bin. */
    private synchronized StubServer.Reply delete(StubServer.Request req) {
        if (!valid(req)) return StubServer.Reply.json(200, Api.base(0, "invalid uid or token"));
        int uid = uid(req);
        if (move(list(uid), bin(uid), ids(req)) == 0) return StubServer.Reply.json(200, Api.base(0, "no such file"));
        return StubServer.Reply.json(200, Api.base(1, "success"));
    }

    /** recoveryFileByRecycleBin (token, uid, fileIds) → BaseModel; the records go back to the list. */
    private synchronized StubServer.Reply recover(StubServer.Request req) {
        if (!valid(req)) return StubServer.Reply.json(200, Api.base(0, "invalid uid or token"));
        int uid = uid(req);
        if (move(bin(uid), list(uid), ids(req)) == 0) return StubServer.Reply.json(200, Api.base(0, "no such file"));
        list(uid).sort((a, b) -> Long.compare(b.createTime(), a.createTime()));
        return StubServer.Reply.json(200, Api.base(1, "success"));
    }

    /** batchClearRecycleBin (token, uid, optional fileIds) → BaseModel; those records, or without ids all of the bin, are deleted for good. */
    private synchronized StubServer.Reply clear(StubServer.Request req) {
        if (!valid(req)) return StubServer.Reply.json(200, Api.base(0, "invalid uid or token"));
        List<String> ids = ids(req);
        if (ids.isEmpty()) {
            bin(uid(req)).clear();
        } else {
            bin(uid(req)).removeIf(r -> ids.contains(r.id()));
        }
        return StubServer.Reply.json(200, Api.base(1, "success"));
    }
}
