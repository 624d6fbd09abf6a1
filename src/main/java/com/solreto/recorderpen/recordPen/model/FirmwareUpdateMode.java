/*
 * Holds a firmware update check reply: status, message, an encrySerialNumber string and an
 * InfoBean with the firmware's versions, link, description, size and times. Both the outer class
 * and InfoBean implement Serializable, and all their fields are strings, primitives or that bean,
 * so the whole object can be written with Java serialization. No field is validated, and info
 * stays null when it is absent.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class FirmwareUpdateMode implements Serializable {

    public String encrySerialNumber;
    public InfoBean info;
    public String message;
    public int status;

    public String getEncrySerialNumber() {
        return encrySerialNumber;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setEncrySerialNumber(String encrySerialNumber) {
        this.encrySerialNumber = encrySerialNumber;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Implements Serializable as well, so a FirmwareUpdateMode holding it serializes without
     * tripping on the nested object.
     */
    public static class InfoBean implements Serializable {

        public long createTime;
        public String currentVersion;
        public String description;
        public String firmwareUrl;
        public int isPromote;
        public long modifyTime;
        /**
         * newVersion is a float while currentVersion is a String, so comparing them needs
         * currentVersion parsed first. A float keeps about seven significant digits and no
         * trailing zeros, so 1.10 and 1.1 read as the same value.
         */
        public float newVersion;
        public long size;

        public long getCreateTime() {
            return createTime;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public String getDescription() {
            return description;
        }

        public String getFirmwareUrl() {
            return firmwareUrl;
        }

        public int getIsPromote() {
            return isPromote;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public float getNewVersion() {
            return newVersion;
        }

        public long getSize() {
            return size;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFirmwareUrl(String firmwareUrl) {
            this.firmwareUrl = firmwareUrl;
        }

        public void setIsPromote(int isPromote) {
            this.isPromote = isPromote;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setNewVersion(float newVersion) {
            this.newVersion = newVersion;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
