// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. An opaque handle of a running request; this stand-in hands none out.
package com.iflytek.edgeAI.core;

public final class AiHandle {
    private AiHandle() {
    }
}
