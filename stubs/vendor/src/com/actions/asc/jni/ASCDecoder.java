/*
 * Plain stand-in for the pen's audio decoder (a vendor JNI library that no registry serves). It
 * decodes the frames of the stand-in pen (stubs/pen): a frame is frameSize shorts, the first one the
 * head HEAD, then bytes that each carry one 8-bit mu-law sample of every fourth 16 kHz sample, so a
 * frame of 40 shorts (78 payload bytes) decodes into 312 samples of 16-bit PCM.
 */
package com.actions.asc.jni;

public class ASCDecoder {

    public static final short HEAD = 0x5AA5;
    public static final int STEP = 4;

    /** 1 when the frame starts with the head, else 0. */
    public int readHead(short[] frame) {
        return frame.length > 0 && frame[0] == HEAD ? 1 : 0;
    }

    /** Decodes len shorts of payload (two samples each, low byte first); mode is not used here. */
    public short[] decode(short[] payload, short len, short mode) {
        short[] pcm = new short[len * 2 * STEP];
        for (int i = 0; i < len * 2; i++) {
            int b = i % 2 == 0 ? payload[i / 2] & 0xff : (payload[i / 2] >> 8) & 0xff;
            short sample = expand(b);
            for (int k = 0; k < STEP; k++) pcm[i * STEP + k] = sample;
        }
        return pcm;
    }

    /** G.711 mu-law byte to a 16-bit sample. */
    static short expand(int ulaw) {
        ulaw = ~ulaw & 0xff;
        int t = ((ulaw & 0x0f) << 3) + 0x84;
        t <<= (ulaw & 0x70) >> 4;
        return (short) ((ulaw & 0x80) != 0 ? 0x84 - t : t - 0x84);
    }
}
