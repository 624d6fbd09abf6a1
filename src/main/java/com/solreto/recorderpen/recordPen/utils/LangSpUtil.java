/*
 * Produces BaiduLanModel language settings in one of two ways. They are either parsed from a fixed
 * asset JSON file for Chinese or English, or picked from the shared language list in
 * BltContant.JSON_TRANSLATION by the default language stored in preferences.
 */
package com.solreto.recorderpen.recordPen.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.translate.model.BaiduLanModel;
import com.solreto.recorderpen.translate.model.BltContant;

import app.refresh.SharedPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LangSpUtil {
    /**
     * 创建中文模式
     */
    public static BaiduLanModel createZhMode(Context mContext) {
        // The asset holds one JSON object, which Gson maps straight to a BaiduLanModel.
        String locationLanguage = BltContant.getAssetsJsonStr("zh_language.json", mContext);
        Gson gson = new Gson();
        return gson.fromJson(locationLanguage, BaiduLanModel.class);
    }

    /**
     * 创建英文模式
     */
    public static BaiduLanModel createEnglishMode(Context mContext) {
        String locationLanguage = BltContant.getAssetsJsonStr("english_language.json", mContext);
        Gson gson = new Gson();
        return gson.fromJson(locationLanguage, BaiduLanModel.class);
    }

    /**
     * 选择当前语言
     */
    public static BaiduLanModel getCurrentLangMode(Context mContext) {
        // languageData is read again after initLang runs.
        String languageData = BltContant.JSON_TRANSLATION;
        if (languageData == null) {
            BltContant.initLang(AskApplication.getContext());
            languageData = BltContant.JSON_TRANSLATION;
        }
        Type type = new TypeToken<ArrayList<BaiduLanModel>>() {
        }.getType();
        // The shared string is a JSON array, so a TypeToken is needed to get an ArrayList of
        // models.
        ArrayList<BaiduLanModel> baiduLanModels = new Gson().fromJson(languageData, type);

        String defaultLanguage = SharedPrefs.getString("askSpName", "defaultLanguage");
        if (TextUtils.isEmpty(defaultLanguage)){
            defaultLanguage = "en_US";
        }
        if (baiduLanModels != null) {
            // Returns the first model whose getSysLang() equals the stored default, or en_US when
            // that is unset. With no match or a null list the result is null, so callers must
            // handle null.
            for (int i = 0; i < baiduLanModels.size(); i++) {
                BaiduLanModel baiduLanModel = baiduLanModels.get(i);
                if (TextUtils.equals(defaultLanguage, baiduLanModel.getSysLang())){ //找到匹配的默认语言
                    return baiduLanModel;
                }
            }
        }

        return null;
    }
}
