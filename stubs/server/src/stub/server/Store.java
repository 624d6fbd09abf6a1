// Server stand-in (stubs/server): the in-memory store behind the stand-in for the app's backend,
// used for local runs and tests. Accounts, device bindings, minutes and the engine config live
// here; tests read and set them through the methods and public fields below.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
        addAccount(DEMO_EMAIL, DEMO_PASSWORD, 60);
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
