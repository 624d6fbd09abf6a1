package com.solreto.recorderpen;

import android.app.Application;
import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

/**
 * The app's Application: one app context for every caller, and one BLE client for the pen.
 */
public class AskApplication extends Application {

    private static AskApplication instance;
    private static RxBleClient rxBleClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static synchronized RxBleClient getRxBleClient(Context context) {
        if (rxBleClient == null) {
            rxBleClient = RxBleClient.create(context.getApplicationContext());
        }
        return rxBleClient;
    }
}
