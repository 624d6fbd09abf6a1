package com.solreto.recorderpen.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.message.store.MessageDatabaseHelper;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import speech.service.ApiClient;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.*;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.util.ReflectionHelpers;
import stub.pen.Pen;

/**
 * The app's start command (run by ./start): runs the app with Robolectric as its host, prints what
 * the screen shows and takes one command a line, from the files named as arguments, then from
 * standard input. Not a test (its name does not end in Test): `mvn test` leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.RealSleep.class)
public class AppConsole {

  /**
   * SystemClock.sleep on a thread of the app sleeps for real, as on a phone, instead of moving the
   * host's clock on at once (which only the console moves, with the main looper).
   */
  @Implements(value = SystemClock.class, isInAndroidSdk = false)
  public static class RealSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        ShadowPausedSystemClock.sleep(millis);
        return;
      }
      try {
        Thread.sleep(millis);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  public static void main(String[] args) {
    System.setProperty("appconsole.files", String.join("\n", args));
    System.setProperty("robolectric.bindRealServices", "true"); // bindService creates and binds the app's service, as Android does
    System.setOut(System.err); // prints of the app and of Robolectric go to stderr; the session writes to fd 1
    Result result = new JUnitCore().run(AppConsole.class);
    for (Failure f : result.getFailures()) System.err.println(f.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** A command that cannot be carried out; printed as "? message". */
  static final class Oops extends RuntimeException {
    Oops(String message) { super(message); }
  }

  interface Action { void run() throws Exception; }

  /** An activity of the back stack; caller, request and requestCode (>= 0) tell who awaits its result. */
  static final class Entry {
    final ActivityController<? extends Activity> ctl;
    final Intent request;
    final int requestCode;
    final Entry caller;
    boolean resumed = true; // else stopped
    Entry(ActivityController<? extends Activity> ctl, Intent request, int requestCode, Entry caller) {
      this.ctl = ctl; this.request = request; this.requestCode = requestCode; this.caller = caller;
    }
    Activity a() { return ctl.get(); }
  }

  private final List<Entry> stack = new ArrayList<>();
  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private PrintStream out;
  private Application app;
  private int toastsSeen;

  @Test
  public void session() throws Exception {
    out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
    app = RuntimeEnvironment.getApplication();
    AskApplication.setRxBleClient(new Pen("C0:FF:EE:00:00:01", "RP2020050801", "stubs/pen/pen.wav"));
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19); // 2 GB free storage
    ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(ReflectionHelpers.getField(source, "dataSource")));
    // the host is a phone with BLE, Bluetooth on, whose user has allowed the app to find and connect the pen
    shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
    shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
    attempt(() -> {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
      if (found.isEmpty()) out.println("no launcher activity; use: open CLASS");
      else start(main.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
    });
    settle(0);
    screen();
    boolean echo = System.console() == null; // commands from a file or a pipe: echo them into the output
    List<InputStream> input = new ArrayList<>();
    for (String f : System.getProperty("appconsole.files", "").split("\n")) {
      if (!f.isEmpty()) Collections.addAll(input, new FileInputStream(f), new ByteArrayInputStream(new byte[] {'\n'}));
    }
    input.add(System.in);
    BufferedReader in = new BufferedReader(new InputStreamReader(
        new SequenceInputStream(Collections.enumeration(input)), StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      String cmd = line.trim();
      if (cmd.isEmpty() || cmd.startsWith("#")) continue;
      if (echo) out.println("> " + cmd);
      if (cmd.equals("quit")) break;
      attempt(() -> command(cmd.split("\\s+", 3)));
      settle(0);
      screen();
    }
  }

  /**
   * The media player plays a file that exists for as long as its data lasts: a WAV's at its byte
   * rate, an MP3's as its frames say.
   */
  static ShadowMediaPlayer.MediaInfo mediaInfo(String path) {
    File f = new File(path);
    if (!f.isFile()) return null;
    int millis = 1000;
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
      byte[] head = new byte[44];
      in.readFully(head);
      int byteRate = (head[28] & 0xff) | (head[29] & 0xff) << 8 | (head[30] & 0xff) << 16 | (head[31] & 0xff) << 24;
      if (new String(head, 8, 4, StandardCharsets.US_ASCII).equals("WAVE") && byteRate > 0) {
        millis = (int) ((f.length() - 44) * 1000 / byteRate);
      } else {
        millis = mp3Millis(java.nio.file.Files.readAllBytes(f.toPath()), millis);
      }
    } catch (IOException e) {
      // shorter than a WAV's head: the default length
    }
    return new ShadowMediaPlayer.MediaInfo(millis, 0);
  }

  private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
  private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

  /** An MP3's length: the samples of its layer III frames (after an ID3v2 tag) at their rate; otherwise the default. */
  static int mp3Millis(byte[] b, int otherwise) {
    int at = b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3'
        ? 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f)) : 0;
    long samples = 0;
    int rate = 0;
    while (at + 4 <= b.length && (b[at] & 0xff) == 0xff && (b[at + 1] & 0xe0) == 0xe0) {
      int version = (b[at + 1] >> 3) & 3, layer = (b[at + 1] >> 1) & 3; // version 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
      int kbpsIndex = (b[at + 2] >> 4) & 15, rateIndex = (b[at + 2] >> 2) & 3, padding = (b[at + 2] >> 1) & 1;
      if (version == 1 || layer != 1 || kbpsIndex == 0 || kbpsIndex == 15 || rateIndex == 3) break;
      rate = new int[] {44100, 48000, 32000}[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
      int perFrame = version == 3 ? 1152 : 576;
      at += perFrame / 8 * (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[kbpsIndex] * 1000 / rate + padding;
      samples += perFrame;
    }
    return rate == 0 ? otherwise : (int) (samples * 1000 / rate);
  }

  // ---- commands ----

  private void command(String[] w) throws Exception {
    String arg = w.length > 1 ? w[1] : null, rest = w.length > 2 ? w[2] : "";
    switch (w[0]) {
      case "tap": {
        tap(view(arg), arg);
        return;
      }
      case "type": {
        View v = view(arg);
        if (!(v instanceof TextView)) throw new Oops(arg + " is a " + type(v) + ", not a text field");
        ((TextView) v).setText(rest);
        return;
      }
      case "item": {
        View v = view(arg);
        boolean tabs = !(v instanceof RecyclerView || v instanceof AdapterView) && v instanceof ViewGroup;
        int n = number(rest), count = v instanceof RecyclerView ? itemCount((RecyclerView) v)
            : v instanceof AdapterView ? ((AdapterView<?>) v).getCount() : tabs ? shown(v).size() : -1;
        if (count < 0) throw new Oops(arg + " is a " + type(v) + ", not a list");
        if (n < 0 || n >= count) throw new Oops(arg + " has " + count + " items");
        if (tabs) { // a row of tabs: tab n
          tap(shown(v).get(n), arg + " " + n);
          return;
        }
        if (v instanceof AdapterView) {
          AdapterView<?> av = (AdapterView<?>) v;
          av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
          return;
        }
        RecyclerView rv = (RecyclerView) v;
        rv.scrollToPosition(n);
        idle(); // lays the rows out
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(n);
        if (row == null) throw new Oops("row " + n + " of " + arg + " is not laid out");
        // a finger on the middle of the row: the touch goes through the list to what the row holds there
        View r = row.itemView;
        touch(rv, MotionEvent.ACTION_DOWN, r.getLeft() + r.getWidth() / 2f, r.getTop() + r.getHeight() / 2f);
        touch(rv, MotionEvent.ACTION_UP, r.getLeft() + r.getWidth() / 2f, r.getTop() + r.getHeight() / 2f);
        return;
      }
      case "scroll": { // a finger's swipe through a list until row N shows
        View v = view(arg);
        if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(number(rest));
        else if (v instanceof AdapterView) ((AdapterView<?>) v).setSelection(number(rest));
        else throw new Oops(arg + " is a " + type(v) + ", not a list");
        return;
      }
      case "seek": { // a drag of the thumb: touch down, the progress from the user, touch up
        View v = view(arg);
        if (!(v instanceof SeekBar)) throw new Oops(arg + " is a " + type(v) + ", not a seek bar");
        if (!v.isEnabled()) throw new Oops(arg + " is disabled");
        ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, v, "onStartTrackingTouch");
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, v, "setProgressInternal",
            ReflectionHelpers.ClassParameter.from(int.class, number(rest)),
            ReflectionHelpers.ClassParameter.from(boolean.class, true),
            ReflectionHelpers.ClassParameter.from(boolean.class, false));
        ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, v, "onStopTrackingTouch");
        return;
      }
      case "back": {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else if (top() != null) top().a().onBackPressed();
        else throw new Oops("no activity");
        return;
      }
      case "wait": // in real time, for the app's threads; the main looper's clock moves along
        for (long left = number(arg); left > 0; left -= 50) {
          Thread.sleep(Math.min(50, left));
          settle(Math.min(50, left));
        }
        return;
      case "open": {
        Class<?> cls;
        try {
          cls = Class.forName(String.valueOf(arg));
        } catch (ClassNotFoundException e) {
          throw new Oops(arg == null ? "use: open CLASS [KEY=VALUE ...]" : "no class " + arg);
        }
        if (!Activity.class.isAssignableFrom(cls)) throw new Oops(arg + " is not an activity");
        Intent intent = new Intent().setClassName(app, arg);
        for (String kv : rest.isEmpty() ? new String[0] : rest.split("\\s+")) {
          String key = kv.substring(0, Math.max(0, kv.indexOf('='))), value = kv.substring(key.length() + 1);
          if (key.isEmpty()) throw new Oops(kv + " is not KEY=VALUE");
          if (value.startsWith("record:")) intent.putExtra(key, record(value.substring(7)));
          else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
          else if (!value.matches("-?\\d{1,18}")) intent.putExtra(key, value);
          else if (Long.parseLong(value) == (int) Long.parseLong(value)) intent.putExtra(key, Integer.parseInt(value));
          else intent.putExtra(key, Long.parseLong(value));
        }
        push(cls.asSubclass(Activity.class), intent, -1, null);
        return;
      }
      default:
        throw new Oops("unknown command " + w[0] + " (tap, type, item, scroll, seek, back, wait, open, quit)");
    }
  }

  /** A finger's tap: it lands on the view or its nearest clickable parent; a disabled one takes it and does nothing. */
  private static void tap(View v, String name) {
    View target = v;
    while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
    if (!target.isClickable()) throw new Oops(name + " takes no tap");
    if (!target.isEnabled()) throw new Oops(name + " is disabled");
    target.performClick();
  }

  private static void touch(View v, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
    v.dispatchTouchEvent(e);
    e.recycle();
  }

  /** The signed-in user's record of the app's store whose file name (client id) or name is given. */
  private static RecordMessage record(String name) {
    if (ApiClient.getInstance().getLoginModel() == null) throw new Oops("no one is signed in");
    String uid = ApiClient.getInstance().getLoginModel().getUid() + "";
    for (RecordMessage m : new MessageDatabaseHelper(RuntimeEnvironment.getApplication()).queryMessages(uid, 0)) {
      if (name.equals(m.getCliendId()) || name.equals(m.getName())) return m;
    }
    throw new Oops("no record " + name);
  }

  private static int number(String s) {
    try {
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      throw new Oops("not a number: " + s);
    }
  }

  private static int itemCount(RecyclerView rv) {
    return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  // ---- activities: follow what the app starts and finishes ----

  private Entry top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

  /**
   * Runs the main looper for ms, a frame at a time, then follows the activities until nothing
   * changes. After a command (ms 0) it runs frames while a window asks for one, at most 40, so that
   * scrolls and animations end, and follows again.
   */
  private void settle(long ms) {
    for (long t = 0; t < ms; t += 16) frame(Math.min(16, ms - t));
    idle();
    if (ms > 0) return;
    for (int i = 0; i < 40 && frame(16); i++) continue;
    idle();
  }

  /** A frame, as Android runs it: the main looper's clock ms on, then each window that asks for it drawn. */
  private boolean frame(long ms) {
    boolean drawn = false;
    try {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
      Dialog d = dialog();
      for (Window w : new Window[] {d == null ? null : d.getWindow(), top() == null ? null : top().a().getWindow()}) {
        View root = w == null ? null : w.getDecorView();
        if (root == null || !root.isDirty() || root.getWidth() == 0 || root.getHeight() == 0) continue;
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
            root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        drawn = true;
      }
    } catch (Throwable t) {
      report(t);
    }
    return drawn;
  }

  /** Runs the main looper and follows the activities, until nothing changes. */
  private void idle() {
    for (int round = 0; round < 50; round++) {
      try {
        shadowOf(Looper.getMainLooper()).idle();
      } catch (Throwable t) {
        report(t);
        continue;
      }
      if (!follow()) return;
    }
  }

  private boolean follow() {
    // Robolectric logs each started activity in two lists (plain, for-result), shared by all contexts, newest last
    List<Intent> started = new ArrayList<>();
    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, i);
    Map<Intent, Integer> codes = new IdentityHashMap<>();
    for (IntentForResult r; top() != null && (r = shadowOf(top().a()).getNextStartedActivityForResult()) != null; ) {
      codes.put(r.intent, r.requestCode);
    }
    boolean changed = !started.isEmpty();
    // a service stopped by itself is destroyed first: a later start creates a new one, as Android does
    for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
      ServiceController<? extends Service> s = it.next();
      if (shadowOf(s.get()).isStoppedBySelf()) { it.remove(); attempt(s::destroy); changed = true; }
    }
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; changed = true) {
      Intent intent = i;
      attempt(() -> startService(intent));
    }
    for (Intent intent : started) attempt(() -> start(intent, codes.getOrDefault(intent, -1)));
    for (int i = stack.size() - 2; i >= 0; i--) {
      if (stack.get(i).a().isFinishing()) { int at = i; attempt(() -> drop(at)); changed = true; }
    }
    Entry top = top();
    if (top == null || !top.a().isFinishing()) return changed;
    attempt(() -> { // as Android does: pause it, bring back the one below (with the result), stop and destroy it
      stack.remove(top);
      top.ctl.pause();
      Entry below = top();
      if (below != null) {
        below.ctl.restart();
        if (top.requestCode >= 0 && top.caller == below) {
          shadowOf(below.a()).receiveResult(top.request, shadowOf(top.a()).getResultCode(), shadowOf(top.a()).getResultIntent());
        }
        below.ctl.resume();
        below.resumed = true;
      }
      top.ctl.stop().destroy();
    });
    return true;
  }

  /** Creates a service of the app on its first start, as Android does, then hands it the start. */
  private void startService(Intent intent) throws Exception {
    String name = intent.getComponent().getClassName();
    ServiceController<? extends Service> s = services.get(name);
    if (s == null) {
      s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
      services.put(name, s);
    }
    s.startCommand(0, services.size());
  }

  /** Starts an activity of the app as Android would (launch flags and modes), or prints an intent for another app. */
  private void start(Intent intent, int requestCode) throws Exception {
    ComponentName c = intent.getComponent();
    if (c == null) {
      ResolveInfo ri = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
      if (ri != null && ri.activityInfo != null) c = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
    }
    if (c == null || !c.getPackageName().equals(app.getPackageName())) {
      out.println("intent: " + show(intent));
      return;
    }
    Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
    int mode = ActivityInfo.LAUNCH_MULTIPLE, flags = intent.getFlags();
    try {
      mode = app.getPackageManager().getActivityInfo(c, 0).launchMode;
    } catch (Exception e) {
      // not in the manifest: standard
    }
    boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode >= ActivityInfo.LAUNCH_SINGLE_TASK;
    boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
    Entry caller = top();
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
      while (!stack.isEmpty()) drop(stack.size() - 1);
    }
    int at = stack.size() - 1;
    while (at >= 0 && stack.get(at).a().getClass() != cls) at--;
    if (at >= 0 && clearTop) {
      while (stack.size() > at + 1) drop(stack.size() - 1);
      if (!singleTop) drop(at);
    }
    Entry old = top();
    if (old == null || !singleTop || old.a().getClass() != cls) {
      push(cls, intent, requestCode, caller);
      return;
    }
    if (old.resumed) old.ctl.pause(); else old.ctl.restart(); // the same instance takes the new intent
    old.ctl.newIntent(intent).resume();
    old.resumed = true;
  }

  /** Creates, starts and resumes an activity on top of the current one, which it pauses, then stops. */
  private void push(Class<? extends Activity> cls, Intent intent, int requestCode, Entry caller) {
    Entry prev = top();
    boolean pause = prev != null && prev.resumed;
    if (pause) prev.ctl.pause();
    ActivityController<? extends Activity> ctl;
    try {
      ctl = Robolectric.buildActivity(cls, intent).setup();
    } catch (RuntimeException e) {
      if (pause) prev.ctl.resume();
      throw e;
    }
    stack.add(new Entry(ctl, intent, requestCode, caller));
    if (pause) prev.ctl.stop();
    if (pause) prev.resumed = false;
  }

  /** Finishes and destroys the activity at index i; the one below stays as it is. */
  private void drop(int i) {
    Entry e = stack.remove(i);
    if (!e.a().isFinishing()) e.a().finish();
    if (e.resumed) e.ctl.pause().stop();
    e.ctl.destroy();
  }

  private static String show(Intent i) {
    StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
    if (i.getDataString() != null) s.append(' ').append(i.getDataString());
    if (i.getType() != null) s.append(' ').append(i.getType());
    if (i.getComponent() != null) s.append(' ').append(i.getComponent().flattenToShortString());
    Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser: what it offers
    return inner == null ? s.toString() : s + " (" + show(inner) + ")";
  }

  private void attempt(Action a) {
    try {
      a.run();
    } catch (Throwable t) {
      report(t);
    }
  }

  private void report(Throwable t) {
    if (t instanceof Oops) { out.println("? " + t.getMessage()); return; }
    Throwable root = t;
    while (root.getCause() != null && root.getCause() != root) root = root.getCause();
    String message = root.getMessage() == null ? "" : ": " + root.getMessage().split("\n", 2)[0];
    out.println("! " + root.getClass().getSimpleName() + message);
    t.printStackTrace(System.err);
  }

  // ---- the screen ----

  /** The newest showing dialog of the current activity (or of no activity). */
  private Dialog dialog() {
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      Context c = shown.get(i).getContext();
      while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
      if (shown.get(i).isShowing() && (!(c instanceof Activity) || (top() != null && c == top().a()))) return shown.get(i);
    }
    return null;
  }

  /** Where to look, in order: the dialog's content, the activity's content. */
  private List<View> roots() {
    List<View> roots = new ArrayList<>();
    if (dialog() != null) roots.add(content(dialog().getWindow()));
    if (top() != null) roots.add(content(top().a().getWindow()));
    return roots;
  }

  private static View content(Window w) {
    View content = w.getDecorView().findViewById(android.R.id.content);
    return content != null ? content : w.getDecorView();
  }

  private void screen() {
    out.println("== " + (top() == null ? "(no activity)" : top().a().getClass().getSimpleName()));
    Dialog d = dialog();
    if (d != null) out.println("-- dialog " + type(d));
    if (d != null) print(content(d.getWindow()), 1, false);
    if (top() != null) print(content(top().a().getWindow()), 0, false);
    List<Toast> toasts = shadowOf(app).getShownToasts();
    for (; toastsSeen < toasts.size(); toastsSeen++) out.println("toast: " + toastText(toasts.get(toastsSeen)));
  }

  /** The children of v that are on screen: VISIBLE, and not a page of a ViewPager that is scrolled away. */
  private static List<View> shown(View v) {
    List<View> list = new ArrayList<>();
    if (!(v instanceof ViewGroup) || v instanceof WebView) return list;
    ViewGroup g = (ViewGroup) v;
    for (int i = 0; i < g.getChildCount(); i++) {
      View c = g.getChildAt(i);
      boolean away = g instanceof ViewPager && g.getWidth() > 0
          && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth());
      if (c.getVisibility() == View.VISIBLE && !away) list.add(c);
    }
    return list;
  }

  /** Prints v (if self, and unless a plain container: no id, no text) and what it shows, indented by depth. */
  private void print(View v, int depth, boolean self) {
    boolean list = v instanceof RecyclerView || v instanceof AdapterView;
    boolean plain = v instanceof ViewGroup && !list && !(v instanceof WebView) && v.getId() == View.NO_ID;
    if (self && !plain) out.println("  ".repeat(depth++) + line(v));
    for (View c : shown(v)) {
      if (list) out.println("  ".repeat(depth) + "#" + position(v, c));
      print(c, list ? depth + 1 : depth, true);
    }
  }

  private static int position(View list, View row) {
    if (list instanceof RecyclerView) return ((RecyclerView) list).getChildAdapterPosition(row);
    return ((AdapterView<?>) list).getFirstVisiblePosition() + ((ViewGroup) list).indexOfChild(row);
  }

  private static final Map<String, String> pages = new HashMap<>();

  /** A WebView here loads nothing, so the page is fetched as a browser would and shown as text. */
  private static String pageText(String url) {
    if (url == null || !url.startsWith("http")) return "";
    return pages.computeIfAbsent(url, u -> {
      try {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(u).openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(3000);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
          String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
          return html.replaceAll("(?s)<(script|style)\\b.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
              .replaceAll("\\s+", " ").trim();
        }
      } catch (IOException e) {
        return "(not loaded: " + e.getMessage() + ")";
      }
    });
  }

  private static String line(View v) {
    StringBuilder s = new StringBuilder(idName(v)).append(' ').append(type(v));
    if (v instanceof TextView) s.append(" \"").append(oneLine(((TextView) v).getText())).append('"');
    if (v instanceof EditText && ((EditText) v).length() == 0 && ((EditText) v).getHint() != null) {
      s.append(" (hint: ").append(oneLine(((EditText) v).getHint())).append(')');
    }
    if (v instanceof WebView) {
      String url = shadowOf((WebView) v).getLastLoadedUrl();
      s.append(" \"").append(oneLine(url)).append("\" page: \"").append(oneLine(pageText(url))).append('"');
    }
    if (v instanceof RecyclerView) s.append(" [").append(itemCount((RecyclerView) v)).append(" items]");
    if (v instanceof AdapterView) s.append(" [").append(((AdapterView<?>) v).getCount()).append(" items]");
    if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
      s.append(' ').append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax());
    }
    if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " checked" : " unchecked");
    if (!v.isEnabled()) s.append(" disabled");
    if (v.isSelected()) s.append(" selected");
    return s.toString();
  }

  private static String idName(View v) {
    try {
      return v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "-"; // an id made at run time
    }
  }

  /** The first visible view with this id name, dialog first. */
  private View view(String name) {
    Deque<View> todo = new ArrayDeque<>(roots());
    while (name != null && !todo.isEmpty()) {
      View v = todo.removeFirst();
      if (v.getId() != View.NO_ID && idName(v).equals(name)) return v;
      List<View> children = shown(v);
      for (int i = children.size() - 1; i >= 0; i--) todo.addFirst(children.get(i)); // depth first, in order
    }
    throw new Oops(name == null ? "which view?" : "no visible view " + name);
  }

  private static String toastText(Toast toast) {
    Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
    if (text != null) return oneLine(text.toString());
    StringBuilder s = new StringBuilder(); // a toast with a view of its own: its texts
    Deque<View> todo = new ArrayDeque<>();
    if (toast.getView() != null) todo.add(toast.getView());
    while (!todo.isEmpty()) {
      View v = todo.removeFirst();
      if (v instanceof TextView) s.append(s.length() > 0 ? " " : "").append(oneLine(((TextView) v).getText()));
      todo.addAll(shown(v));
    }
    return s.toString();
  }

  private static String type(Object o) {
    Class<?> c = o.getClass();
    while (c.getSimpleName().isEmpty()) c = c.getSuperclass(); // an anonymous class: its base
    return c.getSimpleName();
  }

  private static String oneLine(CharSequence s) {
    return s == null ? "" : s.toString().replace("\\", "\\\\").replace("\n", "\\n").replace("\"", "\\\"");
  }
}
