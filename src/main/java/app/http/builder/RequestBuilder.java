/*
 * Holds the state that GET and POST builders share. Each setter returns the concrete builder type
 * through self(), so calls chain without casts. build() asks the subclass for its Request.Builder,
 * then adds the tag and headers.
 */
package app.http.builder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.http.HttpClient;
import okhttp3.Request;

/**
 * What every request has: a URL, form or query parameters, headers and a tag.
 */
public abstract class RequestBuilder<B extends RequestBuilder<B>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Values become text through String.valueOf, so a null value becomes "null". A null map is
     * ignored. Calls merge, and a repeated key keeps the last value.
     */
    public B params(HashMap<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return self();
    }

    public B addHeader(String name, String value) {
        // Only one value is kept per name: a second call with the same name replaces the first.
        headers.put(name, value);
        return self();
    }

    protected abstract Request.Builder request();

    public HttpClient.RequestCall build() {
        // Headers are added after request() returns, so a subclass's request() never sees them.
        Request.Builder builder = request().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return new HttpClient.RequestCall(builder.build());
    }
}
