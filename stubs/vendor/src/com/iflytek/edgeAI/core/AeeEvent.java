// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. Event types of AiResponseListener.onEvent.
package com.iflytek.edgeAI.core;

public enum AeeEvent {
    AEE_EVENT_END(1),
    AEE_EVENT_PROGRESS(2);

    private final int value;

    AeeEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
