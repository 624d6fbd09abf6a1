/*
 * Keeps one BLE connection to the saved pen and talks to it in ASCII commands. Replies arrive on
 * the answer channel, and onAnswer splits each one at "=" to store values and broadcast them.
 * Audio frames go to the current recording or, outside one, to the file being taken from the pen
 * (uploadingId). Each frame is appended raw, decoded into PCM and, while recognising, fed to the
 * recognizer. Recognised text builds up in recognizedText from the finished streams plus the
 * running one, and in interpretation mode it is translated into translatedText. Screens talk to
 * the service through ActionReceiver broadcasts and the static fields.
 */
package com.solreto.recorderpen.recordPen.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.actions.asc.jni.ASCDecoder;
import com.polidea.rxandroidble2.RxBleConnection;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.service.offline.mt.bean.IflytekOfflineMtResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import app.message.store.MessageDatabaseHelper;
import app.refresh.FileUtils;
import app.refresh.SharedPrefs;
import app.translate2.TranslateApi;
import app.ui.listener.StatusListener;
import f.j.a.g.q.l.log.SpeechRecognizer2;
import f.j.a.g.q.l.log.callback.RecognizerListener;
import f.j.a.g.q.l.offline.OfflineTranslator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import lib.shared.app.device.ota.manager.OtaConfig;
import speech.service.ApiClient;

/**
 * The pen's side of the app. It keeps the BLE connection to the paired pen (its MAC saved as
 * SP_BLE_RECORD_EXTRA_MAC_ADDRESS), sends the pen's commands ("APP+...", written to COMMAND; the pen
 * answers each as "APP+KEY=value" on ANSWER) and turns the screens' broadcasts into them. While
 * the pen records it streams audio frames on AUDIO: they are kept as the record's pen file
 * (FileUtils.getOpusPath), decoded into its PCM file, recognised into recognizedText and, when
 * interpreting, translated into translatedText. The record itself lives in MessageDatabaseHelper.
 */
public class RecordPenService extends Service {

    public static final UUID COMMAND = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID ANSWER = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID AUDIO = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    /** PCM of the recordings: 16 kHz, 16-bit, mono. */
    public static final int PCM_BYTES_PER_SECOND = 32000;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no service runs.
     */
    private static RecordPenService instance;
    public static boolean recording;
    public static boolean onlyRecord;
    public static boolean useRecordingActivity;
    public static boolean offlineUploading;
    /** 1 interpretation, 2 record only, 3 record with transcription (SP_BLE_RECORD_TYPE). */
    public static int recordType = 2;
    public static String recognizedText = "";
    public static String translatedText = "";
    /** The pen's frames start with a head (ASCDecoder.readHead). */
    public static boolean frameHead = true;
    public static boolean hasHeader = true;
    public static int otaDisconnectCount;
    /** 100 while connected. */
    public static int connectState;
    public static int pendingOfflineCount;
    public static int uploadProgress;

    public ASCDecoder decoder;
    public int frameSize;
    /** Files recorded on the pen while no app listened, not yet taken from it. */
    public final Set<String> offlineFileIds = new HashSet<>();

    /**
     * The pen's files from the last listing, in listed order, mapped to their byte sizes. Upload
     * progress divides by these sizes.
     */
    private final LinkedHashMap<String, Long> pendingFiles = new LinkedHashMap<>();
    private final CompositeDisposable connectionDisposables = new CompositeDisposable();
    /**
     * Null while disconnected, and send relies on that to drop commands.
     */
    private RxBleConnection connection;
    private RxBleConnection.RxBleConnectionState connectionState = RxBleConnection.RxBleConnectionState.DISCONNECTED;
    private MessageDatabaseHelper store;
    private RecordMessage current;
    /**
     * The pen file currently being received. Null when none is.
     */
    private String uploadingId;
    /**
     * Text from earlier recognition streams, so a restarted stream adds to it rather than
     * replacing it.
     */
    private String recognizedDone = "";
    private String translatedDone = "";
    /**
     * The last full text of the running stream. It is used to drop repeated results and stale
     * translations.
     */
    private String streamText = "";
    private boolean recognizing;
    private final ActionReceiver receiver = new ActionReceiver();

    public static RecordPenService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        store = new MessageDatabaseHelper(this);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"action_ble_connect", "action_cancel_reconnect", "ACTION_RECORD_PEN_DISCONNECT",
                "action_record_pen_unbind", "ACTION_RECORD_GET_VERSION", "ACTION_RECORD_GET_RECORD_SIZE",
                "ACTION_RECORD_PEN_GET_BATTERY_BROAD", "ACTION_RECORD_PEN_LIGHT", "ACTION_RECORD_PEN_DELETE",
                "ACTION_RECORD_PEN_START", "ACTION_RECORD_PEN_STOP", "action_record_end_save",
                "action_record_not_finished_save", "action_record_end_delete", "ACTION_TRANS_CODE_MODIFY",
                "action_real_time_asr_retry", "ACTION_RECORD_PEN_FILE_UP", "ACTION_RECORD_PEN_FILE_UP_OFF", "ACTION_OTA_MODE"}) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the receiver is registered as not exported, so it takes only
            // this app's broadcasts.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Connects at once if a pen is already saved.
        connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to restart the service if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound. Screens reach it through getInstance and broadcasts.
        return null;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first, so no screen request arrives while the connection is
        // torn down.
        unregisterReceiver(receiver);
        connectionDisposables.clear();
        resetRecordingState();
        instance = null;
        super.onDestroy();
    }

    // ---- the connection ----

    /** Connects to the saved pen, if one is paired. */
    public final void connect() {
        String mac = SharedPrefs.getString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", "");
        // Returns when no pen is saved or a connection is already connecting or up, so repeated
        // calls never open a second one.
        if (TextUtils.isEmpty(mac) || connectionState != RxBleConnection.RxBleConnectionState.DISCONNECTED) return;
        setConnectionState(RxBleConnection.RxBleConnectionState.CONNECTING, "ACTION_RECORD_PEN_BLE_CONNECTTING");
        // establishConnection(false) connects directly rather than waiting for the device. The
        // error path and doFinally both lead to onDisconnected.
        connectionDisposables.add(AskApplication.getRxBleClient(this).getBleDevice(mac).establishConnection(false)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onDisconnected)
                .subscribe(this::onConnected, error -> onDisconnected()));
    }

    public final void disconnect() {
        // clear disposes the connection and every subscription and write tied to it, while leaving
        // the composite usable for the next connect. Ending the stream runs its doFinally, which
        // reports the disconnect.
        connectionDisposables.clear();
    }

    private void onConnected(RxBleConnection bleConnection) {
        connection = bleConnection;
        // Both notification streams are subscribed before the first command is sent, so no reply
        // or frame is missed.
        connectionDisposables.add(bleConnection.setupNotification(ANSWER).flatMap(o -> o)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> onAnswer(new String(bytes, StandardCharsets.US_ASCII)), Throwable::printStackTrace));
        connectionDisposables.add(bleConnection.setupNotification(AUDIO).flatMap(o -> o)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFrame, Throwable::printStackTrace));
        connectState = 100;
        setConnectionState(RxBleConnection.RxBleConnectionState.CONNECTED, "ACTION_RECORD_PEN_BLE_CONNECTED");
        send("APP+MAC");
        // Sets the pen's clock to the phone's local time as yyyyMMddHHmmss, then asks for its
        // model, battery and file list.
        send("APP+T" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        send("APP+TYPE");
        send("APP+BAT");
        send("APP+LIST");
        sendBroadcast(new Intent("action_reconnect_finish"));
    }

    private void onDisconnected() {
        // The error callback and doFinally both call this method, so the guard turns the second
        // call into a no-op.
        if (connectionState == RxBleConnection.RxBleConnectionState.DISCONNECTED) return;
        connection = null;
        connectState = 0;
        uploadingId = null;
        offlineUploading = false;
        // A recording cut off by the disconnect is closed with whatever audio had arrived.
        if (recording) {
            finishRecording();
        }
        setConnectionState(RxBleConnection.RxBleConnectionState.DISCONNECTED, "ACTION_RECORD_PEN_BLE_DISCONNECTED");
    }

    private void setConnectionState(RxBleConnection.RxBleConnectionState state, String action) {
        connectionState = state;
        sendBroadcast(new Intent(action));
    }

    public RxBleConnection.RxBleConnectionState getConnectionState() {
        return connectionState;
    }

    public boolean isBleConnected() {
        return connectionState == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    /** 1 while a pen is connected: its files come over the connection. */
    public int getDeviceMode() {
        return isBleConnected() ? 1 : 0;
    }

    /** Writes a command to the pen; without a connection it is dropped. */
    public final void send(String command) {
        // Nothing is queued: a command sent without a connection is simply lost.
        if (connection == null) return;
        addUntilDone(connection.writeCharacteristic(COMMAND, command.getBytes(StandardCharsets.US_ASCII))
                .subscribeOn(Schedulers.io()), bytes -> { });
    }

    /** Keeps a one-shot call with the connection's work until it ends. */
    private <T> void addUntilDone(io.reactivex.Single<T> single, Consumer<? super T> onSuccess) {
        // The slot is added before subscribing, so a call that ends at once still finds its slot
        // to delete. delete removes the slot without disposing it, so finished calls do not pile
        // up, and clearing the composite still cancels calls in flight.
        SerialDisposable slot = new SerialDisposable();
        connectionDisposables.add(slot);
        slot.set(single.doFinally(() -> connectionDisposables.delete(slot)).subscribe(onSuccess, Throwable::printStackTrace));
    }

    // ---- the pen's answers ----

    final void onAnswer(String answer) {
        // The reply is split at the first "=". For example, "APP+BAT=87" gives key "APP+BAT" and
        // value "87". Replies without "=" are ignored.
        int eq = answer.indexOf('=');
        if (eq < 0) return;
        String key = answer.substring(0, eq), value = answer.substring(eq + 1);
        switch (key) {
            case "APP+MAC":
                // The pen is bound to a user only when someone is logged in.
                if (ApiClient.getInstance().getLoginModel() != null) {
                    ApiClient.getInstance().checkAndBindUser(value);
                }
                break;
            case "APP+TYPE":
                SharedPrefs.putString("askSpName", "SP_BLE_DEVICE_VERSION", value);
                sendBroadcast(new Intent("ACTION_RECORD_GET_VERSION_SUCCESS"));
                break;
            case "APP+BAT":
                SharedPrefs.putString("askSpName", "SP_BLE_DEVICE_BAT", value);
                sendBroadcast(new Intent("action_record_pen_get_battery"));
                break;
            case "APP+SIZE":
                SharedPrefs.putString("askSpName", "SP_BLE_DEVICE_SPACE_SIZE", value);
                sendBroadcast(new Intent("ACTION_RECORD_GET_RECORD_SIZE_SUCCESS"));
                break;
            case "APP+LED":
                // Only "1" means the light is on. Any other value stores false.
                SharedPrefs.putBoolean("askSpName", "SP_BLE_RECORD_IS_LIGHT", "1".equals(value));
                sendBroadcast(new Intent("action_record_pen_led_change"));
                break;
            case "APP+LIST":
                onFileList(value);
                break;
            case "APP+STA":
                SharedPrefs.putString("askSpName", "SP_BLE_DEVICE_TIME", value);
                break;
            case "APP+U":
                onFileTaken(value);
                break;
            case "APP+BLEOTA":
                sendBroadcast(new Intent("ACTION_OTA_MODE_SUCCESS"));
                break;
            default:
                break;
        }
    }

    /** "id:bytes,id:bytes": the pen's own files, each listed as a record still to take. */
    private void onFileList(String value) {
        // Each listing replaces the previous one completely. An empty value splits into one empty
        // entry, which is skipped, so the count becomes 0.
        pendingFiles.clear();
        offlineFileIds.clear();
        String uid = uid();
        for (String file : value.split(",")) {
            String[] idSize = file.split(":");
            if (idSize.length != 2) continue;
            // For "a1:1200,b2:3400", a1 maps to 1200 and b2 to 3400. A size that is not a number
            // makes parseLong throw.
            pendingFiles.put(idSize[0], Long.parseLong(idSize[1]));
            offlineFileIds.add(idSize[0]);
            // A record is created only if this user does not already have one for the id, so
            // listing again does not duplicate records.
            if (!store.existsMessage(idSize[0], uid)) {
                RecordMessage message = newRecord(idSize[0], 0);
                message.setTotalSize(Long.parseLong(idSize[1]));
                store.insertMessage(message);
            }
        }
        pendingOfflineCount = pendingFiles.size();
        sendBroadcast(new Intent("ACTION_RECORD_PEN_BLE_OFFLINE_FILE_COUNT_DISPLAY"));
        storeChanged();
    }

    /** The record list reads the store again. */
    private void storeChanged() {
        sendBroadcast(new Intent("ACTION_RECORD_PEN_RECORD_REFRESH"));
    }

    public List<String> getPendingFiles() {
        return new ArrayList<>(pendingFiles.keySet());
    }

    /** The pen has sent all of a file (an empty id: it has no such file). */
    private void onFileTaken(String id) {
        if (TextUtils.isEmpty(id)) {
            uploadingId = null;
            offlineUploading = false;
            return;
        }
        // A reply for any file other than the one being taken is ignored.
        if (!id.equals(uploadingId)) return;
        long size = new File(FileUtils.getOpusPath(id)).length();
        // Once the whole file has arrived, both the received and total sizes are set to its length
        // on disk.
        store.updateProgress(id, pcmSeconds(id), size, size);
        RecordMessage message = newRecord(id, RecordMessage.MSG_STATE_SUCCESS);
        message.setSeconds(pcmSeconds(id));
        store.updateVoiceInfo(message);
        pendingFiles.remove(id);
        offlineFileIds.remove(id);
        pendingOfflineCount = pendingFiles.size();
        uploadingId = null;
        offlineUploading = false;
        uploadProgress = 100;
        sendBroadcast(new Intent("action_record_pen_upload_file_to_app_success"));
        storeChanged();
    }

    // ---- recording ----

    /** Starts a recording on the pen: a new record (state 4 while it records) takes its frames. */
    public final void startRecording(boolean onlyRecordAudio) {
        // Ignored while already recording or without a connection.
        if (recording || !isBleConnected()) return;
        onlyRecord = onlyRecordAudio;
        recordType = SharedPrefs.getInt("askSpName", "SP_BLE_RECORD_TYPE", 2);
        recognizedText = "";
        translatedText = "";
        initOfflineDecoder();
        // The record's id is the start time, as yyyyMMddHHmmss.
        current = newRecord(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()), RecordMessage.MSG_STATE_RECORDING);
        current.setType(recordType);
        // The record is stored before recording is set, and onFrame looks at recording to choose
        // the record, so frames only arrive once there is a record for them.
        store.insertMessage(current);
        recording = true;
        if (!onlyRecord) {
            startRecognition();
        }
        send("APP+STA");
        Intent saved = new Intent("action_record_pen_save_recording_item");
        saved.putExtra("message", current);
        sendBroadcast(saved);
        sendBroadcast(new Intent("ACTION_RECORD_PEN_BLE_RECORDING"));
    }

    /** Stops the pen and finishes the record; the screen then asks for its name. */
    public final void stopRecording() {
        if (!recording) return;
        // Tells the pen to stop before closing the record. Once recording is false, later frames
        // only go somewhere if an upload is running.
        send("APP+STE");
        finishRecording();
        Intent edit = new Intent("ACTION_RECORD_PEN_SHOW_EDIT_DIALOG");
        edit.putExtra("message", current);
        sendBroadcast(edit);
    }

    private void finishRecording() {
        recording = false;
        if (!onlyRecord) {
            SpeechRecognizer2.getInstance().stop();
        }
        // The size is the raw pen file's length, and the duration is taken from the PCM file.
        long size = new File(FileUtils.getOpusPath(current.getCliendId())).length();
        current.setSeconds(computeDuration());
        current.setTotalSize(size);
        current.setState(RecordMessage.MSG_STATE_SUCCESS);
        // Takes the text recognised so far. onRecognized still adds words that arrive after the
        // stop.
        current.setContent(recognizedText);
        current.setTransContent(translatedText);
        store.updateProgress(current.getCliendId(), current.getSeconds(), size, size);
        store.updateVoiceInfo(current);
        store.updateMessage(current);
        sendBroadcast(new Intent("ACTION_RECORD_PEN_CLOSE"));
        storeChanged();
    }

    /** Seconds of audio the current recording holds. */
    public long computeDuration() {
        return current == null ? 0 : pcmSeconds(current.getCliendId());
    }

    private long pcmSeconds(String clientId) {
        // Integer seconds of PCM. For example, 960000 bytes give 30 and 959999 bytes give 29.
        return new File(FileUtils.getPcmPath(clientId)).length() / PCM_BYTES_PER_SECOND;
    }

    public void resetRecordingState() {
        if (recording) {
            stopRecording();
        }
        onlyRecord = false;
    }

    /** One frame from the pen: kept in the pen file, decoded into the PCM file and recognised. */
    final void onFrame(byte[] frame) {
        // Frames go to the recording while one runs, otherwise to the file being taken. With
        // neither, they are dropped.
        String clientId = recording ? current.getCliendId() : uploadingId;
        if (clientId == null) return;
        // The frame is stored as it arrived, before decoding.
        append(FileUtils.getOpusPath(clientId), frame);
        // The bytes are read as little-endian shorts. An odd final byte is left out.
        short[] shorts = new short[frame.length / 2];
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        if (frameHead) {
            // A frame whose head is refused is kept in the pen file but not decoded. Otherwise its
            // first short is removed before decoding.
            if (decoder.readHead(shorts) == 0) return;
            short[] payload = new short[shorts.length - 1];
            System.arraycopy(shorts, 1, payload, 0, payload.length);
            shorts = payload;
        }
        short[] pcm = decoder.decode(shorts, (short) shorts.length, (short) 6);
        byte[] bytes = new byte[pcm.length * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcm);
        append(FileUtils.getPcmPath(clientId), bytes);
        // Audio reaches the recognizer only once a started stream has reported success in
        // onStarted.
        if (recording && !onlyRecord && recognizing) {
            SpeechRecognizer2.getInstance().writeAudio(bytes, bytes.length);
        } else if (!recording) {
            Long total = pendingFiles.get(clientId);
            // Progress is the pen file's bytes as a percentage of the listed size. For example,
            // 600 of 1200 gives 50. A missing or zero size gives 0.
            uploadProgress = total == null || total == 0 ? 0 : (int) (new File(FileUtils.getOpusPath(clientId)).length() * 100 / total);
        }
    }

    private static void append(String path, byte[] bytes) {
        File file = new File(path);
        // Creates the folder if needed and appends. On an IO error the bytes are lost and only a
        // stack trace is printed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initOfflineDecoder() {
        // One decoder is kept and reused by later recordings and uploads.
        if (decoder == null) {
            decoder = new ASCDecoder();
        }
        frameSize = 40;
    }

    public void releaseDecoder() {
        decoder = null;
    }

    // ---- recognition and translation ----

    /** A new recognition stream (in the left language); the text so far is kept before it. */
    private void startRecognition() {
        SpeechRecognizer2 recognizer = SpeechRecognizer2.getInstance();
        recognizing = false;
        streamText = "";
        // Snapshots the text built so far, so the new stream's results are added after it.
        recognizedDone = recognizedText;
        translatedDone = translatedText;
        recognizer.setListener(new RecognizerListener() {
            @Override public void onEngineCreated(boolean success) { }
            @Override public void onStarted(boolean success) {
                recognizing = success;
                if (!success) sendBroadcast(new Intent("action_real_time_asr_fail"));
            }
            @Override public void onAudioBegin() { }
            @Override public void onResourceLoaded(boolean success) {
                // When a language switch is loading, recognition starts here, and only if the
                // recording is still going.
                if (success && recording) recognizer.startRecognition();
            }
            @Override public void onResult(String text, boolean isLast) {
                onRecognized(text);
            }
            @Override public void onError(int code) {
                sendBroadcast(new Intent("action_real_time_asr_fail"));
            }
            @Override public void onStopped() {
                recognizing = false;
            }
        });
        TranslateLanModel left = language("sp_translate_model_left");
        // The code for a missing left language is 0. If switchLanguage returns false, recognition
        // is started right away instead of waiting for onResourceLoaded.
        if (!recognizer.switchLanguage(left == null ? 0 : left.getKedaOffAsrCode())) {
            recognizer.startRecognition();
        }
        sendBroadcast(new Intent("action_real_time_asr_already"));
    }

    /** All the text of the running stream: shown after the earlier text and, when interpreting, translated. */
    final void onRecognized(String text) {
        // Each result carries the stream's whole text, so an identical result is ignored. For
        // example, with done "Hello. " and stream text "how are", recognizedText becomes "Hello.
        // how are".
        if (TextUtils.isEmpty(text) || text.equals(streamText)) return;
        streamText = text;
        recognizedText = recognizedDone + text;
        if (!recording && current != null) {
            // the last words come after the stop: the kept record takes them too
            current.setContent(recognizedText);
            store.updateRecognizedText(current.getId(), recognizedText, current.getMicsoftCode(), current.getNuanceCode(), current.getMicrosoftTranslatorCode());
        }
        // Only interpretation (recordType 1) translates, and it translates just the running
        // stream's text.
        if (recordType == 1) translate(text);
        sendBroadcast(new Intent("action_record_transfer_refresh"));
    }

    /** Online through TranslateApi; in offline mode through the offline translator, whose refusal is announced. */
    private void translate(String text) {
        TranslateLanModel left = language("sp_translate_model_left");
        TranslateLanModel right = language("sp_translate_model_right");
        // The languages default to zh-Hans and en online, and to cn and en offline.
        String from = left == null ? "zh-Hans" : left.getMicrosoftMtCode();
        String to = right == null ? "en" : right.getMicrosoftMtCode();
        // The earlier translation is captured now, so the result is added to the text as it stood
        // when this sentence began.
        String before = translatedDone;
        boolean offline = SharedPrefs.getBoolean("askSpName", "sp_use_offline_engine", false);
        // the offline language pair, as "cn2en"
        String type = (left == null ? "cn" : left.getKedaOffMtCode()) + "2" + (right == null ? "en" : right.getKedaOffMtCode());
        addUntilDone(io.reactivex.Single.fromCallable(() -> offline ? translateOffline(text, type) : String.valueOf(TranslateApi.translate(text, from, to)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), translated -> {
                    // A translation is dropped if it came back as "null" or if the stream has
                    // moved on since, so an older sentence cannot overwrite a newer one.
                    if (translated.equals("null") || !text.equals(streamText)) return;
                    translatedText = before + translated;
                    if (!recording && current != null) {
                        current.setTransContent(translatedText);
                        store.updateTranslatedText(current.getId(), recognizedText, translatedText, current.getMicsoftCode(), current.getNuanceCode(), current.getMicrosoftTranslatorCode());
                    }
                    sendBroadcast(new Intent("action_record_transfer_translate_refresh"));
                });
    }

    private String translateOffline(String text, String type) {
        IflytekOfflineMtResult result = OfflineTranslator.getInstance().translateSync(text, type);
        // Any non-zero result code is treated as a failure, and "null" is returned, which the
        // caller discards.
        if (result.getResultCode() != 0) {
            sendBroadcast(new Intent("action_offline_auth_need_network"));
            return "null";
        }
        return String.valueOf(result.getResult());
    }

    private static TranslateLanModel language(String key) {
        return (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", key);
    }

    /** The offline engines: their licence is checked when they start; a refusal is announced. */
    public void initOfflineSdk() {
        OfflineTranslator.getInstance().setListener(new StatusListener() {
            @Override public void onProgress(int code) {
                if (code != 0) sendBroadcast(new Intent("action_offline_auth_need_network"));
            }
            @Override public void onMessage(String message) { }
        });
        OfflineTranslator.getInstance().init();
    }

    public void onOfflineModeChanged(boolean isOpen) {
        // translate reads the flag on every call, so a change applies from the next sentence.
        SharedPrefs.putBoolean("askSpName", "sp_use_offline_engine", isOpen);
        if (isOpen) {
            initOfflineSdk();
        }
    }

    public OtaConfig getOtaManager() {
        // A new config is built on each call.
        return new OtaConfig();
    }

    private RecordMessage newRecord(String clientId, int state) {
        RecordMessage message = new RecordMessage();
        message.setCliendId(clientId);
        message.setState(state);
        message.setUid(uid());
        message.setFromBle(2);
        // A new record is named after its id until the user renames it.
        message.setName(clientId);
        return message;
    }

    private static String uid() {
        LoginModel login = ApiClient.getInstance().getLoginModel();
        // Empty when nobody is logged in.
        return login == null ? "" : String.valueOf(login.getUid());
    }

    // ---- what the screens ask ----

    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (String.valueOf(intent.getAction())) {
                case "action_ble_connect":
                    // disconnect returns the state to disconnected, so the connect guard lets the
                    // new connection through.
                    disconnect();
                    connect();
                    break;
                case "action_cancel_reconnect":
                case "ACTION_RECORD_PEN_DISCONNECT":
                    disconnect();
                    break;
                case "action_record_pen_unbind":
                    disconnect();
                    // Clearing the saved MAC stops connect from reconnecting to the pen.
                    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", "");
                    break;
                case "ACTION_RECORD_GET_VERSION":
                    send("APP+TYPE");
                    break;
                case "ACTION_RECORD_GET_RECORD_SIZE":
                    send("APP+SIZE");
                    break;
                case "ACTION_RECORD_PEN_GET_BATTERY_BROAD":
                    send("APP+BAT");
                    break;
                case "ACTION_RECORD_PEN_LIGHT":
                    // Sends the saved light flag as 1 or 0. The pen's LED reply then writes the
                    // flag back.
                    send("APP+LED" + (SharedPrefs.getBoolean("askSpName", "SP_BLE_RECORD_IS_LIGHT", true) ? 1 : 0));
                    break;
                case "ACTION_RECORD_PEN_DELETE":
                case "action_record_end_delete": {
                    String clientId = intent.getStringExtra("clientId");
                    if (TextUtils.isEmpty(clientId)) break;
                    // Only files still on the pen get a delete command. The local record and files
                    // are removed in either case.
                    if (offlineFileIds.contains(clientId)) send("APP+DEL+" + clientId);
                    pendingFiles.remove(clientId);
                    offlineFileIds.remove(clientId);
                    pendingOfflineCount = pendingFiles.size();
                    sendBroadcast(new Intent("ACTION_RECORD_PEN_BLE_OFFLINE_FILE_COUNT_DISPLAY"));
                    store.deleteByClientId(clientId);
                    FileUtils.deleteRecordFiles(clientId, context);
                    break;
                }
                case "ACTION_RECORD_PEN_START":
                    startRecording(intent.getBooleanExtra("onlyRecord", false));
                    break;
                case "ACTION_RECORD_PEN_STOP":
                    stopRecording();
                    break;
                case "action_record_end_save": {
                    RecordMessage message = (RecordMessage) intent.getSerializableExtra("recordBean");
                    if (message == null) break;
                    // For the current record, the live texts replace the screen's copy, because
                    // words may have arrived after it was sent.
                    if (current != null && current.getCliendId().equals(message.getCliendId())) {
                        message.setContent(recognizedText);
                        message.setTransContent(translatedText);
                    }
                    store.updateMessage(message);
                    break;
                }
                case "action_record_not_finished_save":
                    if (current != null) {
                        store.updateNameAndAddress(current.getId(), intent.getStringExtra("title"), intent.getStringExtra("address"));
                        storeChanged();
                    }
                    break;
                case "ACTION_TRANS_CODE_MODIFY":
                case "action_real_time_asr_retry":
                    if (recording && !onlyRecord) startRecognition();
                    break;
                case "ACTION_RECORD_PEN_FILE_UP": {
                    String clientId = intent.getStringExtra("clientId");
                    // Only one transfer runs at a time, never during a recording, and only for ids
                    // in the last listing.
                    if (recording || uploadingId != null || !pendingFiles.containsKey(clientId)) break;
                    uploadingId = clientId;
                    offlineUploading = true;
                    uploadProgress = 0;
                    // append adds to existing files, so old local files are removed first to avoid
                    // mixing in an earlier attempt.
                    FileUtils.deleteLocalFiles(clientId);
                    SharedPrefs.putString("askSpName", "SP_BLE_RECORD_OFFLINE_CLIENTID", clientId);
                    initOfflineDecoder();
                    sendBroadcast(new Intent("ACTION_RECORD_PEN_BLE_OFFLINE_UPING"));
                    send("APP+U+" + clientId);
                    break;
                }
                case "ACTION_RECORD_PEN_FILE_UP_OFF":
                    // Without an upload id, further frames from the pen are dropped.
                    uploadingId = null;
                    offlineUploading = false;
                    break;
                case "ACTION_OTA_MODE":
                    send("APP+BLEOTA");
                    break;
                default:
                    break;
            }
        }
    }
}
