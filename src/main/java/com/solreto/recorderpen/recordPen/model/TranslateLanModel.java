/*
 * Describes one language entry as a Serializable record: display fields, many per-service code
 * fields, menu links by id, and a few UI-state flags. Every field has a getter and setter that
 * read or write it with no checks or conversion. Three fields are transient, so Java serialization
 * writes the rest and drops those three, which come back as false or null.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class TranslateLanModel implements Serializable {
    /**
     * Empty no-arg constructor; fields start at Java defaults (0, null, false), with offlineCanUse
     * and isSelected also set to false by their initializers.
     */
    public TranslateLanModel() {
    }

    public int id;
    public String flagCode;//国旗代号

    /**
     * kedaOffAsrCode and baiduAsrCode are int while the other code fields are String, so an unset
     * int code reads as 0 and cannot be told from a real 0, whereas an unset String code is null.
     */
    public int kedaOffAsrCode; //科大讯飞离线ASR
    public String name;//语言的名称,
    public String showName;
    public String region;
    public String googleAsrCode;//google语音识别代号,
    public int baiduAsrCode;//百度语音识别代号,
    public String kedaAsrCode;//科大讯飞语音识别代号，
    public String microsoftAsrCode;//微软语音识别代号
    public String googleMtCode; // 谷歌翻译代号
    public String microsoftMtCode;//微软翻译代号
    public String baiduMtCode;//百度翻译代号

    public String kedaOffMtCode;//翻译代号
    public String googleTtsCode;//googletts代号,
    public String microsoftTtsMan;//微软语音合成代号(男)
    public String microsoftTtsFemale;//微软语音合成代号(女)
    public String googleTtsMan;//谷歌语音合成代号(男)
    public String googleTtsFemale;//谷歌语音合成代号(女)
    /**
     * Transient fields are skipped by Java serialization, and field initializers do not run on
     * deserialization, so after a round trip this is false whatever it held before; isSelected
     * behaves the same way.
     */
    public transient boolean offlineCanUse = false;//离线是否可用
    /**
     * Transient, so a serialized copy never carries this object and comes back with it null; its
     * type need not be Serializable for this class to serialize.
     */
    public transient PurchaseDownloadMode.ResourceInfoBean resourceInfoBean;
    public int parentId;
    /**
     * Unlike offlineCanUse, this flag is not transient, so it survives serialization; the two are
     * independent fields and no code here keeps them in step.
     */
    public boolean supportOffline;//是否支持离线语言,
    public String showInputTextHint;//输入区提示语言,
    /**
     * The setters for this and isSelected drop the is prefix: isCommon()/setCommon(boolean),
     * isSelected()/setSelected(boolean).
     */
    public boolean isCommon;//是否为常用语言,
    public int childId;//对应二级菜单
    public transient boolean isSelected = false;

    public String getFlagCode() {
        return flagCode;
    }

    public int getKedaOffAsrCode() {
        return kedaOffAsrCode;
    }

    public void setKedaOffAsrCode(int kedaOffAsrCode) {
        this.kedaOffAsrCode = kedaOffAsrCode;
    }

    public boolean isOfflineCanUse() {
        return offlineCanUse;
    }

    public void setOfflineCanUse(boolean offlineCanUse) {
        this.offlineCanUse = offlineCanUse;
    }

    public PurchaseDownloadMode.ResourceInfoBean getResourceInfoBean() {
        return resourceInfoBean;
    }

    public void setResourceInfoBean(PurchaseDownloadMode.ResourceInfoBean resourceInfoBean) {
        this.resourceInfoBean = resourceInfoBean;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setFlagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    public int getBaiduAsrCode() {
        return baiduAsrCode;
    }

    public void setBaiduAsrCode(int baiduAsrCode) {
        this.baiduAsrCode = baiduAsrCode;
    }

    public String getBaiduMtCode() {
        return baiduMtCode;
    }

    public void setBaiduMtCode(String baiduMtCode) {
        this.baiduMtCode = baiduMtCode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGoogleAsrCode() {
        return this.googleAsrCode;
    }

    public void setGoogleAsrCode(String googleAsrCode) {
        this.googleAsrCode = googleAsrCode;
    }

    public String getKedaAsrCode() {
        return kedaAsrCode;
    }

    public void setKedaAsrCode(String kedaAsrCode) {
        this.kedaAsrCode = kedaAsrCode;
    }

    public String getMicrosoftAsrCode() {
        return this.microsoftAsrCode;
    }

    public void setMicrosoftAsrCode(String microsoftAsrCode) {
        this.microsoftAsrCode = microsoftAsrCode;
    }

    public String getGoogleMtCode() {
        return this.googleMtCode;
    }

    public void setGoogleMtCode(String googleMtCode) {
        this.googleMtCode = googleMtCode;
    }

    public String getMicrosoftMtCode() {
        return this.microsoftMtCode;
    }

    public void setMicrosoftMtCode(String microsoftMtCode) {
        this.microsoftMtCode = microsoftMtCode;
    }

    public String getGoogleTtsCode() {
        return this.googleTtsCode;
    }

    public void setGoogleTtsCode(String googleTtsCode) {
        this.googleTtsCode = googleTtsCode;
    }

    public String getMicrosoftTtsMan() {
        return this.microsoftTtsMan;
    }

    public void setMicrosoftTtsMan(String microsoftTtsMan) {
        this.microsoftTtsMan = microsoftTtsMan;
    }

    public String getMicrosoftTtsFemale() {
        return this.microsoftTtsFemale;
    }

    public void setMicrosoftTtsFemale(String microsoftTtsFemale) {
        this.microsoftTtsFemale = microsoftTtsFemale;
    }

    public String getGoogleTtsMan() {
        return this.googleTtsMan;
    }

    public void setGoogleTtsMan(String googleTtsMan) {
        this.googleTtsMan = googleTtsMan;
    }

    public String getGoogleTtsFemale() {
        return this.googleTtsFemale;
    }

    public void setGoogleTtsFemale(String googleTtsFemale) {
        this.googleTtsFemale = googleTtsFemale;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSupportOffline(boolean supportOffline) {
        this.supportOffline = supportOffline;
    }

    public String getShowInputTextHint() {
        return this.showInputTextHint;
    }

    public void setShowInputTextHint(String showInputTextHint) {
        this.showInputTextHint = showInputTextHint;
    }

    public int getChildId() {
        return this.childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isCommon() {
        return isCommon;
    }

    public void setCommon(boolean common) {
        isCommon = common;
    }

    public boolean isSupportOffline() {
        return supportOffline;
    }

    public String getKedaOffMtCode() {
        return kedaOffMtCode;
    }

    public void setKedaOffMtCode(String kedaOffMtCode) {
        this.kedaOffMtCode = kedaOffMtCode;
    }
}
