/*
 * Extends ResultCallback with a pause hook and accessors for a device's name and id.
 */
package app.pen.callback;

import app.request.ResultCallback;

public interface PenCallback extends ResultCallback{
     void pause();
     String getDeviceName();
     String getDeviceId();
}
