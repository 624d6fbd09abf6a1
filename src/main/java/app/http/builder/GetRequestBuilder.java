/*
 * Turns the url and params into a GET request. Each param is URL-encoded and appended to the query
 * in insertion order, after any query the url already has. For example, ".../list?a=1" with param
 * b=2 becomes ".../list?a=1&b=2".
 */
package app.http.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request; the parameters go into the query string.
 */
public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {

    @Override
    protected Request.Builder request() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(httpUrl.build()).get();
    }
}
