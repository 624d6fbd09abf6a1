/*
 * Drives a singleton offline speech recognizer. switchLanguage picks an engine type and a language
 * and restarts the engine, and the restart posts a delayed message that loads resources.
 * startRecognition applies session parameters and starts an instance. writeAudio feeds audio
 * chunks and schedules a result poll, and endAudio closes the stream and schedules a stop. Engine
 * work after creation runs through one Handler, whose messages 2, 3 and 5 load resources, poll
 * results and stop listening. The type, language and resultBytes fields are shared by the public
 * calls and the Handler, so a poll decodes text by whatever type is set when it runs.
 */
package f.j.a.g.q.l.log;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.voice.Constant;
import com.iflytek.voice.VoiceEdgRecognizer;
import com.iflytek.voice.common.EsrSessionInfo;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.recordPen.model.IflytekOfflineResult;
import com.solreto.recorderpen.recordPen.model.RecognitionResult;
import com.solreto.recorderpen.recordPen.utils.FilePathUtil;

import f.j.a.g.q.l.log.callback.RecognizerListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeechRecognizer2 {
    public String tag = SpeechRecognizer2.class.getSimpleName();
    /**
     * Created only in startRecognition. writeAudio flips it to false on the first chunk, so only
     * that chunk is written with the begin status.
     */
    public AtomicBoolean firstChunk;
    public RecognizerListener listener;
    public static SpeechRecognizer2 instance = new SpeechRecognizer2();
    public VoiceEdgRecognizer recognizer;
    /**
     * How long the resource-load message waits: 150 ms normally, 500 ms after restartEngine has
     * destroyed an engine.
     */
    public int delayMs;
    /**
     * Raw bytes from the latest getInstResult call; every fetchStatus call overwrites them.
     */
    public byte[] resultBytes = null;
    /**
     * getInstResult fills errorCode and rsltStatus here, and fetchStatus reads both.
     */
    public EsrSessionInfo session = new EsrSessionInfo();
    public int startResult = 0;
    /**
     * Maps the index given to switchLanguage to a language code; codes "0" and "1" select type 1,
     * every other code selects type 2.
     */
    public String[] languages = new String[]{"0", "1", "2", "3", "4", "5", "6", "7"};
    /**
     * -1 until switchLanguage first runs. It chooses the charset, JSON parsing and the word
     * separator.
     */
    public int type;
    /**
     * "-1" means no language has been chosen yet; switchLanguage checks for it.
     */
    public String language;
    public boolean vadEnabled;
    public final String workDir = FilePathUtil.getIflytekOfflineAsrPath();
    public Handler handler;

    public static SpeechRecognizer2 getInstance() {
        return instance;
    }

    public SpeechRecognizer2() {
        // Created and discarded.
        new EsrSessionInfo();
        this.type = -1;
        this.language = "-1";
        this.vadEnabled = false;
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what) {
                    case 2:
                        // Runs after restartEngine's delay, so the newly created engine gets time
                        // before its resources load; only a return of 0 is reported as success.
                        int result = recognizer.loadResource();
                        if (listener != null) {
                            listener.onResourceLoaded(result == 0);
                        }
                        break;
                    case 3:
                        // Each poll fetches status and bytes again; when nothing has decoded,
                        // onResult still fires, with an empty string.
                        IflytekOfflineResult result2 = buildResult();
                        String result3 = "";
                        if (result2 != null) {
                            result3 = result2.getResult();
                            if (!TextUtils.isEmpty(result3)) {
                                String _text;
                                if (type == 1) {
                                    // Type 1 results arrive as JSON and are reduced to their word
                                    // strings joined together.
                                    result3 = parseJson(result3);
                                    _text = result3.toLowerCase().trim();
                                    // Short noise markers are suppressed: " Noise " lowercases and
                                    // trims to "noise", length 5 < 15, so an empty string is
                                    // reported instead.
                                    if (_text.contains("noise") && _text.length() < 15) {
                                        result3 = "";
                                    }
                                } else {
                                    _text = result3.toLowerCase().trim();
                                    if (_text.contains("noise") && _text.length() < 15) {
                                        result3 = "";
                                    }
                                }
                            }
                        }

                        // The status comes from buildResult's single fetch, so isLast is
                        // true only when that fetch reported resultOver.
                        boolean isLast = result2 != null && result2.getStatus() == ResultStatus.resultOver.ordinal();
                        if (listener != null) {
                            listener.onResult(result3, isLast);
                        }
                        break;
                    case 5:
                        // Runs 50 ms after endAudio writes the end marker, and stops the instance
                        // only if it is still listening.
                        if (recognizer != null && recognizer.isListening()) {
                            recognizer.stopInst();
                        }
                }

            }
        };
        this.delayMs = 150;
    }

    /**
     * Calls fetchStatus once. The text is decoded from that fetch's bytes, and the debug log and
     * the returned status both use that fetch's status.
     */
    public final IflytekOfflineResult buildResult() {
        ResultStatus resultStatus = ResultStatus.noResult;
        ResultStatus status = this.fetchStatus();
        byte[] result = null;
        if (status != resultStatus) {
            result = this.resultBytes;
        }

        String utfStr = "";
        // Type 1 text is decoded as GB2312 and all other types as UTF-8; if the charset is
        // unsupported the text stays empty.
        if (result != null && result.length > 0) {
            try {
                if (this.type == 1) {
                    utfStr = new String(this.resultBytes, "gb2312");
                } else {
                    utfStr = new String(this.resultBytes, "utf-8");
                }

                AsrLog.debug("result is " + utfStr + " && islast = " + status.ordinal());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return new IflytekOfflineResult(utfStr, status.ordinal());
    }

    /**
     * Pulls the current result into resultBytes, then maps session.rsltStatus 0, 1 and 2 to the
     * enum. A nonzero engine error code, or any other status value, maps to noResult.
     */
    public final ResultStatus fetchStatus() {
        this.resultBytes = this.recognizer.getInstResult(this.session, "plain");
        if (this.session.errorCode == 0) {
            switch(this.session.rsltStatus) {
                case 0:
                    return ResultStatus.noResult;
                case 1:
                    AsrLog.info("ResultStatus: hasResult");
                    return ResultStatus.hasResult;
                case 2:
                    AsrLog.info("ResultStatus: resultOver");
                    return ResultStatus.resultOver;
            }
        }

        return ResultStatus.noResult;
    }

    /**
     * Creates the recognizer lazily, once. With restart true it destroys the existing engine first
     * and raises the resource-load delay to 500 ms. Pro parameters are applied before createEngine
     * because they carry the resource paths. It is synchronized, as startRecognition is, so the
     * two never interleave on one instance.
     */
    public final synchronized void restartEngine(boolean restart) {
        if (this.recognizer == null) {
            this.recognizer = VoiceEdgRecognizer.createRecognizer(AskApplication.getContext());
        }

        this.delayMs = 150;
        if (restart) {
            try {
                this.recognizer.destroyEngine();
                this.delayMs = 500;
            } catch (Exception e) {
                AsrLog.logException(e);
            }
        }

        this.applyProParams();
        int ret = this.recognizer.createEngine();
        if (this.listener != null) {
            this.listener.onEngineCreated(ret == 0);
        }

        try {
            // Resources load later on the handler, so onResourceLoaded always arrives after
            // onEngineCreated.
            this.handler.sendEmptyMessageDelayed(2, (long)this.delayMs);
        } catch (Exception e) {
            AsrLog.logException(e);
        }

    }

    /**
     * Deserializes into RecognitionResult and joins every non-empty w in the ws list with no
     * separator. Malformed JSON or an empty list yields "".
     */
    public final String parseJson(String json) {
        StringBuilder ret = new StringBuilder();

        try {
            Gson gson = new Gson();
            Type type = (new TypeToken<RecognitionResult>() {
            }).getType();
            RecognitionResult rt = (RecognitionResult)gson.fromJson(json, type);
            if (rt != null && rt.getWs() != null && rt.getWs().size() > 0) {
                List<RecognitionResult.WsBean> results = rt.getWs();

                for(int i = 0; i < results.size(); ++i) {
                    RecognitionResult.WsBean wsBean = (RecognitionResult.WsBean)results.get(i);
                    if (wsBean != null) {
                        String w = wsBean.getW();
                        if (!TextUtils.isEmpty(w)) {
                            ret.append(w);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret.toString();
    }

    public void setListener(RecognizerListener listener) {
        this.listener = listener;
    }

    public void setVadEnabled(boolean enable) {
        this.vadEnabled = enable;
    }

    /**
     * Does nothing until restartEngine has created the recognizer. Parameters are applied before
     * startInst, and firstChunk is reset so that the next writeAudio sends the begin status.
     */
    public synchronized void startRecognition() {
        if (this.recognizer == null) {
            return;
        }

        this.applyParams();
        this.startResult = this.recognizer.startInst();
        if (this.listener != null) {
            this.listener.onStarted(this.startResult == 0);
        }

        this.firstChunk = new AtomicBoolean(true);
    }

    /**
     * Writes an empty buffer flagged as audio end and schedules message 5 for 50 ms later. It
     * reports onStopped at once, before the stop itself runs. Without a recognizer it does
     * nothing.
     */
    public final void endAudio() {
        byte[] data = new byte[0];
        if (this.recognizer != null) {
            this.recognizer.writeAudio(data, 0, Constant.AudioStatus.ESR_AUDIO_END);
            this.handler.sendEmptyMessageDelayed(5, 50L);
            if (this.listener != null) {
                this.listener.onStopped();
            }

        }
    }

    /**
     * Requires startRecognition to have run, because firstChunk is created there. Every chunk,
     * whether the write failed or not, schedules a result poll 20 ms later, so results are pulled
     * once per chunk. Only a return of -1 reaches onError.
     */
    public void writeAudio(byte[] audioData, int audioLen) {
        int ret;
        if (this.firstChunk.getAndSet(false)) {
            if (this.listener != null) {
                this.listener.onAudioBegin();
            }

            ret = this.recognizer.writeAudio(audioData, audioLen, Constant.AudioStatus.ESR_AUDIO_BEGIN);
        } else {
            ret = this.recognizer.writeAudio(audioData, audioLen, Constant.AudioStatus.ESR_AUDIO_CONTINUE);
        }

        if (ret == -1 && this.listener != null) {
            this.listener.onError(ret);
        }

        this.handler.sendEmptyMessageDelayed(3, 20L);
    }

    /**
     * Session parameters for the current language: VAD is switched on, VAD linking off,
     * post-processing on, and response and speech-end timeouts set.
     */
    public final void applyParams() {
        if (this.recognizer == null) {
            return;
        }

        this.recognizer.setEdgeParameter("params", (String)null);
        this.recognizer.setEdgeParameter("lan_type", this.language);
        this.recognizer.setEdgeParameter("wesr_param_bVadLinkOn", "0");
        this.recognizer.setEdgeParameter("wesr_param_bVadOn", "1");
        this.recognizer.setEdgeParameter("wesr_param_bPostProcOn", "1");
        // Only types other than 1 get a space between words.
        if (this.type != 1) {
            this.recognizer.setEdgeParameter("wesr_param_result_separator", " ");
        }

        this.recognizer.setEdgeParameter("wvad_param_vad_responsetimeout", "1000000");
        if (this.vadEnabled) {
            this.recognizer.setEdgeParameter("wvad_param_vad_speechend", "1000000");
        } else {
            this.recognizer.setEdgeParameter("wvad_param_vad_speechend", "1000000");
        }

    }

    /**
     * Builds the resource directory as workDir followed by the language code. For example,
     * language "3" gives workDir + "3", with Words.bin, MLP.bin and VAD.bin inside it.
     */
    public final void applyProParams() {
        if (this.recognizer != null) {
            String _language = this.language;
            // Languages "0" and "1" share the same resource directory.
            if (_language.equals("1")) {
                _language = "0";
            }

            this.recognizer.setEdgeProParameter("params", (String)null);
            this.recognizer.setEdgeProParameter("lan_type", _language);
            StringBuffer resSb = new StringBuffer();
            resSb.append(this.workDir);
            resSb.append(_language);
            AsrLog.info("work dir is: " + resSb.toString());
            this.recognizer.setEdgeProParameter("pWorkDir", resSb.toString());
            this.recognizer.setEdgeProParameter("word_res_path", resSb.toString() + "/Words.bin");
            this.recognizer.setEdgeProParameter("yn_res_path", resSb.toString() + "/MLP.bin");
            this.recognizer.setEdgeProParameter("vad_res_path", resSb.toString() + "/VAD.bin");
        }
    }

    // Returns true when the engine was restarted for the new language.
    public boolean switchLanguage(int lan) {
        boolean result = true;
        // An index past the last entry is rejected and no state changes.
        if (lan > this.languages.length - 1) {
            return false;
        } else {
            String _lan = this.languages[lan];
            AsrLog.debug("_lan = " + _lan + " current_lan = " + this.language + " &current_type = " + this.type);
            // On the first call, type and language are set from the code and the engine is always
            // restarted; the result stays true.
            if (this.type != -1 && !TextUtils.equals(this.language, "-1")) {
                // The target is a type 2 code. The engine restarts when leaving type 1 or when
                // moving to a different type 2 language; the same type 2 language returns false.
                if (!_lan.equals("1") && !_lan.equals("0")) {
                    if (this.type != 2 || !this.language.equals(_lan)) {
                        if (this.type == 2 && !this.language.equals(_lan)) {
                            this.language = _lan;
                            this.restartEngine(true);
                        } else if (this.type == 1) {
                            this.language = _lan;
                            this.type = 2;
                            this.restartEngine(true);
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                } else if (!this.language.equals(_lan)) {
                    if (this.type == 1 && !this.language.equals(_lan)) {
                        this.language = _lan;
                        result = false;
                    } else if (this.type == 2) {
                        this.type = 1;
                        this.language = _lan;
                        this.restartEngine(true);
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                if (!_lan.equals("1") && !_lan.equals("0")) {
                    this.type = 2;
                } else {
                    this.type = 1;
                }

                this.language = _lan;
                this.restartEngine(true);
            }

            return result;
        }
    }

    public void stop() {
        this.endAudio();
    }

    /**
     * The ordinals 0, 1 and 2 match the rsltStatus values, and the result object carries them as
     * its status.
     */
    public enum ResultStatus {
        noResult,
        hasResult,
        resultOver;

        private ResultStatus() {
        }
    }
}
