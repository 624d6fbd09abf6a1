// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. One key/value item of a result or event.
package com.iflytek.edgeAI.core;

public class AiResponse {
    private final String key;
    private final byte[] value;

    public AiResponse(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }
}
