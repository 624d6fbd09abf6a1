/*
 * Returns this device's ANDROID_ID, read through the app context. AskApplication's onCreate must
 * have run first.
 */
package app.refresh;

import android.provider.Settings;

import com.solreto.recorderpen.AskApplication;

/**
 * Identifies this phone to the server.
 */
public class DeviceHelper {

    public static String getDeviceSerial() {
        return Settings.Secure.getString(AskApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
