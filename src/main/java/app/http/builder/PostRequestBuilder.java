/*
 * Builds the POST body from the params and any added files. With no file, the body is a
 * URL-encoded form. Once addFile has been called, it is a multipart form: every param as a text
 * part, followed by the files in the order they were added.
 */
package app.http.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request: a form of the parameters, or a multipart body once a file is added.
 */
public class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {

    private final List<MultipartBody.Part> files = new ArrayList<>();

    public PostRequestBuilder addFile(String name, String filename, File file) {
        // Each file is sent as application/octet-stream. The body reads the file only when the
        // request is written, so the file must still exist at that point.
        files.add(MultipartBody.Part.createFormData(name, filename,
                RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        return this;
    }

    @Override
    protected Request.Builder request() {
        RequestBody body;
        // Params keep their insertion order in both branches, since params is a LinkedHashMap.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (MultipartBody.Part file : files) {
                multipart.addPart(file);
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
