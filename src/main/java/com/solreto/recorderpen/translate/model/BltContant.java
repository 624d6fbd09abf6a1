package com.solreto.recorderpen.translate.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The language list: JSON_TRANSLATION holds the assets' language.json (a list of
 * TranslateLanModel, each with the country it is named after) once initLang has run. The lookups by
 * flag code (or nuance code) load it themselves and answer "" for a code that is not listed.
 */
public class BltContant {

    public static String JSON_TRANSLATION;

    /** The fields of a language.json entry that the lookups below read. */
    static class Entry {
        String flagCode;
        String nuance_code;
        String showName;
        String country;
        String region;
    }

    public static void initLang(Context context) {
        JSON_TRANSLATION = getAssetsJsonStr("language.json", context);
    }

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String getAssetsJsonStr(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCountryName(Context context, String flagCode) {
        Entry e = find(context, flagCode);
        return e == null || e.country == null ? "" : e.country;
    }

    public static String getRegion(Context context, String flagCode) {
        Entry e = find(context, flagCode);
        return e == null || e.region == null ? "" : e.region;
    }

    /** The download dialog's question for the language's offline pack. */
    public static String getOfflineDownload(Context context, String flagCode) {
        return context.getString(R.string.offline_pack_download, showName(context, flagCode));
    }

    /** The download dialog's text while the language's offline pack downloads. */
    public static String getOfflineDownloading(Context context, String flagCode) {
        return context.getString(R.string.offline_pack_downloading, showName(context, flagCode));
    }

    private static String showName(Context context, String flagCode) {
        Entry e = find(context, flagCode);
        return e == null || e.showName == null ? flagCode : e.showName;
    }

    private static Entry find(Context context, String flagCode) {
        if (JSON_TRANSLATION == null) {
            initLang(context);
        }
        ArrayList<Entry> list = new Gson().fromJson(JSON_TRANSLATION, new TypeToken<ArrayList<Entry>>() {
        }.getType());
        if (list != null && flagCode != null) {
            for (Entry e : list) {
                if (flagCode.equals(e.flagCode) || flagCode.equals(e.nuance_code)) {
                    return e;
                }
            }
        }
        return null;
    }
}
