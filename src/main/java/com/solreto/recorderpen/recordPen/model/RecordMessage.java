/*
 * Holds one mutable message record with location, sender and receiver details, server and task
 * ids, text and translated content, a local voice path with a playing flag, transfer sizes and
 * language codes. Most getters return their field unchanged. getAddress, getContent and getName
 * map null or empty to an empty string, and getVoicePath maps null to one. The fields are public,
 * so direct reads bypass those defaults. The class has no logic beyond its two constructors and
 * its accessors.
 */
package com.solreto.recorderpen.recordPen.model;

import android.text.TextUtils;

import java.io.Serializable;

public class RecordMessage implements Serializable {

    /**
     * The four state codes are 0, 1, 2 and 4, and no constant uses 3. Nothing in this class checks
     * that state holds one of them.
     */
    public static final int MSG_STATE_UNKNOWN = 0;

    public static final int MSG_STATE_SUCCESS = 1;

    public static final int MSG_STATE_SUSPEND = 2;

    public static final int MSG_STATE_RECORDING = 4;

    public String address;
    /**
     * latitude and longitude default to 0.0, so these fields alone cannot tell an unset location
     * from one at coordinates 0,0.
     */
    public double latitude;
    public double longitude;

    //发送人和接收人相关
    public String fromUserName;
    public String fromUserAvatar;
    public String toUserName;
    public String toUserAvatar;
    public int isTemporary;

    /**
     * Boxed Long, so id is null until set, unlike the primitive long fields, which start at 0.
     */
    public Long id;
    public String taskId;
    public int fromBle;
    public int fromCloud;
    public String content;
    /**
     * Boxed Boolean, like isSend, so both can be null as well as true or false. Unboxing either in
     * a condition while it is null throws NullPointerException.
     */
    public Boolean sendSucces;  //是否发送成功
    public String overdueTime;  //文件过期时间
    public Boolean isSend;   //是否发送
    public String createTime;
    public String updateTime;
    public String isNew;


    /**
     * Defaults to 3 for objects made with the no-argument constructor. The other constructor
     * overwrites it with its type argument.
     */
    public int type = 3;
    public int state; //状态
    public String uid;

    public long seconds;//时长
    public String voicePath;//语音文件本地路径
    public boolean isPlaying;//语音是否正在播放

    public String downloadUrl; //下载路径
    public String convertLang;
    public String completedTaskId;

    public String name;
    public String transContent;
    public String microsoftTranslatorCode;
    public String microsoftTranslatorCodeTo;
    public String micsoftCode;
    public String micsoftCodeTo;
    /**
     * progress, totalSize and receiveSize are independent longs. No method here derives progress
     * from the two sizes or keeps receiveSize within totalSize.
     */
    public long progress;
    public String cliendId;
    public long cloudFileSize;

    public String nuanceCode;

    public String nuanceCodeTo;

    public long totalSize;
    public long receiveSize;

    /**
     * Stored as a String, unlike cloudFileSize and totalSize, which are longs.
     */
    public String voiceFileSize;  //语音文件大小
    public String lessContent;

    public int isConvert = 0;

    public long uploadTime;

    /**
     * Leaves every field at its default: type 3, isConvert 0, other numbers 0, booleans false and
     * references null, including voicePath.
     */
    public RecordMessage() {
    }

    /**
     * Sets only the listed fields, so fromUserName, id, taskId and the rest stay at their
     * defaults. It also resets seconds to 0, voicePath to an empty string and isPlaying to false.
     */
    public RecordMessage(int type, int state, String uid, String fromUserAvatar,
            String toUserName, String toUserAvatar, String content, Boolean isSend, Boolean sendSucces, String createTime) {

        this.type = type;
        this.state = state;
        this.uid = uid;
        this.fromUserAvatar = fromUserAvatar;
        this.toUserName = toUserName;
        this.toUserAvatar = toUserAvatar;
        this.content = content;
        this.isSend = isSend;
        this.sendSucces = sendSucces;
        this.createTime = createTime;

        this.seconds = 0;
        this.voicePath = "";
        this.isPlaying = false;
    }


    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so both return an empty
     * string. Whitespace-only text is returned unchanged.
     */
    public String getAddress() {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        return address;
    }

    public String getCliendId() {
        return cliendId;
    }

    public long getCloudFileSize() {
        return cloudFileSize;
    }

    public String getCompletedTaskId() {
        return completedTaskId;
    }

    /**
     * Same rule as getAddress, so callers can call length() on the result without a null check.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public String getConvertLang() {
        return convertLang;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getFromBle() {
        return fromBle;
    }

    public int getFromCloud() {
        return fromCloud;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public Long getId() {
        return id;
    }

    public int getIsConvert() {
        return isConvert;
    }

    public String getIsNew() {
        return isNew;
    }

    public Boolean getIsSend() {
        return isSend;
    }

    public int getIsTemporary() {
        return isTemporary;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLessContent() {
        return lessContent;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMicrosoftTranslatorCode() {
        return microsoftTranslatorCode;
    }

    public String getMicrosoftTranslatorCodeTo() {
        return microsoftTranslatorCodeTo;
    }

    public String getMicsoftCode() {
        return micsoftCode;
    }

    public String getMicsoftCodeTo() {
        return micsoftCodeTo;
    }

    /**
     * Follows the same null-or-empty rule as getAddress and getContent, so the result is never
     * null.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public String getNuanceCode() {
        return nuanceCode;
    }

    public String getNuanceCodeTo() {
        return nuanceCodeTo;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public long getReceiveSize() {
        return receiveSize;
    }

    public long getSeconds() {
        return seconds;
    }

    public Boolean getSendSucces() {
        return sendSucces;
    }

    public int getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public String getToUserName() {
        return toUserName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getTransContent() {
        return transContent;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getVoiceFileSize() {
        return voiceFileSize;
    }

    /**
     * Unlike getAddress, this checks only for null, so the result is never null but may still be
     * empty.
     */
    public String getVoicePath() {
        return voicePath == null ? "" : voicePath;
    }


    /**
     * Follows the boolean bean convention together with setPlaying, exposing the property as
     * playing rather than isPlaying.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCliendId(String cliendId) {
        this.cliendId = cliendId;
    }

    /**
     * Overloads setCloudFileSize(long). A Long object argument selects this version and is
     * unboxed, so null throws NullPointerException, while a long primitive selects the other
     * version.
     */
    public void setCloudFileSize(Long cloudFileSize) {
        this.cloudFileSize = cloudFileSize;
    }

    public void setCompletedTaskId(String completedTaskId) {
        this.completedTaskId = completedTaskId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConvertLang(String convertLang) {
        this.convertLang = convertLang;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFromBle(int fromBle) {
        this.fromBle = fromBle;
    }

    public void setFromCloud(int fromCloud) {
        this.fromCloud = fromCloud;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsConvert(int isConvert) {
        this.isConvert = isConvert;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsSend(Boolean isSend) {
        this.isSend = isSend;
    }

    public void setIsTemporary(int isTemporary) {
        this.isTemporary = isTemporary;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLessContent(String lessContent) {
        this.lessContent = lessContent;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMicrosoftTranslatorCode(String microsoftTranslatorCode) {
        this.microsoftTranslatorCode = microsoftTranslatorCode;
    }

    public void setMicrosoftTranslatorCodeTo(String microsoftTranslatorCodeTo) {
        this.microsoftTranslatorCodeTo = microsoftTranslatorCodeTo;
    }

    public void setMicsoftCode(String micsoftCode) {
        this.micsoftCode = micsoftCode;
    }

    public void setMicsoftCodeTo(String micsoftCodeTo) {
        this.micsoftCodeTo = micsoftCodeTo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNuanceCode(String nuanceCode) {
        this.nuanceCode = nuanceCode;
    }

    public void setNuanceCodeTo(String nuanceCodeTo) {
        this.nuanceCodeTo = nuanceCodeTo;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    /**
     * Writes the same isPlaying field that the ten-argument constructor resets to false.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setReceiveSize(long receiveSize) {
        this.receiveSize = receiveSize;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public void setSendSucces(Boolean sendSucces) {
        this.sendSucces = sendSucces;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setVoiceFileSize(String voiceFileSize) {
        this.voiceFileSize = voiceFileSize;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    /**
     * Primitive overload, chosen for long arguments such as 1024L. Int arguments also land here by
     * widening, for example setCloudFileSize(5).
     */
    public void setCloudFileSize(long cloudFileSize) {
        this.cloudFileSize = cloudFileSize;
    }
}
