/*
 * Singleton that runs offline machine translation and speech synthesis on an edge AI runtime. init
 * starts the runtime on a background thread and registers two listeners. translateSync initializes
 * the translation engine and runs a one-shot request under a fair lock, while onResult appends
 * translated text to mtResultBuilder and appends synthesized audio to a PCM file named after the
 * model's UUID. End events chain through two Handlers: the translation end posts a message that
 * ends the synthesis handle, and the synthesis end posts one that ends the translation handle,
 * then turns the PCM file into WAV and plays it unless canceled.
 */
package f.j.a.g.q.l.offline;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iflytek.edgeAI.core.AeeEvent;
import com.iflytek.edgeAI.core.AiHandle;
import com.iflytek.edgeAI.core.AiHelper;
import com.iflytek.edgeAI.core.AiRequest;
import com.iflytek.edgeAI.core.AiResponse;
import com.iflytek.edgeAI.core.AiResponseListener;
import com.iflytek.edgeAI.core.CoreListener;
import com.iflytek.edgeAI.core.ErrType;
import com.iflytek.edgeAI.core.JLibrary;
import com.solreto.jni.SecretKeyProvider;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.recordPen.service.offline.mt.bean.IflytekOfflineMtResult;
import com.solreto.recorderpen.recordPen.utils.FilePathUtil;
import com.solreto.recorderpen.recordPen.utils.PcmToWav;
import com.solreto.recorderpen.translate.model.TransLateModel;

import speech.service.AudioPlayer;
import app.ui.listener.StatusListener;
import app.ui.model.UserContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class OfflineTranslator {
    public String tag = OfflineTranslator.class.getSimpleName();
    public static OfflineTranslator instance = new OfflineTranslator();
    /**
     * Credentials and ability ids are read once, when the singleton is built; the listeners
     * compare ttsAbility and mtAbility with abilityId to route each event.
     */
    public final String offlineAppId = SecretKeyProvider.getInstance().getOfflineAppId(AskApplication.getContext());
    public final String apiKey = SecretKeyProvider.getInstance().getOfflineApiKey(AskApplication.getContext());
    public final String apiSecret = SecretKeyProvider.getInstance().getOfflineApiSecret(AskApplication.getContext());
    public final String ttsAbility = SecretKeyProvider.getInstance().getOfflineTtsAbility(AskApplication.getContext());
    public final String mtAbility = SecretKeyProvider.getInstance().getOfflineMtAbility(AskApplication.getContext());
    /**
     * Nothing in this class assigns either handle; the Handlers end a handle only when it is
     * non-null.
     */
    public AiHandle ttsHandle;
    public AiHandle mtHandle;
    public TransLateModel model;
    /**
     * Gathers translated text from onResult. translateSync resets it on each call; the translation
     * end event and translateSync both read it.
     */
    public StringBuilder mtResultBuilder;
    public StatusListener listener;
    /**
     * Handed to AudioPlayer.play when the WAV is played.
     */
    public boolean keepSource;
    /**
     * Start times, set here only for translation, and the durations that the END events compute
     * from them.
     */
    public long ttsStartTime;
    public long mtStartTime;
    public long ttsElapsed;
    public long mtElapsed;
    /**
     * Forwards auth state codes to the StatusListener: HTTP changes never, AUTH changes only when
     * the code is nonzero, and any other type always.
     */
    public CoreListener coreListener = new CoreListener() {
        public void onAuthStateChange(ErrType type, int code) {
            String authTip = "core listener code:" + code + " ;type:" + type.name() + "," + type.getValue();
            switch(type) {
                case HTTP:
                    break;
                default:
                    if (listener != null) {
                        listener.onProgress(code);
                    }
                    break;
                case AUTH:
                    if (code != 0 && listener != null) {
                        listener.onProgress(code);
                    }
            }

            String deviceTip = "getDeviceId:\n" + JLibrary.getInst().getDeviceId();
            String deviceTip2 = "getDeviceIdLength:\n" + JLibrary.getInst().getDeviceId().length();
            String deviceTip3 = "getAndroidId:\n" + Settings.System.getString(AskApplication.getContext().getContentResolver(), "android_id");
        }
    };
    public AiResponseListener responseListener = new AiResponseListener() {
        // Routes by ability id. A synthesis END records the elapsed time, clears progressing and
        // posts ttsProgressCode. A translation END records its time, posts ttsEventCode and passes
        // the gathered text to the listener.
        public void onEvent(String abilityId, int requestId, int eventType, List<AiResponse> eventData, Object userData) {
            if (TextUtils.equals(abilityId, ttsAbility)) {
                if (eventType == AeeEvent.AEE_EVENT_END.getValue()) {
                    ttsElapsed = System.currentTimeMillis() - ttsStartTime;
                    String text = "tts time:" + ttsElapsed;
                    progressing = false;
                    String pt = " 2 isProgress:" + progressing;
                    ttsHandler.sendEmptyMessage(ttsProgressCode);
                } else if (eventType == AeeEvent.AEE_EVENT_PROGRESS.getValue()) {
                    for(int i = 0; i < eventData.size(); ++i) {
                        AiResponse rsp = (AiResponse)eventData.get(i);
                        // Progress values are decoded but not used.
                        if (rsp.getKey().equals("progress_pos")) {
                            OfflineTranslator.this.bytesToInt(rsp.getValue());
                        } else if (rsp.getKey().equals("progress_len")) {
                            OfflineTranslator.this.bytesToInt(rsp.getValue());
                        }
                    }
                }
            } else if (TextUtils.equals(abilityId, mtAbility) && eventType == AeeEvent.AEE_EVENT_END.getValue()) {
                mtElapsed = System.currentTimeMillis() - mtStartTime;
                String pt = "mt time:" + mtElapsed;
                mtHandler.sendEmptyMessage(ttsEventCode);
                if (listener != null) {
                    listener.onMessage(mtResultBuilder.toString());
                }
            }

        }

        // Synthesis responses are appended as raw bytes to the PCM file, one write per response.
        // Translation responses are decoded with the platform default charset and appended to
        // mtResultBuilder, which is created if it is still null.
        public void onResult(String abilityId, int requestId, List<AiResponse> results, Object userData) {
            String txt;
            int i;
            if (TextUtils.equals(abilityId, ttsAbility)) {
                if (results != null && results.size() > 0) {
                    for(i = 0; i < results.size(); ++i) {
                        AiResponse rsp = (AiResponse)results.get(i);
                        byte[] audio = rsp.getValue();
                        if (audio != null) {
                            OfflineTranslator.this.writeFile(OfflineTranslator.this.getPcmPath(), audio);
                        }
                    }
                }
            } else if (TextUtils.equals(abilityId, mtAbility) && results != null && results.size() > 0) {
                for(i = 0; i < results.size(); ++i) {
                    AiResponse xrlt = (AiResponse)results.get(i);
                    byte[] rltBytes = xrlt.getValue();
                    if (rltBytes != null) {
                        txt = new String(rltBytes);
                        if (OfflineTranslator.this.mtResultBuilder == null) {
                            OfflineTranslator.this.mtResultBuilder = new StringBuilder();
                        }

                        OfflineTranslator.this.mtResultBuilder.append(txt);
                        String rtinfo = "翻译结果:" + OfflineTranslator.this.mtResultBuilder.toString();
                    }
                }
            }

        }

        public void onError(String abilityId, int reqeustId, int errCode, String errInfo, Object userData) {
            String rtinfo = "onError " + abilityId + " ERROR::" + errInfo + ",err code:" + errCode;
        }
    };
    /**
     * Fair lock. translateSync only tries it, so a call that overlaps another returns at once
     * instead of waiting.
     */
    public ReentrantLock lock = new ReentrantLock(true);
    /**
     * ttsEventCode is posted when translation ends and ends the synthesis handle; ttsProgressCode
     * is posted when synthesis ends and ends the translation handle.
     */
    public int ttsEventCode = 1001;
    public int ttsProgressCode = 1002;
    /**
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    public Handler mtHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == ttsEventCode) {
                if (ttsHandle != null) {
                    int endCode = AiHelper.getInst().end(ttsHandle);
                }
            }

            return false;
        }
    });
    public Handler ttsHandler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == ttsProgressCode) {
                if (mtHandle != null) {
                    int endCode = AiHelper.getInst().end(mtHandle);
                    String encodetext = "testXiaoyan:end：" + endCode;
                    saveOutput();
                }
            }

        }
    };
    /**
     * Read by saveOutput: when true the PCM file is deleted rather than played.
     */
    public boolean canceled = false;
    /**
     * Cleared when synthesis reports END.
     */
    public boolean progressing = false;
    /**
     * Set when a synthesized chunk could not be written; saveOutput reads and clears it.
     */
    private volatile boolean pcmWriteFailed = false;

    public OfflineTranslator() {
    }

    // Appends to the file if it already exists.
    public final void writeFile(String filePath, byte[] content) {
        // Each call opens a fresh stream, writes the whole array through its channel and forces it
        // to disk before closing, so successive chunks pile up in order. I/O errors are caught,
        // logged, and mark the file so that saveOutput does not play it.
        try {
            File f = new File(filePath);
            FileOutputStream fout;
            if (f.exists()) {
                fout = new FileOutputStream(filePath, true);
            } else {
                boolean isCreate = f.createNewFile();
                fout = new FileOutputStream(filePath, false);
            }

            FileChannel fc = fout.getChannel();
            try {
                fc.write(ByteBuffer.wrap(content));
                fc.force(true);
            } finally {
                fc.close();
            }
        } catch (FileNotFoundException e) {
            this.pcmWriteFailed = true;
            e.printStackTrace();
        } catch (IOException e) {
            this.pcmWriteFailed = true;
            e.printStackTrace();
        }

    }

    /**
     * Reads the bytes big-endian. The byte at index i is weighted by 255 raised to (length - 1 -
     * i), and each byte is sign-extended. For example, {1, 2} gives 1*255 + 2 = 257.
     */
    public final int bytesToInt(byte[] bytes) {
        int sum = 0;
        int end = bytes.length;

        for(int i = end - 1; i >= 0; --i) {
            sum = (int)((double)sum + Math.pow(255.0D, (double)(end - i - 1)) * (double)(bytes[i] * 1));
        }

        return sum;
    }

    /**
     * Both paths need model to be set; the shared UUID ties the PCM written during synthesis to
     * the WAV made from it.
     */
    public final String getPcmPath() {
        return FilePathUtil.getTtsPath() + this.model.getUuid() + ".pcm";
    }

    public final String getWavPath() {
        return FilePathUtil.getTtsPath() + this.model.getUuid() + ".wav";
    }

    public static OfflineTranslator getInstance() {
        return instance;
    }

    /**
     * initEntry runs on a new thread, so the listeners may be registered before the runtime has
     * finished initializing. Runtime logging is switched off.
     */
    public void init() {
        String aid = "appId:" + this.offlineAppId;
        String key = "apiKey:" + this.apiKey;
        String secret = "apiSecret:" + this.apiSecret;
        JLibrary.Params params = JLibrary.Params.builder().appId(this.offlineAppId).apiKey(this.apiKey).apiSecret(this.apiSecret).workDir(FilePathUtil.getOfflineWorkDir()).logOpen(false).authInterval(555).build();
        (new Thread(new Runnable() {
            public void run() {
                JLibrary.getInst().initEntry(AskApplication.getContext(), params);
            }
        })).start();
        JLibrary.getInst().registerListener(this.coreListener);
        JLibrary.getInst().registerListener(this.responseListener);
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a result with only the type set when another call holds the lock. Otherwise it
     * resets mtResultBuilder, builds a text request carrying the type as both params and
     * translateType, initializes the engine with its resource directory on every call, then runs
     * oneShot. The text returned is only what onResult appended before oneShot came back. An
     * exception returns the partly filled result, and the finally block always releases the lock.
     */
    public IflytekOfflineMtResult translateSync(String content, String type) {
        IflytekOfflineMtResult result = new IflytekOfflineMtResult();
        result.setType(type);
        if (!this.lock.tryLock()) {
            return result;
        } else {
            try {
                String lockTip = "synchroTranslate" + Thread.currentThread().getName();
                this.mtStartTime = System.currentTimeMillis();
                String startTip = "mt oneshot  开始:" + content + " ,type " + type;
                this.mtResultBuilder = new StringBuilder();
                AiRequest.Builder builder = AiRequest.builder();
                builder.param("params", "type=" + type);
                builder.param("translateType", type);
                builder.text("txt", content);
                AiRequest request = builder.build();
                String handleTip = "handle:" + request.getHandle();

                AiRequest.Builder mtInitBuilder = AiRequest.builder();
                mtInitBuilder.param("res_dir", FilePathUtil.getIflytekOfflineMtPath());
                int initCode = AiHelper.getInst().engineInit(this.mtAbility, mtInitBuilder.build());
                String initTip = "AiHelper.getInst().engineInit" + initCode;
                // A nonzero init code becomes resultCode, with no text, and oneShot is skipped.
                if (initCode != 0) {
                    result.setResultCode(initCode);
                    String failTip = "engineInitFailed:" + initCode;
                    return result;
                }

                int mtCode = AiHelper.getInst().oneShot(this.mtAbility, request, new UserContext(0, content));
                result.setResultCode(mtCode);
                result.setResult(this.mtResultBuilder.toString());
                String rtinfo = "oneShot返回值:" + mtCode;
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            } finally {
                this.lock.unlock();
            }
        }
    }

    /**
     * Runs on ttsHandler after the translation handle has been ended. When canceled, it deletes
     * the PCM file. Otherwise a missing or empty PCM file, whose length reads 0, skips output. Any
     * other file is converted to WAV under the same UUID and played, unless a chunk failed to be
     * written, in which case the PCM file is deleted instead.
     */
    public final void saveOutput() {
        String cancelTip = "hasCancel：" + this.canceled;
        String path = "输出路径:" + this.getPcmPath();
        File f = new File(this.getPcmPath());
        boolean writeFailed = this.pcmWriteFailed;
        this.pcmWriteFailed = false;
        if (this.canceled) {
            if (f.exists()) {
                f.delete();
            }

        } else {
            if (writeFailed) {
                f.delete();
                return;
            }
            if (f.length() <= 0L) {
                return;
            }

            PcmToWav.makePCMFileToWAVFile(this.getPcmPath(), this.getWavPath(), true);
            try {
                AudioPlayer.play(new File(this.getWavPath()), this.keepSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
