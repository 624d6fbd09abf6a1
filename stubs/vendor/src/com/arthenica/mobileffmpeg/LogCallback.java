// Plain stand-in for mobile-ffmpeg (not served): see Config.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
