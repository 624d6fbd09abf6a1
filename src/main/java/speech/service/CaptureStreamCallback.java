/*
 * Feeds the Speech SDK pull stream from an AudioCapture queue: each read delivers one chunk,
 * waiting up to 3 seconds for it.
 */
package speech.service;

import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

import audio.capture.AudioCapture;

public class CaptureStreamCallback extends PullAudioInputStreamCallback {


    public AudioCapture capture;

    public CaptureStreamCallback(AudioCapture capture) {
        this.capture = capture;

    }

    @Override
    public int read(byte[] bytes) {
        byte[] frame = capture.readFrame();
        if (frame != null) {
            System.arraycopy(frame, 0, bytes, 0, frame.length);
        }
        // Returns 0 when no chunk arrived in time.
        return frame != null ? frame.length : 0;
    }

    @Override
    public void close() {

    }
}
