/*
 * Plain stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg, retired and not served): the
 * members the app calls. Config keeps the log and statistics callbacks; AsyncFFmpegExecuteTask runs
 * the one conversion the app asks for (raw 16-bit PCM to MP3) with the served encoder jump3r.
 */
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;

    static volatile LogCallback logCallback;
    static volatile StatisticsCallback statisticsCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    static void log(String text) {
        LogCallback callback = logCallback;
        if (callback != null) callback.apply(new LogMessage(text));
    }
}
