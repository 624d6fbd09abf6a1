package com.solreto.recorderpen;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.polidea.rxandroidble2.RxBleClient;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.translate.model.BltContant;

import java.util.List;

import app.refresh.SharedPrefs;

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
        initLanguages();
    }

    /** On the first start the language pair is the first two of the language list (the language screens need both). */
    private void initLanguages() {
        if (SharedPrefs.getObject(this, "askSpName", "sp_translate_model_left") != null) return;
        BltContant.initLang(this);
        List<TranslateLanModel> languages = new Gson().fromJson(BltContant.JSON_TRANSLATION,
                new TypeToken<List<TranslateLanModel>>() { }.getType());
        SharedPrefs.putObject(this, "askSpName", "sp_translate_model_left", languages.get(0));
        SharedPrefs.putObject(this, "askSpName", "sp_translate_model_right", languages.get(1));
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
