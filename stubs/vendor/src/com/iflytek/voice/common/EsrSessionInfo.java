// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here. The session
// state that VoiceEdgRecognizer.getInstResult fills in.
package com.iflytek.voice.common;

public class EsrSessionInfo {
    /** 0 when the last call succeeded. */
    public int errorCode;
    /** 0 no result, 1 a result (more may follow), 2 the final result of the stream. */
    public int rsltStatus;

    public EsrSessionInfo() {
    }
}
