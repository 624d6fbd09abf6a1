// Server stand-in (stubs/server): the in-memory store behind the stand-in for the app's backend,
// used for local runs and tests. Accounts, e-mail codes, device bindings, minutes and the engine
// config live here; tests read and set them through the methods and public fields below.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    /** One user. Read and change through Store, which holds the lock. */
    public static final class Account {
        public final int uid;
        public final String email;
        String passwordHash;
        String token;
        int minutes;
        String serial; // the bound pen's serial number, or null
        String nickname;
        final List<Consume> consumes = new ArrayList<>();
        final List<Bill> bills = new ArrayList<>();
        final List<Bill> memberBills = new ArrayList<>();
        final List<Feedback> feedback = new ArrayList<>();

        Account(int uid, String email, String password, int minutes) {
            this.uid = uid;
            this.email = email;
            this.passwordHash = sha256Hex(password);
            this.token = UUID.randomUUID().toString();
            this.minutes = minutes;
        }
    }

    /** Engine codes of one region block of ConfigEngineMode (zh or other). */
    public record EngineSet(int asr, int freeModel, int microUrl, int mt, int tts) {
    }

    /** One use of transcription time: type 1 offline, 2 online, 3 package order; status 1 transcribing, 2 done; voiceLength in seconds. */
    public record Consume(int type, int status, String voiceSerNum, long createTime, long voiceLength) {
    }

    /** One recharge: unit is the currency sign (bills) or 1 for yuan, 2 for dollars (member recharges). */
    public record Bill(String sn, String setmealName, String unit, String amount, long createTime) {
    }

    /** One feedback as sent: the text, the topic (1 to 5) and the contact. */
    public record Feedback(String content, String type, String mobile) {
    }

    public enum BindOutcome { BOUND, ALREADY_BOUND, BOUND_TO_OTHER }

    public static final int DEMO_UID = 1;
    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PASSWORD = "demo123";

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextUid = DEMO_UID;

    /** Engine codes answered by getEnginer/v3; the starting values are those of ConfigEngineMode.defaultJson. */
    public volatile EngineSet engineZh = new EngineSet(2, 2, 3, 2, 1);
    public volatile EngineSet engineOther = new EngineSet(2, 2, 3, 2, 1);
    /** Client addresses whose engine config says china=true (none at start). */
    public final Set<String> chinaClients = ConcurrentHashMap.newKeySet();

    public Store() {
        Account demo = addAccount(DEMO_EMAIL, DEMO_PASSWORD, 60);
        demo.nickname = "Demo";
        long day = 86_400_000L, start = 1_767_225_600_000L; // 2026-01-01
        for (int i = 0; i < 15; i++) {
            demo.bills.add(new Bill("R2026" + (1000 + i), "Online minutes " + (i + 1) * 60, "$", (i + 1) + ".99", start + i * day));
        }
        for (int type = 1; type <= 3; type++) {
            for (int i = 0; i < 12; i++) {
                demo.consumes.add(new Consume(type, i % 3 == 0 ? 1 : 2, "T" + type + "-" + (100 + i), start + i * day, (i + 1) * 30L));
            }
        }
        for (int i = 0; i < 3; i++) {
            demo.memberBills.add(new Bill("M2026" + (100 + i), "Membership " + (i + 1) + " month", i == 0 ? "1" : "2", (i + 1) * 10 + ".00", start + i * day));
        }
    }

    /** The recordings saved to the cloud (filed by the upload callback). */
    public final Records records = new Records(this);
    /** The address the server answers on ("http://127.0.0.1:PORT/"), for the URLs it hands out. */
    public volatile String host = "";
    /** The app's latest version code (checkLastedVersion), and whether updating to it is forced. */
    public volatile int appVersionCode = 1;
    public volatile boolean appUpdateForced;
    /** The pen's latest firmware (upgradeFirmwares): its version, notes, whether it is pressed (isPromote 2) and its file. */
    public volatile String firmwareVersion = "1.1";
    public volatile String firmwareNotes = "Faster transfer of recordings; longer battery life.";
    public volatile int firmwarePromote = 1;

    /** The firmware file of version: 64 KB of text naming it. */
    public static String firmwareFile(String version) {
        StringBuilder sb = new StringBuilder(65536);
        while (sb.length() < 65536) sb.append("RPFW ").append(version).append('\n');
        return sb.substring(0, 65536);
    }

    /** Compares dotted version numbers ("1.0.3" < "1.1"); parts that are not numbers count as 0. */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Each account's cloud space in MB, all of it free (personInfoAndTimeLength). */
    public static final int SPACE_MB = 1024;

    /** Records shown on one page of the record lists. */
    public static final int PAGE_SIZE = 10;

    /** Page number page (from 0) of the list. */
    public static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** The account's consume records of one type, newest first. */
    public synchronized List<Consume> consumes(int uid, int type) {
        List<Consume> out = new ArrayList<>();
        for (Consume c : require(uid).consumes) {
            if (c.type() == type) out.add(0, c);
        }
        return out;
    }

    /** The account's recharges, newest first. */
    public synchronized List<Bill> bills(int uid) {
        List<Bill> out = new ArrayList<>(require(uid).bills);
        java.util.Collections.reverse(out);
        return out;
    }

    /** The account's member recharges, newest first. */
    public synchronized List<Bill> memberBills(int uid) {
        List<Bill> out = new ArrayList<>(require(uid).memberBills);
        java.util.Collections.reverse(out);
        return out;
    }

    public synchronized String nickname(int uid) {
        return require(uid).nickname;
    }

    public synchronized void setNickname(int uid, String nickname) {
        require(uid).nickname = nickname;
    }

    public synchronized void addFeedback(int uid, Feedback feedback) {
        require(uid).feedback.add(feedback);
    }

    /** The feedback the account has sent, oldest first. */
    public synchronized List<Feedback> feedback(int uid) {
        return new ArrayList<>(require(uid).feedback);
    }

    public synchronized Account addAccount(String email, String password, int minutes) {
        Account a = new Account(nextUid++, email, password, minutes);
        accounts.put(a.uid, a);
        return a;
    }

    public synchronized Account account(int uid) {
        return accounts.get(uid);
    }

    public synchronized Account accountByEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email)) return a;
        }
        return null;
    }

    public synchronized boolean checkPassword(String email, String password) {
        Account a = accountByEmail(email);
        return a != null && password != null && a.passwordHash.equals(sha256Hex(password));
    }

    public synchronized String token(int uid) {
        Account a = accounts.get(uid);
        return a == null ? null : a.token;
    }

    /** Gives the account a fresh token (the old one stops working) and returns it. */
    public synchronized String issueToken(int uid) {
        Account a = require(uid);
        a.token = UUID.randomUUID().toString();
        return a.token;
    }

    /** True when uid names an account and token is its current token. */
    public synchronized boolean tokenValid(int uid, String token) {
        Account a = accounts.get(uid);
        return a != null && a.token.equals(token);
    }

    public synchronized int minutes(int uid) {
        return require(uid).minutes;
    }

    public synchronized void setMinutes(int uid, int minutes) {
        require(uid).minutes = minutes;
    }

    /** Takes one minute when any are left; returns the minutes left, or -1 when there were none. */
    public synchronized int deductMinute(int uid) {
        Account a = require(uid);
        if (a.minutes <= 0) return -1;
        return --a.minutes;
    }

    public synchronized String boundSerial(int uid) {
        return require(uid).serial;
    }

    /** The uid the serial is bound to, or 0 when it is unbound. */
    public synchronized int ownerOf(String serial) {
        for (Account a : accounts.values()) {
            if (serial.equals(a.serial)) return a.uid;
        }
        return 0;
    }

    /** Binds an unbound serial to uid; a serial bound to another account stays with it. */
    public synchronized BindOutcome bind(int uid, String serial) {
        Account a = require(uid);
        int owner = ownerOf(serial);
        if (owner == uid) return BindOutcome.ALREADY_BOUND;
        if (owner != 0) return BindOutcome.BOUND_TO_OTHER;
        a.serial = serial;
        return BindOutcome.BOUND;
    }

    /** A new account starts with the demo account's minutes. */
    public static final int NEW_ACCOUNT_MINUTES = 60;
    /** How long an e-mailed code, and the check it passed, stay good. */
    public static final long CODE_TTL_MS = 10 * 60_000L;

    public enum CodePurpose { REGISTER, RESET }

    public enum CodeCheck { ACCEPTED, WRONG, EXPIRED }

    /** One e-mailed code: its digits, what it is for and when it was issued; used marks it spent. */
    private static final class Code {
        final String digits;
        final CodePurpose purpose;
        final long issued;
        boolean used;
        Code(String digits, CodePurpose purpose, long issued) {
            this.digits = digits; this.purpose = purpose; this.issued = issued;
        }
    }

    /** Whether a new account must confirm its e-mail with a code first (emailVerifyOnOff). */
    public volatile boolean emailVerify = true;
    /** The server's clock in ms; a test may move it on to let codes expire. */
    public volatile java.util.function.LongSupplier clock = System::currentTimeMillis;
    private final java.util.Random random = new java.security.SecureRandom();
    private final Map<String, Code> codes = new java.util.HashMap<>();
    /** e-mail (lower case) → the accepted code whose purpose is still to be carried out. */
    private final Map<String, Code> passed = new java.util.HashMap<>();

    private static String key(String email) {
        return email.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** Issues a fresh six-digit code for the e-mail (the one before stops working) and returns it. */
    public synchronized String issueCode(String email, CodePurpose purpose) {
        Code c = new Code(String.format("%06d", random.nextInt(1_000_000)), purpose, clock.getAsLong());
        codes.put(key(email), c);
        return c.digits;
    }

    /** The code last issued for the e-mail, or null. */
    public synchronized String emailCode(String email) {
        Code c = codes.get(key(email));
        return c == null ? null : c.digits;
    }

    /** Checks a typed code; an accepted code is spent and lets its purpose be carried out once. */
    public synchronized CodeCheck checkCode(String email, String digits) {
        Code c = codes.get(key(email));
        if (c == null || c.used || !c.digits.equals(digits)) return CodeCheck.WRONG;
        if (clock.getAsLong() - c.issued > CODE_TTL_MS) return CodeCheck.EXPIRED;
        c.used = true;
        passed.put(key(email), c);
        return CodeCheck.ACCEPTED;
    }

    /** True (once) when a code for this purpose was accepted for the e-mail within CODE_TTL_MS. */
    private boolean takePassed(String email, CodePurpose purpose) {
        Code c = passed.get(key(email));
        if (c == null || c.purpose != purpose || clock.getAsLong() - c.issued > 2 * CODE_TTL_MS) return false;
        passed.remove(key(email));
        return true;
    }

    /** Creates the account, or returns null when the e-mail is taken or (verification on) unconfirmed. */
    public synchronized Account register(String email, String password) {
        if (accountByEmail(email) != null) return null;
        if (emailVerify && !takePassed(email, CodePurpose.REGISTER)) return null;
        return addAccount(email.trim(), password, NEW_ACCOUNT_MINUTES);
    }

    /** Sets a new password after an accepted reset code; false when there is none or no account. */
    public synchronized boolean resetPassword(String email, String password) {
        Account a = accountByEmail(email);
        if (a == null || !takePassed(email, CodePurpose.RESET)) return false;
        a.passwordHash = sha256Hex(password);
        return true;
    }

    /** Deletes the account with everything it holds (cancellationOfTheUser). */
    public synchronized boolean deleteAccount(int uid) {
        return accounts.remove(uid) != null;
    }

    private Account require(int uid) {
        Account a = accounts.get(uid);
        if (a == null) throw new IllegalArgumentException("no account " + uid);
        return a;
    }

    static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
