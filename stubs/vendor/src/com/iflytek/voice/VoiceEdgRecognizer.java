// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the offline
// speech recogniser. It derives its text from the audio it is given (16 kHz 16-bit mono
// little-endian PCM): the stream is cut into 200 ms blocks, blocks below -40 dBFS are skipped as
// silence, and each voiced block becomes one word of a small list, picked by its energy level and
// zero-crossing rate. Different audio gives different words, silence gives none. Languages "0" and
// "1" answer as JSON {"ws":[{"w":..}]} in GB2312, the others as UTF-8 text joined by the separator
// parameter. Results are cumulative: every getInstResult returns all words of the current stream.
package com.iflytek.voice;

import android.content.Context;

import com.iflytek.voice.common.EsrSessionInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceEdgRecognizer {

    /** 200 ms of 16 kHz 16-bit mono audio. */
    static final int BLOCK_BYTES = 6400;
    /** A tail shorter than 50 ms is dropped at the end of the stream. */
    static final int MIN_TAIL_BYTES = 1600;
    /** -40 dBFS: quieter blocks count as silence. */
    static final double SILENCE_RMS = 32768 * 0.01;

    /** Index = energy level (0..3) * 4 + zero-crossing band (0..3). */
    static final String[] WORDS = {"hello", "world", "today", "water", "music", "light", "river", "garden",
            "paper", "window", "simple", "yellow", "morning", "travel", "number", "friend"};
    static final String[] HAN_WORDS = {"你好", "世界", "今天", "水", "音乐", "光", "河", "花园",
            "纸", "窗户", "简单", "黄色", "早上", "旅行", "数字", "朋友"};

    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> proParams = new HashMap<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final List<String> words = new ArrayList<>();
    private boolean engine;
    private boolean listening;
    private boolean over;

    public static VoiceEdgRecognizer createRecognizer(Context context) {
        return new VoiceEdgRecognizer();
    }

    public int createEngine() {
        engine = true;
        return 0;
    }

    public int loadResource() {
        return engine ? 0 : -1;
    }

    public int destroyEngine() {
        engine = false;
        listening = false;
        return 0;
    }

    /** "params" with a null value clears the parameters set so far. */
    public int setEdgeParameter(String key, String value) {
        return put(params, key, value);
    }

    public int setEdgeProParameter(String key, String value) {
        return put(proParams, key, value);
    }

    private static int put(Map<String, String> into, String key, String value) {
        if ("params".equals(key) && value == null) {
            into.clear();
        } else {
            into.put(key, value);
        }
        return 0;
    }

    public synchronized int startInst() {
        if (!engine) {
            return -1;
        }
        reset();
        listening = true;
        return 0;
    }

    public synchronized int stopInst() {
        listening = false;
        return 0;
    }

    public synchronized boolean isListening() {
        return listening;
    }

    /** Returns 0, or -1 when no instance is listening. */
    public synchronized int writeAudio(byte[] data, int len, int status) {
        if (!listening) {
            return -1;
        }
        if (status == Constant.AudioStatus.ESR_AUDIO_BEGIN) {
            reset();
        }
        if (data != null && len > 0) {
            pending.write(data, 0, Math.min(len, data.length));
        }
        byte[] all = pending.toByteArray();
        int off = 0;
        for (; all.length - off >= BLOCK_BYTES; off += BLOCK_BYTES) {
            addWord(all, off, BLOCK_BYTES);
        }
        if (status == Constant.AudioStatus.ESR_AUDIO_END) {
            if (all.length - off >= MIN_TAIL_BYTES) {
                addWord(all, off, all.length - off);
            }
            off = all.length;
            over = true;
        }
        pending.reset();
        pending.write(all, off, all.length - off);
        return 0;
    }

    /** The words so far, or null when there are none yet; the status goes into the session. */
    public synchronized byte[] getInstResult(EsrSessionInfo session, String type) {
        session.errorCode = 0;
        if (words.isEmpty()) {
            session.rsltStatus = over ? 2 : 0;
            return over ? new byte[0] : null;
        }
        session.rsltStatus = over ? 2 : 1;
        if (han()) {
            StringBuilder json = new StringBuilder("{\"ws\":[");
            for (int i = 0; i < words.size(); i++) {
                json.append(i == 0 ? "" : ",").append("{\"w\":\"").append(words.get(i)).append("\"}");
            }
            return json.append("]}").toString().getBytes(Charset.forName("gb2312"));
        }
        String separator = params.get("wesr_param_result_separator");
        return String.join(separator == null ? "" : separator, words).getBytes(StandardCharsets.UTF_8);
    }

    private boolean han() {
        String lan = params.get("lan_type");
        return "0".equals(lan) || "1".equals(lan);
    }

    private void reset() {
        pending.reset();
        words.clear();
        over = false;
    }

    private void addWord(byte[] pcm, int off, int len) {
        int samples = len / 2;
        double sum = 0;
        int crossings = 0;
        int prev = 0;
        for (int i = 0; i < samples; i++) {
            int s = (short) ((pcm[off + 2 * i] & 0xff) | (pcm[off + 2 * i + 1] << 8));
            sum += (double) s * s;
            if (i > 0 && (s >= 0) != (prev >= 0)) {
                crossings++;
            }
            prev = s;
        }
        double rms = Math.sqrt(sum / Math.max(1, samples));
        if (rms < SILENCE_RMS) {
            return;
        }
        double db = 20 * Math.log10(rms / 32768);
        int level = Math.max(0, Math.min(3, (int) ((db + 40) / 10)));
        double rate = crossings / (double) Math.max(1, samples - 1);
        int band = rate < 0.05 ? 0 : rate < 0.12 ? 1 : rate < 0.25 ? 2 : 3;
        words.add((han() ? HAN_WORDS : WORDS)[level * 4 + band]);
    }
}
