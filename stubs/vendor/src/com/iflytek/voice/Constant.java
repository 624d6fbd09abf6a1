// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the offline
// speech engine's constants. Only the audio status flags that callers pass to writeAudio.
package com.iflytek.voice;

public final class Constant {

    private Constant() {
    }

    /** Where a chunk given to VoiceEdgRecognizer.writeAudio sits in the stream. */
    public static final class AudioStatus {
        public static final int ESR_AUDIO_BEGIN = 1;
        public static final int ESR_AUDIO_CONTINUE = 2;
        public static final int ESR_AUDIO_END = 4;

        private AudioStatus() {
        }
    }
}
