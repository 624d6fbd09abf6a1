package com.solreto.recorderpen.recordPen.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wraps raw PCM (16 kHz, 16-bit, mono, little-endian, as the pen and the speech engines give it)
 * in a WAV file.
 */
public class PcmToWav {

    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNELS = 1;
    public static final int BITS = 16;

    /**
     * Writes wavPath as a 44-byte header followed by the PCM bytes; with deletePcm the PCM file is
     * removed afterwards. Returns false when the PCM file is missing or an I/O error occurs.
     */
    public static boolean makePCMFileToWAVFile(String pcmPath, String wavPath, boolean deletePcm) {
        File pcm = new File(pcmPath);
        if (!pcm.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wavPath)) {
            out.write(header(pcm.length()));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (deletePcm) {
            pcm.delete();
        }
        return true;
    }

    private static byte[] header(long dataLength) {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) CHANNELS)
                .putInt(SAMPLE_RATE).putInt(byteRate).putShort((short) (CHANNELS * BITS / 8)).putShort((short) BITS);
        b.put("data".getBytes()).putInt((int) dataLength);
        return b.array();
    }
}
