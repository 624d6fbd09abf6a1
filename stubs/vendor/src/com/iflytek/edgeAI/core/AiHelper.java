// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. Engines run only after a passed licence check,
// which this stand-in never gives: every call answers JLibrary.AUTH_REFUSED and no result or
// event is delivered.
package com.iflytek.edgeAI.core;

public class AiHelper {

    private static final AiHelper INSTANCE = new AiHelper();

    public static AiHelper getInst() {
        return INSTANCE;
    }

    public int engineInit(String abilityId, AiRequest request) {
        return JLibrary.AUTH_REFUSED;
    }

    public int oneShot(String abilityId, AiRequest request, Object userData) {
        return JLibrary.AUTH_REFUSED;
    }

    public int end(AiHandle handle) {
        return JLibrary.AUTH_REFUSED;
    }
}
