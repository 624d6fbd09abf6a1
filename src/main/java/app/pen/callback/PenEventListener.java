/*
 * This interface adds no members to ResultCallback; only its type sets it apart.
 */
package app.pen.callback;

import app.request.ResultCallback;

public interface PenEventListener extends ResultCallback {
}
