// Server stand-in (stubs/server): each user's cloud records, for local runs and tests. The upload
// callback (Oss.callback) files a record; the record list pages them (queryRpFilesByUid), a record
// deleted from the list goes to the recycle bin, and from the bin it is restored or deleted for good.
// The play screen's endpoints read and change a record: its details, name and address, transcript
// and translation (also sent ahead of the upload), keep for good, and cloud transcription jobs. A
// job's text is derived from the record: its words when it has some, else what its audio holds (the
// stand-in decodes no MP3: its length at the upload's bit rate). The audio itself is served by the
// object storage stand-in (GET /voicepen/<key>). Lists answer in pages of Store.PAGE_SIZE.
package stub.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Records {

    /** One cloud record of a user. */
    public static final class Record {
        public final int uid;
        public final String id;
        public String title, place, createtime, timelength, filesize, fromble, type, object;
        public String content = "", translateContent = "";
        /** The last transcription job's id, or null. */
        public String taskId;
        /** 0 kept for a limited time (until overdueTime), 1 kept for good. */
        public int isTemporary;
        public String overdueTime = "";
        public long uploadTime;
        /** When it was recorded (ms), and when it went to the recycle bin (0: it is in the list). */
        public long created;
        public long deletedAt;

        Record(int uid, String id) {
            this.uid = uid;
            this.id = id;
        }
    }

    /** One transcription job; the first status query finds it running, later ones done. */
    public static final class Job {
        public final String taskId;
        public final int uid;
        public final String recordId, languageId;
        int polls;
        String text;

        Job(String taskId, int uid, String recordId, String languageId) {
            this.taskId = taskId;
            this.uid = uid;
            this.recordId = recordId;
            this.languageId = languageId;
        }
    }

    /** Days a record saved for a limited time stays in the cloud. */
    public static final int TEMPORARY_DAYS = 7;
    /** The transcription languages (getAsrAndLanguage): id, code, description. */
    static final String[][] LANGUAGES = {{"1", "en-US", "English"}, {"2", "zh-CN", "Chinese (Mandarin)"},
            {"3", "ja-JP", "Japanese"}, {"4", "fr-FR", "French"}, {"5", "de-DE", "German"}, {"6", "es-ES", "Spanish"}};

    private final Store store;
    private final Map<String, Record> records = new LinkedHashMap<>(); // uid/id → record
    private final Map<String, String[]> pendingWords = new LinkedHashMap<>(); // uid/id → content, translation
    private final Map<String, Job> jobs = new LinkedHashMap<>();
    private int nextTask = 1;

    Records(Store store) {
        this.store = store;
        long start = 1_767_258_000_000L; // 2026-01-01 09:00 UTC
        String[][] kept = {{"Team meeting", "Berlin", "We agreed to ship the new pen in March."},
                {"Interview with Anna", "Hamburg", "Anna talked about her first year at the studio."},
                {"Lecture notes", "Munich", "Today we look at the history of recording."}};
        for (int i = 0; i < kept.length; i++) {
            add(Store.DEMO_UID, String.valueOf(20260101090000L + i * 100), kept[i][0], kept[i][1], kept[i][2],
                    60 + 30 * i, 16_000L * (60 + 30 * i), start + i * 3_600_000L, 3);
        }
        for (int i = 0; i < 12; i++) {
            Record r = add(Store.DEMO_UID, String.valueOf(20251201090000L + i * 100), "Old memo " + (i + 1), "Berlin",
                    "Memo number " + (i + 1) + ".", 20 + i, 16_000L * (20 + i), start - (30 - i) * 86_400_000L, 2);
            r.deletedAt = start + i;
        }
    }

    /** Adds a record to the user's list (seconds of audio, bytes of its file, recorded at created ms). */
    public synchronized Record add(int uid, String id, String title, String place, String content, long seconds,
                                   long fileSize, long created, int type) {
        Record r = new Record(uid, id);
        r.title = title;
        r.place = place;
        r.content = content;
        r.timelength = String.valueOf(seconds);
        r.filesize = String.valueOf(fileSize);
        r.type = String.valueOf(type);
        r.isTemporary = 1;
        r.created = created;
        r.uploadTime = created;
        records.put(key(uid, id), r);
        return r;
    }

    /** The user's records in the list, newest first. */
    public synchronized List<Record> records(int uid) {
        List<Record> out = new ArrayList<>();
        for (Record r : records.values()) if (r.uid == uid && r.deletedAt == 0) out.add(r);
        out.sort(Comparator.comparingLong((Record r) -> r.created).reversed());
        return out;
    }

    /** The user's recycle bin, last deleted first. */
    public synchronized List<Record> recycleBin(int uid) {
        List<Record> out = new ArrayList<>();
        for (Record r : records.values()) if (r.uid == uid && r.deletedAt != 0) out.add(r);
        out.sort(Comparator.comparingLong((Record r) -> r.deletedAt).reversed());
        return out;
    }

    private static String key(int uid, String id) {
        return uid + "/" + id;
    }

    public synchronized Record get(int uid, String id) {
        return records.get(key(uid, id));
    }

    /** Files the record an upload callback names (fields as Oss.callback read them). */
    public synchronized Record file(int uid, Map<String, String> f) {
        String id = f.get("id");
        Record r = records.computeIfAbsent(key(uid, id), k -> new Record(uid, id));
        r.title = f.get("title");
        r.place = f.get("place");
        r.createtime = f.get("createtime");
        r.timelength = f.get("timelength");
        r.filesize = f.get("size");
        r.fromble = f.get("fromble");
        r.type = f.get("type");
        r.object = f.get("object");
        r.isTemporary = "0".equals(f.get("isTemporary")) ? 0 : 1;
        r.overdueTime = r.isTemporary == 0 ? LocalDateTime.now().plusDays(TEMPORARY_DAYS)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : "";
        r.uploadTime = System.currentTimeMillis();
        if (r.created == 0) r.created = r.uploadTime;
        String[] words = pendingWords.remove(key(uid, id));
        if (words != null) {
            r.content = words[0];
            r.translateContent = words[1];
        }
        return r;
    }

    void routes(String root, Map<String, StubServer.Handler> r) {
        r.put(root + "queryRpFilesByUid", req -> page(req, false));
        r.put(root + "queryRpFilesOnRecycleBin", req -> page(req, true));
        r.put(root + "batchDelte", this::delete);
        r.put(root + "recoveryFileByRecycleBin", this::recover);
        r.put(root + "batchClearRecycleBin", this::clear);
        r.put(root + "queryRpSingleFile", this::single);
        r.put(root + "editRpFileTitle", this::editTitle);
        r.put(root + "editAudioContent", this::editContent);
        r.put(root + "uploadConBeforeOss", this::wordsBeforeUpload);
        r.put(root + "uploadrpfiles", this::keepForGood);
        r.put(root + "getAsrAndLanguage", this::languages);
        r.put(root + "convertSubmit", this::submit);
        r.put(root + "convertStatus", this::status);
    }

    private static StubServer.Reply ok(Object body) {
        return StubServer.Reply.json(200, body);
    }

    private static String text(StubServer.Request req, String name) {
        String v = req.param(name);
        return v == null ? "" : v;
    }

    /** The uid when uid and token match an account, else 0. */
    private int user(StubServer.Request req) {
        int uid;
        try {
            uid = Integer.parseInt(text(req, "uid").trim());
        } catch (RuntimeException e) {
            return 0;
        }
        return store.tokenValid(uid, req.param("token")) ? uid : 0;
    }

    /** The ids of fileIds (comma separated) or fileid; none when both are missing. */
    private static List<String> ids(StubServer.Request req) {
        String ids = req.param("fileIds") != null ? req.param("fileIds") : req.param("fileid");
        return ids == null || ids.isBlank() ? List.of() : Arrays.asList(ids.trim().split("\\s*,\\s*"));
    }

    /**
     * queryRpFilesByUid / queryRpFilesOnRecycleBin (token, uid, pageNum from 1) → OnlineRecordMessage:
     * data{filelist[…], nextPage (0 on the last page), counts, pageSize, pageNum}.
     */
    private synchronized StubServer.Reply page(StubServer.Request req, boolean bin) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        List<Record> all = bin ? recycleBin(uid) : records(uid);
        int pageNum;
        try {
            pageNum = Math.max(1, Integer.parseInt(req.param("pageNum").trim()));
        } catch (RuntimeException e) {
            pageNum = 1;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Record r : Store.page(all, pageNum - 1)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.id);
            row.put("uid", uid);
            row.put("title", r.title);
            row.put("place", r.place);
            row.put("content", r.content);
            row.put("timeLength", seconds(r));
            row.put("fileSize", r.filesize);
            row.put("createTime", r.created);
            row.put("uploadTime", r.uploadTime);
            row.put("type", r.type);
            row.put("isConvert", 1);
            row.put("isTemporary", r.isTemporary);
            row.put("isDelete", bin ? 1 : 0);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("filelist", rows);
        data.put("nextPage", pageNum * Store.PAGE_SIZE < all.size() ? pageNum + 1 : 0);
        data.put("counts", all.size());
        data.put("pageSize", Store.PAGE_SIZE);
        data.put("pageNum", pageNum);
        return ok(Api.base(1, "success", data));
    }

    /** Moves the user's records with these ids in (now) or out of (0) the bin; returns how many. */
    private int move(int uid, List<String> ids, long deletedAt, boolean fromBin) {
        int moved = 0;
        for (String id : ids) {
            Record r = get(uid, id);
            if (r != null && (r.deletedAt != 0) == fromBin) {
                r.deletedAt = deletedAt;
                moved++;
            }
        }
        return moved;
    }

    /** batchDelte (token, uid, fileid or fileIds) → BaseModel; the records go to the recycle bin. */
    private synchronized StubServer.Reply delete(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        if (move(uid, ids(req), System.currentTimeMillis(), false) == 0) return ok(Api.base(0, "no such file"));
        return ok(Api.base(1, "success"));
    }

    /** recoveryFileByRecycleBin (token, uid, fileIds) → BaseModel; the records go back to the list. */
    private synchronized StubServer.Reply recover(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        if (move(uid, ids(req), 0, true) == 0) return ok(Api.base(0, "no such file"));
        return ok(Api.base(1, "success"));
    }

    /** batchClearRecycleBin (token, uid, optional fileIds) → BaseModel; those records, or without ids all of the bin, are deleted for good. */
    private synchronized StubServer.Reply clear(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        List<String> ids = ids(req);
        for (Record r : recycleBin(uid)) {
            if (ids.isEmpty() || ids.contains(r.id)) records.remove(key(uid, r.id));
        }
        return ok(Api.base(1, "success"));
    }

    private Map<String, Object> fileObject(Record r) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("fileid", r.id);
        o.put("title", r.title);
        o.put("place", r.place);
        o.put("createtime", r.createtime);
        o.put("timelength", r.timelength);
        o.put("fileSize", r.filesize);
        o.put("fromble", r.fromble);
        o.put("content", r.content);
        o.put("translateContent", r.translateContent);
        o.put("voice", store.host + Oss.BUCKET + "/" + r.uid + "/" + r.id + ".mp3");
        o.put("field2", r.overdueTime);
        o.put("taskId", r.taskId);
        return o;
    }

    /** queryRpSingleFile (fileid) → RecordDetail: status 1 with fileobj, or status 0 when the cloud has no such record. */
    synchronized StubServer.Reply single(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        Record r = get(uid, text(req, "fileid"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("status", r == null ? 0 : 1);
        detail.put("message", r == null ? "no such file" : "success");
        if (r != null) detail.put("fileobj", fileObject(r));
        return ok(Api.base(1, "success", detail));
    }

    /** editRpFileTitle (fileid, title, place) → BaseModel; a blank title is refused. */
    synchronized StubServer.Reply editTitle(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        Record r = get(uid, text(req, "fileid"));
        if (r == null) return ok(Api.base(0, "no such file"));
        if (text(req, "title").isBlank()) return ok(Api.base(0, "title missing"));
        r.title = text(req, "title").trim();
        r.place = text(req, "place");
        return ok(Api.base(1, "success"));
    }

    /** editAudioContent (fileid, type 1 content, else translateContent) → BaseModel. */
    synchronized StubServer.Reply editContent(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        Record r = get(uid, text(req, "fileid"));
        if (r == null) return ok(Api.base(0, "no such file"));
        if ("1".equals(text(req, "type"))) r.content = text(req, "content");
        else r.translateContent = text(req, "translateContent");
        return ok(Api.base(1, "success"));
    }

    /** uploadConBeforeOss (fileid, content, translateContent) → BaseModel: the words go to the record, now or when its upload files it. */
    synchronized StubServer.Reply wordsBeforeUpload(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        String id = text(req, "fileid");
        if (id.isEmpty()) return ok(Api.base(0, "fileid missing"));
        Record r = get(uid, id);
        if (r != null) {
            r.content = text(req, "content");
            r.translateContent = text(req, "translateContent");
        } else {
            pendingWords.put(key(uid, id), new String[]{text(req, "content"), text(req, "translateContent")});
        }
        return ok(Api.base(1, "success"));
    }

    /** uploadrpfiles (id, isTemporary 1) → BaseModel: the record is kept for good. */
    synchronized StubServer.Reply keepForGood(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        Record r = get(uid, text(req, "id"));
        if (r == null) return ok(Api.base(0, "no such file"));
        if ("1".equals(text(req, "isTemporary"))) {
            r.isTemporary = 1;
            r.overdueTime = "";
        }
        return ok(Api.base(1, "success"));
    }

    /** getAsrAndLanguage → TransferLangMode: data{language[{id, code, description}]}. */
    StubServer.Reply languages(StubServer.Request req) {
        if (user(req) == 0) return ok(Api.base(0, "invalid uid or token"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] l : LANGUAGES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l[0]);
            m.put("code", l[1]);
            m.put("description", l[2]);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("language", list);
        return ok(Api.base(1, "success", data));
    }

    /**
     * convertSubmit (fileid, convertLanguageId) → SubmitTransferResultMode: data{taskId}. The record
     * must be in the cloud, and each started minute of its audio takes a minute of the account.
     */
    synchronized StubServer.Reply submit(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        Record r = get(uid, text(req, "fileid"));
        if (r == null) return ok(Api.base(0, "no such file"));
        String language = text(req, "convertLanguageId");
        boolean known = false;
        for (String[] l : LANGUAGES) known |= l[0].equals(language);
        if (!known) return ok(Api.base(0, "unknown language"));
        long minutes = Math.max(1, (seconds(r) + 59) / 60);
        if (store.minutes(uid) < minutes) return ok(Api.base(0, "not enough transcription time"));
        for (long i = 0; i < minutes; i++) store.deductMinute(uid);
        Job job = new Job("T" + (nextTask++), uid, r.id, language);
        jobs.put(job.taskId, job);
        r.taskId = job.taskId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", job.taskId);
        return ok(Api.base(1, "success", data));
    }

    /** The record's audio length in seconds: its stated time length, else its size at 64 kbit/s. */
    private static long seconds(Record r) {
        try {
            long s = Long.parseLong(r.timelength);
            if (s > 0) return s;
        } catch (RuntimeException ignored) {
        }
        try {
            return Long.parseLong(r.filesize) * 8 / 64000;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * convertStatus (taskId, fileid) → FileConvertResult: state 2 while running (the first query),
     * then 1 with file{content, …}; the record's transcript becomes the job's text.
     */
    synchronized StubServer.Reply status(StubServer.Request req) {
        int uid = user(req);
        if (uid == 0) return ok(Api.base(0, "invalid uid or token"));
        Job job = jobs.get(text(req, "taskId"));
        if (job == null || job.uid != uid || !job.recordId.equals(text(req, "fileid"))) return ok(Api.base(0, "no such task"));
        Record r = get(uid, job.recordId);
        Map<String, Object> data = new LinkedHashMap<>();
        if (job.polls++ == 0 || r == null) {
            data.put("state", r == null ? 3 : 2);
            data.put("message", r == null ? "the record was removed" : "transcribing");
            return ok(Api.base(1, "success", data));
        }
        if (job.text == null) {
            job.text = transcribe(r, job.languageId);
            r.content = job.text;
        }
        data.put("state", 1);
        data.put("message", "done");
        data.put("asr", job.languageId);
        data.put("file", fileObject(r));
        return ok(Api.base(1, "success", data));
    }

    /** The record's words (tagged with the language), or what its audio holds when it has none. */
    private static String transcribe(Record r, String languageId) {
        String code = LANGUAGES[0][1];
        for (String[] l : LANGUAGES) if (l[0].equals(languageId)) code = l[1];
        String words = r.content == null ? "" : r.content.trim();
        if (!words.isEmpty()) return "[" + code + "] " + words;
        return "[" + code + "] (" + seconds(r) + " s of audio, " + r.filesize + " bytes; no words recognised)";
    }
}
