/*
 * Receives a request's outcome: the decoded model, a server error code and message, or a transport
 * failure.
 */
package app.request;

import com.solreto.recorderpen.core.model.BaseModel;

public interface ResultCallback {

    void onSuccess(BaseModel baseModel, int requestCode);

    void onError(int code, String msg, int requestCode);

    void onFailed(int requestCode);

    void onComplete();

    String getErrorMessage(int code);
}
