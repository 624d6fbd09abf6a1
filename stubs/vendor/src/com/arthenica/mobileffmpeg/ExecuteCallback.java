// Plain stand-in for mobile-ffmpeg (not served): see Config.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
