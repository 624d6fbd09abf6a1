// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the edge AI
// runtime behind offline translation and speech synthesis. A request: named parameters and texts, built with builder().
package com.iflytek.edgeAI.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class AiRequest {
    private final Map<String, String> params;
    private final Map<String, String> texts;

    private AiRequest(Builder builder) {
        params = new LinkedHashMap<>(builder.params);
        texts = new LinkedHashMap<>(builder.texts);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** No request runs in this stand-in, so there is no handle: null. */
    public AiHandle getHandle() {
        return null;
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> texts = new LinkedHashMap<>();

        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder text(String key, String value) {
            texts.put(key, value);
            return this;
        }

        public AiRequest build() {
            return new AiRequest(this);
        }
    }
}
