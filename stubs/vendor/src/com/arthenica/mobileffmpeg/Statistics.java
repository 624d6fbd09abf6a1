// Plain stand-in for mobile-ffmpeg (not served): see Config. For audio, the frame number stays 0.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int videoFrameNumber;
    private final int time;

    public Statistics(int videoFrameNumber, int time) {
        this.videoFrameNumber = videoFrameNumber;
        this.time = time;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    /** Milliseconds of input converted so far. */
    public int getTime() {
        return time;
    }
}
