// Plain stand-in for mobile-ffmpeg (not served): see Config.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
