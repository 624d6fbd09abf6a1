// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. The runtime's entry: its licence check always
// refuses. initEntry reports AUTH with a nonzero code to every CoreListener (one registered later
// hears it when it registers), and AiHelper runs no engine, so offline MT/TTS never runs. No
// parameter, key or setting changes that.
package com.iflytek.edgeAI.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JLibrary {

    /** The code of a refused licence check. */
    static final int AUTH_REFUSED = 10001;

    private static final JLibrary INSTANCE = new JLibrary();

    private final List<CoreListener> coreListeners = new ArrayList<>();
    private final List<AiResponseListener> responseListeners = new ArrayList<>();
    private boolean refused;

    public static JLibrary getInst() {
        return INSTANCE;
    }

    /** Checks the licence, which always fails, and reports it. */
    public void initEntry(Context context, Params params) {
        List<CoreListener> told;
        synchronized (this) {
            refused = true;
            told = new ArrayList<>(coreListeners);
        }
        for (CoreListener l : told) {
            l.onAuthStateChange(ErrType.AUTH, AUTH_REFUSED);
        }
    }

    public void registerListener(CoreListener listener) {
        boolean tell;
        synchronized (this) {
            coreListeners.add(listener);
            tell = refused;
        }
        if (tell) {
            listener.onAuthStateChange(ErrType.AUTH, AUTH_REFUSED);
        }
    }

    public synchronized void registerListener(AiResponseListener listener) {
        responseListeners.add(listener);
    }

    /** No device id is issued without a licence: "". */
    public String getDeviceId() {
        return "";
    }

    public static class Params {
        private Params() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public Builder appId(String appId) {
                return this;
            }

            public Builder apiKey(String apiKey) {
                return this;
            }

            public Builder apiSecret(String apiSecret) {
                return this;
            }

            public Builder workDir(String workDir) {
                return this;
            }

            public Builder logOpen(boolean logOpen) {
                return this;
            }

            public Builder authInterval(int authInterval) {
                return this;
            }

            public Params build() {
                return new Params();
            }
        }
    }
}
