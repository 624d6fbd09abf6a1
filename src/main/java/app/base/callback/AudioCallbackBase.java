/*
 * Declares no members of its own; it only gives ResultCallback an audio-specific type name.
 */
package app.base.callback;

import app.request.ResultCallback;

public interface AudioCallbackBase extends ResultCallback {
}
