package com.solreto.recorderpen.translate.model;

/**
 * One language of the older picker (Ac_ChangeTransLan, LangSpUtil), parsed from the same JSON as
 * the language list and from the assets zh_language.json and english_language.json. sysLang is the
 * app language it stands for (e.g. en_US).
 */
public class BaiduLanModel {

    public String showName;
    public String sysLang;
    public String nuance_code;
    public String microsoft_code;
    public String baiduCode;
    public String del_flag;
    public boolean keda_canPalySound;
    public transient boolean isSelected = false;

    public String getShowName() {
        return showName;
    }

    public String getSysLang() {
        return sysLang;
    }

    public String getNuance_code() {
        return nuance_code;
    }

    public String getMicrosoft_code() {
        return microsoft_code;
    }

    public String getBaiduCode() {
        return baiduCode;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public boolean getKeda_canPalySound() {
        return keda_canPalySound;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
