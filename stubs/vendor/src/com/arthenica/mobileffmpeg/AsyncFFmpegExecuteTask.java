/*
 * Plain stand-in for mobile-ffmpeg's AsyncFFmpegExecuteTask (not served): runs one command and
 * reports its return code (0 done, 1 failed) to the callback. Only the conversion the app runs is
 * understood: raw 16-bit PCM (-f s16le|s16be, or the decoder -acodec pcm_s16le|pcm_s16be given
 * before -i, which wins as in ffmpeg; -ac, -ar) from -i to an MP3 (-ab bits per second, output
 * -ar/-ac) as the last argument, encoded with jump3r (LAME in Java).
 */
package com.arthenica.mobileffmpeg;

import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

public class AsyncFFmpegExecuteTask extends AsyncTask<Void, Integer, Integer> {

    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    private final String command;
    private final ExecuteCallback callback;
    private final long executionId = NEXT_ID.incrementAndGet();

    public AsyncFFmpegExecuteTask(String command, ExecuteCallback callback) {
        this.command = command;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... unused) {
        try {
            // The command is cut at whitespace with no quote handling, unlike mobile-ffmpeg's own
            // argument parsing, so a quoted path containing spaces splits here.
            convert(command.trim().split("\\s+"));
            return Config.RETURN_CODE_SUCCESS;
        } catch (Exception e) {
            Config.log("error: " + e);
            return 1;
        }
    }

    @Override
    protected void onPostExecute(Integer returnCode) {
        if (callback != null) callback.apply(executionId, returnCode);
    }

    private void convert(String[] args) throws IOException {
        String input = null, format = null, decoder = null;
        int inChannels = 1, inRate = 16000, outRate = 0, bitRate = 128000;
        // Any option not matched below is skipped silently, unlike ffmpeg, which applies every
        // option or fails on one it does not know.
        for (int i = 0; i < args.length - 1; i++) {
            String a = args[i], v = args[i + 1];
            boolean beforeInput = input == null;
            switch (a) {
                case "-f": if (beforeInput) format = v; break;
                case "-acodec": case "-c:a": if (beforeInput) decoder = v; break;
                case "-ac": if (beforeInput) inChannels = Integer.parseInt(v); break;
                case "-ar": if (beforeInput) inRate = Integer.parseInt(v); else outRate = Integer.parseInt(v); break;
                case "-ab": case "-b:a": bitRate = Integer.parseInt(v.replace("k", "000")); break;
                case "-i": input = v; break;
                default: break;
            }
        }
        String output = args[args.length - 1];
        String sample = decoder != null ? decoder.replace("pcm_", "") : format;
        if (input == null || !output.endsWith(".mp3") || sample == null || !sample.startsWith("s16")) {
            throw new IOException("only raw 16-bit PCM to MP3 is supported: " + command);
        }
        boolean bigEndian = sample.endsWith("be");
        // A different output -ar fails the run with code 1 here, where ffmpeg would resample.
        if (outRate != 0 && outRate != inRate) throw new IOException("resampling is not supported");
        AudioFormat source = new AudioFormat(inRate, 16, inChannels, true, bigEndian);
        LameEncoder encoder = new LameEncoder(source, bitRate / 1000,
                inChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
        byte[] in = new byte[encoder.getPCMBufferSize()];
        byte[] out = new byte[encoder.getMP3BufferSize()];
        long total = 0;
        try (InputStream is = new FileInputStream(input);
             OutputStream os = new BufferedOutputStream(new FileOutputStream(new File(output)))) {
            int n;
            while ((n = readFully(is, in)) > 0) {
                os.write(out, 0, encoder.encodeBuffer(in, 0, n, out));
                total += n;
                StatisticsCallback stats = Config.statisticsCallback;
                if (stats != null) stats.apply(new Statistics(0, (int) (total * 1000 / (2L * inChannels * inRate))));
            }
            os.write(out, 0, encoder.encodeFinish(out));
        } finally {
            encoder.close();
        }
        Config.log("converted " + total + " bytes of PCM to " + output);
    }

    private static int readFully(InputStream is, byte[] buf) throws IOException {
        int off = 0, n;
        while (off < buf.length && (n = is.read(buf, off, buf.length - off)) > 0) off += n;
        return off;
    }
}
