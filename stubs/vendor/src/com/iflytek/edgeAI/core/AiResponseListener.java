// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. Results, events and errors of requests.
package com.iflytek.edgeAI.core;

import java.util.List;

public interface AiResponseListener {
    void onEvent(String abilityId, int requestId, int eventType, List<AiResponse> eventData, Object userData);

    void onResult(String abilityId, int requestId, List<AiResponse> results, Object userData);

    void onError(String abilityId, int requestId, int errCode, String errInfo, Object userData);
}
