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

    /** Puts a client in the radio's place: the start command and the tests hand in the pen stand-in. */
    public static synchronized void setRxBleClient(RxBleClient client) {
        rxBleClient = client;
    }
}
