/*
 * Plain stand-in for the recorder pen (a BLE device), put in the radio's place as the RxBleClient
 * that AskApplication hands out (./start and the tests install it). It advertises as BLE_RMC and
 * speaks the pen's command set over three characteristics of SERVICE: the app writes ASCII commands
 * "APP+..." to COMMAND; the pen answers each on ANSWER as "APP+KEY=value", from its own state
 * (serial, clock, version, battery, storage, files, light); while it records (APP+STA .. APP+STE)
 * or uploads a file (APP+U+id) it streams frames on AUDIO, cut from a sound file (a 16 kHz mono
 * 16-bit WAV) and coded as the app's decoder (com.actions.asc.jni.ASCDecoder) reads them.
 */
package stub.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.actions.asc.jni.ASCDecoder;
import com.polidea.rxandroidble2.*;
import com.polidea.rxandroidble2.internal.Priority;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class Pen extends RxBleClient implements RxBleDevice, RxBleConnection {

    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID COMMAND = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID ANSWER = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID AUDIO = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    public static final int FRAME_SHORTS = 40;
    public static final long TOTAL_MB = 4096;

    public final String name = "BLE_RMC";
    public final String mac;
    public final String serial;
    public String version = "1.0.3";
    public int battery = 8;
    public boolean light = true;
    public String clock = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    /** Files kept on the pen (recorded with its own button while no app listened): id to frames. */
    public final LinkedHashMap<String, byte[]> files = new LinkedHashMap<>();
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    private final short[] sound;
    private int soundAt;
    private final PublishSubject<byte[]> answers = PublishSubject.create();
    private final PublishSubject<byte[]> audio = PublishSubject.create();
    private final BehaviorSubject<RxBleConnectionState> state = BehaviorSubject.createDefault(RxBleConnectionState.DISCONNECTED);
    private Disposable streaming;

    /** A pen with one file recorded earlier, its sound taken from the given WAV file. */
    public Pen(String mac, String serial, String wavPath) {
        this.mac = mac;
        this.serial = serial;
        this.sound = readWav(wavPath);
        files.put("20200508151939", encode(sound.length));
    }

    // ---- the radio: scanning finds this pen ----

    @Override public RxBleDevice getBleDevice(String macAddress) { return this; }
    /**
     * getBleDevice above returns this pen for any address, and the bonded set holds only this pen,
     * unlike RxAndroidBle, which builds a device for the given MAC and reads bonded devices from
     * the adapter.
     */
    @Override public Set<RxBleDevice> getBondedDevices() { return Collections.singleton(this); }
    /**
     * This overload never emits, while RxAndroidBle's reports devices advertising the given
     * services.
     */
    @Override public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) { return Observable.never(); }
    @Override public Observable<ScanResult> scanBleDevices(ScanSettings settings, ScanFilter... filters) {
        // Settings and filters are ignored: this pen is reported at once and then every second,
        // whereas RxAndroidBle applies the filters.
        return Observable.interval(0, 1, TimeUnit.SECONDS).map(i ->
                new ScanResult(this, -50, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null));
    }
    @Override public BackgroundScanner getBackgroundScanner() { throw new UnsupportedOperationException(); }
    @Override public Observable<State> observeStateChanges() { return Observable.never(); }
    /**
     * The client state is always READY and never changes, and permissions always count as granted,
     * while RxAndroidBle reflects the adapter's state and the app's runtime permissions.
     */
    @Override public State getState() { return State.READY; }
    @Override public boolean isScanRuntimePermissionGranted() { return true; }
    @Override public String[] getRecommendedScanRuntimePermissions() { return new String[0]; }

    // ---- the device ----

    @Override public Observable<RxBleConnectionState> observeConnectionStateChanges() { return state; }
    @Override public RxBleConnectionState getConnectionState() { return state.getValue(); }
    @Override public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout timeout) { return establishConnection(autoConnect); }
    /**
     * autoConnect and the timeout are ignored, and the connection is emitted at once with no check
     * for one already open, whereas RxAndroidBle fails a second concurrent connection with
     * BleAlreadyConnectedException.
     */
    @Override public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return Observable.<RxBleConnection>create(emitter -> {
            state.onNext(RxBleConnectionState.CONNECTING);
            state.onNext(RxBleConnectionState.CONNECTED);
            emitter.onNext(this);
        }).doFinally(() -> {
            stopStreaming();
            state.onNext(RxBleConnectionState.DISCONNECTED);
        });
    }
    @Override public String getName() { return name; }
    @Override public String getMacAddress() { return mac; }
    @Override public BluetoothDevice getBluetoothDevice() { return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac); }

    // ---- the connection: commands in, answers and frames out ----

    @Override public Observable<Observable<byte[]>> setupNotification(UUID uuid) {
        // No descriptor is written; the subjects are handed out directly, and every indication and
        // setup-mode overload below ends here too.
        if (ANSWER.equals(uuid)) return Observable.just(answers);
        if (AUDIO.equals(uuid)) return Observable.just(audio);
        return Observable.error(new IllegalArgumentException("no characteristic " + uuid));
    }

    @Override public Single<byte[]> writeCharacteristic(UUID uuid, byte[] data) {
        if (!COMMAND.equals(uuid)) return Single.error(new IllegalArgumentException("not writable: " + uuid));
        String command = new String(data, StandardCharsets.US_ASCII);
        commands.add(command);
        String answer = answer(command);
        // The answer is pushed before the Single is even returned, so it reaches only listeners
        // already subscribed to ANSWER; RxAndroidBle completes writes asynchronously.
        if (answer != null) answers.onNext(answer.getBytes(StandardCharsets.US_ASCII));
        return Single.just(data);
    }

    synchronized String answer(String command) {
        if (command.equals("APP+MAC")) return "APP+MAC=" + serial;
        if (command.startsWith("APP+TYPE")) return "APP+TYPE=" + version;
        if (command.startsWith("APP+BAT")) return "APP+BAT=" + battery;
        if (command.startsWith("APP+SIZE")) return "APP+SIZE=" + usedMb() + "M+" + TOTAL_MB + "M";
        if (command.startsWith("APP+LIST")) {
            StringJoiner list = new StringJoiner(",");
            files.forEach((id, frames) -> list.add(id + ":" + frames.length));
            return "APP+LIST=" + list;
        }
        if (command.startsWith("APP+LED")) {
            light = command.endsWith("1");
            return "APP+LED=" + (light ? 1 : 0);
        }
        if (command.startsWith("APP+DEL+")) {
            String id = command.substring(8);
            return "APP+DEL=" + (files.remove(id) != null ? id : "");
        }
        if (command.startsWith("APP+STA")) {
            stopStreaming();
            streaming = Observable.interval(20, TimeUnit.MILLISECONDS).subscribe(i -> audio.onNext(nextFrame()));
            return "APP+STA=" + clock;
        }
        if (command.startsWith("APP+STE")) {
            stopStreaming();
            return "APP+STE=" + clock;
        }
        if (command.startsWith("APP+U+")) {
            String id = command.substring(6);
            byte[] file = files.get(id);
            if (file == null) return "APP+U=";
            for (int at = 0; at < file.length; at += FRAME_SHORTS * 2) {
                audio.onNext(Arrays.copyOfRange(file, at, at + FRAME_SHORTS * 2));
            }
            return "APP+U=" + id;
        }
        if (command.startsWith("APP+T")) {
            clock = command.substring(5);
            return "APP+T=" + clock;
        }
        if (command.startsWith("APP+BLEOTA")) return "APP+BLEOTA=1";
        return null;
    }

    private void stopStreaming() {
        if (streaming != null) streaming.dispose();
        streaming = null;
    }

    private long usedMb() {
        long bytes = 0;
        for (byte[] f : files.values()) bytes += f.length;
        return (bytes + (1 << 20) - 1) >> 20;
    }

    /** The next frame of the sound, going round when it ends. */
    private synchronized byte[] nextFrame() {
        byte[] frame = encodeFrame(sound, soundAt);
        soundAt = (soundAt + (FRAME_SHORTS - 1) * 2 * ASCDecoder.STEP) % sound.length;
        return frame;
    }

    private byte[] encode(int samples) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at + (FRAME_SHORTS - 1) * 2 * ASCDecoder.STEP <= samples; at += (FRAME_SHORTS - 1) * 2 * ASCDecoder.STEP) {
            out.write(encodeFrame(sound, at), 0, FRAME_SHORTS * 2);
        }
        return out.toByteArray();
    }

    /** A frame: the head, then one mu-law byte for every fourth sample from at. */
    static byte[] encodeFrame(short[] pcm, int at) {
        byte[] frame = new byte[FRAME_SHORTS * 2];
        frame[0] = (byte) ASCDecoder.HEAD;
        frame[1] = (byte) (ASCDecoder.HEAD >> 8);
        for (int i = 2; i < frame.length; i++) {
            frame[i] = compress(pcm[(at + (i - 2) * ASCDecoder.STEP) % pcm.length]);
        }
        return frame;
    }

    /** G.711 mu-law of a 16-bit sample. */
    static byte compress(short sample) {
        int sign = sample < 0 ? 0x80 : 0;
        int magnitude = Math.min(Math.abs((int) sample), 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (magnitude >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    /** The samples of a 16-bit PCM WAV file (its data chunk). */
    static short[] readWav(String path) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] all = new byte[(int) f.length()];
            f.readFully(all);
            int at = 12;
            while (!new String(all, at, 4, StandardCharsets.US_ASCII).equals("data")) {
                at += 8 + ((all[at + 4] & 0xff) | (all[at + 5] & 0xff) << 8 | (all[at + 6] & 0xff) << 16);
            }
            short[] samples = new short[((all.length - at - 8) / 2)];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (short) ((all[at + 8 + 2 * i] & 0xff) | all[at + 9 + 2 * i] << 8);
            }
            return samples;
        } catch (IOException e) {
            throw new IllegalStateException("no sound file " + path, e);
        }
    }

    // ---- what the app does not ask of a pen ----

    @Override public Single<RxBleDeviceServices> discoverServices() { throw new UnsupportedOperationException(); }
    @Override public Single<RxBleDeviceServices> discoverServices(long timeout, TimeUnit unit) { throw new UnsupportedOperationException(); }
    @Override public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic c) { return setupNotification(c.getUuid()); }
    @Override public Observable<Observable<byte[]>> setupNotification(UUID uuid, NotificationSetupMode mode) { return setupNotification(uuid); }
    @Override public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic c, NotificationSetupMode mode) { return setupNotification(c.getUuid()); }
    @Override public Observable<Observable<byte[]>> setupIndication(UUID uuid) { return setupNotification(uuid); }
    @Override public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic c) { return setupNotification(c.getUuid()); }
    @Override public Observable<Observable<byte[]>> setupIndication(UUID uuid, NotificationSetupMode mode) { return setupNotification(uuid); }
    @Override public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic c, NotificationSetupMode mode) { return setupNotification(c.getUuid()); }
    @Override public Single<BluetoothGattCharacteristic> getCharacteristic(UUID uuid) { throw new UnsupportedOperationException(); }
    @Override public Single<byte[]> readCharacteristic(UUID uuid) { throw new UnsupportedOperationException(); }
    @Override public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic c) { throw new UnsupportedOperationException(); }
    @Override public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic c, byte[] data) { return writeCharacteristic(c.getUuid(), data); }
    @Override public LongWriteOperationBuilder createNewLongWriteBuilder() { throw new UnsupportedOperationException(); }
    @Override public Single<byte[]> readDescriptor(UUID s, UUID c, UUID d) { throw new UnsupportedOperationException(); }
    @Override public Single<byte[]> readDescriptor(BluetoothGattDescriptor d) { throw new UnsupportedOperationException(); }
    @Override public Completable writeDescriptor(UUID s, UUID c, UUID d, byte[] data) { throw new UnsupportedOperationException(); }
    @Override public Completable writeDescriptor(BluetoothGattDescriptor d, byte[] data) { throw new UnsupportedOperationException(); }
    @Override public Completable requestConnectionPriority(int priority, long delay, TimeUnit unit) { return Completable.complete(); }
    @Override public Observable<ConnectionParameters> observeConnectionParametersUpdates() { return Observable.never(); }
    @Override public Single<Integer> readRssi() { return Single.just(-50); }
    /**
     * requestMtu echoes the asked value without negotiating, and getMtu stays 247 whatever was
     * requested.
     */
    @Override public Single<Integer> requestMtu(int mtu) { return Single.just(mtu); }
    @Override public int getMtu() { return 247; }
    @Override public <T> Observable<T> queue(RxBleCustomOperation<T> operation) { throw new UnsupportedOperationException(); }
    @Override public <T> Observable<T> queue(RxBleCustomOperation<T> operation, Priority priority) { throw new UnsupportedOperationException(); }
}
