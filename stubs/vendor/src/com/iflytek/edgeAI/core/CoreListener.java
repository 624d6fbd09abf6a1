// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. Licence (AUTH) and network (HTTP) state changes; code 0 means success.
package com.iflytek.edgeAI.core;

public interface CoreListener {
    void onAuthStateChange(ErrType type, int code);
}
