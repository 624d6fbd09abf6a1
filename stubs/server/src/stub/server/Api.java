// Server stand-in (stubs/server): the JSON endpoints of the stand-in for the app's backend, for
// local runs and tests. Each answer has the shape of the model class the app parses it into
// (BaseModel: result/status/message/data), computed from the Store.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

final class Api {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** data.status of a bindDevice answer: the app counts 0 and 4 as failure, anything else as bound. */
    static final int BIND_OK = 1, BIND_TAKEN = 4;
    /** data.status of a simultaneousInterpretation answer: 1 deducted, 0 no time left. */
    static final int FEE_OK = 1, FEE_NO_TIME = 0;

    private final Store store;

    Api(Store store) {
        this.store = store;
    }

    /** {"result":r,"status":r,"message":m}; success is 1 in both. */
    static Map<String, Object> base(int result, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("status", result);
        m.put("message", message);
        return m;
    }

    static Map<String, Object> base(int result, String message, Object data) {
        Map<String, Object> m = base(result, message);
        m.put("data", data);
        return m;
    }

    private static StubServer.Reply ok(Map<String, Object> body) {
        return StubServer.Reply.json(200, body);
    }

    /** The uid parameter as an int, or 0 when it is missing or not a number. */
    private static int uid(StubServer.Request req) {
        try {
            return Integer.parseInt(req.param("uid").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The int parameter name, or fallback when it is missing or not a number. */
    private static int intParam(StubServer.Request req, String name, int fallback) {
        try {
            return Integer.parseInt(req.param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The answer the app's GET and file requests take as a failure: result -1 with the reason. */
    private static StubServer.Reply refused(String message) {
        return ok(base(-1, message));
    }

    /** {"nextPage": page + 1 while more rows follow, else 0, name: the rows of page}. */
    private static Map<String, Object> page(String name, java.util.List<?> all, int page) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(name, Store.page(all, page));
        data.put("nextPage", (page + 1) * Store.PAGE_SIZE < all.size() ? page + 1 : 0);
        return data;
    }

    /**
     * consumelist?token=…&uid=…&pageNum=…&type=1|2|3 → ResumeRecordBean:
     * data{consumelist[{status, voiceSerNum, createTime, voiceLength}], nextPage}, newest first.
     */
    StubServer.Reply consumeList(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return refused("invalid uid or token");
        java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Store.Consume c : store.consumes(uid, intParam(req, "type", 1))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("status", c.status());
            row.put("voiceSerNum", c.voiceSerNum());
            row.put("createTime", c.createTime());
            row.put("voiceLength", c.voiceLength());
            rows.add(row);
        }
        return ok(base(1, "success", page("consumelist", rows, intParam(req, "pageNum", 0))));
    }

    /** rechargelist?token=…&uid=…&pageNum=… → RechargeRecordBean: data{billlist[{sn, setmealName, unit, amount, createTime}], nextPage}. */
    StubServer.Reply rechargeList(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return refused("invalid uid or token");
        return ok(base(1, "success", page("billlist", store.bills(uid), intParam(req, "pageNum", 0))));
    }

    /** memberRechargeList?token=…&uid=…&pageNum=… → VIPRecordBean: data{memberRechargrLsit[…], nextPage}; unit 1 yuan, 2 dollars. */
    StubServer.Reply memberRechargeList(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return refused("invalid uid or token");
        java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Store.Bill b : store.memberBills(uid)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sn", b.sn());
            row.put("setmealName", b.setmealName());
            row.put("unit", Integer.parseInt(b.unit()));
            row.put("amount", b.amount());
            row.put("createTime", b.createTime());
            rows.add(row);
        }
        return ok(base(1, "success", page("memberRechargrLsit", rows, intParam(req, "pageNum", 0))));
    }

    /**
     * personInfoAndTimeLength (POST token, uid) → UserInfoDurationMode:
     * data{info{username, timeLength}, space{id, uid, remainderSpace, totalSpace}}.
     */
    StubServer.Reply personInfo(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return ok(base(0, "invalid uid or token"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("username", store.nickname(uid));
        info.put("timeLength", store.minutes(uid));
        Map<String, Object> space = new LinkedHashMap<>();
        space.put("id", uid);
        space.put("uid", uid);
        space.put("remainderSpace", Store.SPACE_MB);
        space.put("totalSpace", Store.SPACE_MB);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        data.put("space", space);
        return ok(base(1, "success", data));
    }

    /** updateUserNickName (POST token, uid, nickName, optional file) → BaseModel; a blank name is refused. */
    StubServer.Reply updateNickName(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return refused("invalid uid or token");
        String name = req.param("nickName");
        if (name == null || name.isBlank()) return refused("nickName missing");
        store.setNickname(uid, name.trim());
        return ok(base(1, "success"));
    }

    /** userFeedback (POST token, uid, feedbackContent, feedType, mobile) → BaseModel; empty text is refused. */
    StubServer.Reply feedback(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return ok(base(0, "invalid uid or token"));
        String content = req.param("feedbackContent");
        if (content == null || content.isEmpty()) return ok(base(0, "feedbackContent missing"));
        store.addFeedback(uid, new Store.Feedback(content, req.param("feedType"), req.param("mobile")));
        return ok(base(1, "success"));
    }

    /**
     * getEnginer/v3?type=1&uid=… → ConfigEngineMode:
     * {result, message, data{china, descs, ip, other{asr,freeModel,microUrl,mt,tts}, zh{…}}}.
     * ip is the client's address, china whether that address is in Store.chinaClients.
     */
    StubServer.Reply engineConfig(StubServer.Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("china", store.chinaClients.contains(req.clientIp()));
        data.put("descs", "1:google 2:microsoft 3:baidu 4:iflytek 5:ios tts");
        data.put("ip", req.clientIp());
        data.put("other", store.engineOther);
        data.put("zh", store.engineZh);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        body.put("message", "success");
        body.put("result", 1);
        return ok(body);
    }

    /**
     * bindDevice?serialNum=…&uid=…&token=…&lang=… → MacAddressMode:
     * {result, status, message, data{encrySerialNumber, status}}. A token that does not match the
     * uid gets result 0 and no data.
     */
    StubServer.Reply bindDevice(StubServer.Request req) {
        int uid = uid(req);
        String serial = req.param("serialNum");
        if (!store.tokenValid(uid, req.param("token"))) return ok(base(0, "invalid uid or token"));
        if (serial == null || serial.isBlank()) return ok(base(0, "serialNum missing"));

        Store.BindOutcome outcome = store.bind(uid, serial);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("encrySerialNumber", Store.sha256Hex(serial));
        if (outcome == Store.BindOutcome.BOUND_TO_OTHER) {
            data.put("status", BIND_TAKEN);
            return ok(base(0, "device is bound to another account", data));
        }
        data.put("status", BIND_OK);
        return ok(base(1, outcome == Store.BindOutcome.BOUND ? "device bound" : "device already bound", data));
    }

    /**
     * simultaneousInterpretation?uid=…&langKind=…&isContinue=…&serialNum=… → SIRechargeMode:
     * {result, status, message, data{status, timeLength}}. Each call takes one minute; with none
     * left the answer is data.status 0 and timeLength 0. The app sends no token: one that is sent
     * must match the uid.
     */
    StubServer.Reply deductFee(StubServer.Request req) {
        int uid = uid(req);
        String token = req.param("token");
        if (store.account(uid) == null || (token != null && !store.tokenValid(uid, token))) {
            return ok(base(0, "invalid uid or token"));
        }
        int left = store.deductMinute(uid);
        Map<String, Object> data = new LinkedHashMap<>();
        if (left < 0) {
            data.put("status", FEE_NO_TIME);
            data.put("timeLength", 0);
            return ok(base(0, "no transcription time left", data));
        }
        data.put("status", FEE_OK);
        data.put("timeLength", left);
        return ok(base(1, "success", data));
    }

    // ---- sign-in and sign-up: the app's POST requests count result 1 as success ----

    private static String text(StubServer.Request req, String name) {
        String v = req.param(name);
        return v == null ? "" : v.trim();
    }

    /** {uid, token} of the account, as LoginModel reads it. */
    private Map<String, Object> loginData(Store.Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", a.uid);
        data.put("token", store.token(a.uid));
        return data;
    }

    /** login/LANG (POST account, password) → BaseModel&lt;LoginModel&gt;: data{uid, token}. */
    StubServer.Reply login(StubServer.Request req) {
        String account = text(req, "account");
        if (!store.checkPassword(account, req.param("password"))) return ok(base(0, "wrong account or password"));
        return ok(base(1, "success", loginData(store.accountByEmail(account))));
    }

    /** getUser/LANG (POST account) → result 1 with data{uid, email} when it is registered, else 0. */
    StubServer.Reply checkUser(StubServer.Request req) {
        Store.Account a = store.accountByEmail(text(req, "account"));
        if (a == null) return ok(base(0, "this e-mail is not registered"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", a.uid);
        data.put("email", a.email);
        return ok(base(1, "registered", data));
    }

    /** emailVerifyOnOff (POST) → EmailStatusSwitch: data{onOff}. */
    StubServer.Reply emailVerifyOnOff(StubServer.Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("onOff", store.emailVerify);
        return ok(base(1, "success", data));
    }

    /**
     * getEmailCode (POST email, type 0 sign-up | 1 password reset) → BaseModel. No mail is sent:
     * the code goes to the server's log. Sign-up codes need a free e-mail, reset codes an account.
     */
    StubServer.Reply emailCode(StubServer.Request req) {
        String email = text(req, "email");
        if (email.isEmpty()) return ok(base(0, "email missing"));
        boolean reset = "1".equals(text(req, "type"));
        boolean registered = store.accountByEmail(email) != null;
        if (reset && !registered) return ok(base(0, "this e-mail is not registered"));
        if (!reset && registered) return ok(base(0, "this e-mail is already registered"));
        String code = store.issueCode(email, reset ? Store.CodePurpose.RESET : Store.CodePurpose.REGISTER);
        System.out.println("e-mail code for " + email + ": " + code + (reset ? " (password reset)" : " (sign-up)"));
        return ok(base(1, "code sent"));
    }

    /** verifyCode (POST email, code) → EmailVerifyJosn: data{code: 1 accepted, 2 wrong or used, 3 expired}. */
    StubServer.Reply verifyCode(StubServer.Request req) {
        Store.CodeCheck check = store.checkCode(text(req, "email"), text(req, "code"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", check == Store.CodeCheck.ACCEPTED ? 1 : check == Store.CodeCheck.EXPIRED ? 3 : 2);
        return ok(base(1, check.name().toLowerCase(java.util.Locale.ROOT), data));
    }

    /** registerByEmail/LANG (POST email, password) → data{uid, token} of the new account. */
    StubServer.Reply registerByEmail(StubServer.Request req) {
        String email = text(req, "email");
        String password = text(req, "password");
        if (email.isEmpty() || password.length() < 6) return ok(base(0, "e-mail and a password of 6 to 20 characters are needed"));
        if (store.accountByEmail(email) != null) return ok(base(0, "this e-mail is already registered"));
        Store.Account a = store.register(email, password);
        if (a == null) return ok(base(0, "the e-mail is not verified"));
        return ok(base(1, "registered", loginData(a)));
    }

    /** updateEmailPassword/LANG (POST email, password) → BaseModel; needs an accepted reset code. */
    StubServer.Reply updateEmailPassword(StubServer.Request req) {
        String password = text(req, "password");
        if (password.length() < 6) return ok(base(0, "a password of 6 to 20 characters is needed"));
        if (!store.resetPassword(text(req, "email"), password)) return ok(base(0, "the e-mail is not verified"));
        return ok(base(1, "password changed"));
    }

    /**
     * checkLastedVersion?versionCode=…&appType=Android&token=…&uid=… → AppUpdateMode:
     * data{versionStatus "0" up to date, "1" an update, "2" a forced update; versionCode, message, downloadUrl}.
     */
    StubServer.Reply checkAppVersion(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return refused("invalid uid or token");
        int latest = store.appVersionCode;
        boolean newer = intParam(req, "versionCode", 0) < latest;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionStatus", !newer ? "0" : store.appUpdateForced ? "2" : "1");
        data.put("versionCode", String.valueOf(latest));
        data.put("message", newer ? "Version " + latest + " of the app is available." : "The app is up to date.");
        data.put("downloadUrl", store.host + "download/recorderpen-" + latest + ".apk");
        return ok(base(1, "success", data));
    }

    /**
     * upgradeFirmwares?versionCode=<the pen's version>&serialNum=…&token=…&uid=… → FirmwareUpdateMode:
     * data{status 1 when a newer firmware exists else 0, encrySerialNumber (of serialNum, when sent),
     * info{currentVersion, newVersion, description, firmwareUrl, size, isPromote} when newer}.
     */
    StubServer.Reply checkFirmware(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return refused("invalid uid or token");
        String current = req.param("versionCode") == null ? "0" : req.param("versionCode");
        String latest = store.firmwareVersion;
        Map<String, Object> data = new LinkedHashMap<>();
        String serial = req.param("serialNum");
        if (serial != null && !serial.isBlank()) data.put("encrySerialNumber", Store.sha256Hex(serial));
        boolean newer = Store.compareVersions(current, latest) < 0;
        data.put("status", newer ? 1 : 0);
        data.put("message", newer ? "firmware " + latest + " is available" : "the firmware is up to date");
        if (newer) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("currentVersion", current);
            info.put("newVersion", Float.parseFloat(latest));
            info.put("description", store.firmwareNotes);
            info.put("firmwareUrl", store.host + "aivrecorder/firmware/ota" + Float.parseFloat(latest) + ".bin");
            info.put("size", Store.firmwareFile(latest).length());
            info.put("isPromote", store.firmwarePromote);
            data.put("info", info);
        }
        return ok(base(1, "success", data));
    }

    /** firmware/ota<version>.bin → the firmware file of that version, when it is the latest one. */
    StubServer.Reply firmwareFile(StubServer.Request req) {
        String latest = store.firmwareVersion;
        if (!req.tail().equals("ota" + Float.parseFloat(latest) + ".bin")) return StubServer.Reply.json(404, base(0, "no such firmware"));
        return new StubServer.Reply(200, "application/octet-stream", Store.firmwareFile(latest));
    }
    /** cancellationOfTheUser (POST token, uid) → BaseModel; the account and all it holds are deleted. */
    StubServer.Reply cancelAccount(StubServer.Request req) {
        int uid = uid(req);
        if (!store.tokenValid(uid, req.param("token"))) return ok(base(0, "invalid uid or token"));
        store.deleteAccount(uid);
        return ok(base(1, "success"));
    }
}
