// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. Kinds of state change reported to CoreListener.
package com.iflytek.edgeAI.core;

public enum ErrType {
    AUTH(0),
    HTTP(1);

    private final int value;

    ErrType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
