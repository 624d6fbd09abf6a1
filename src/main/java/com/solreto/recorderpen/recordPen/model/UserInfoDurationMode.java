/*
 * Bundles a message with two nested records, InfoBean and SpaceBean, under plain public fields and
 * accessors with no logic. The outer class and both nested classes implement Serializable, which
 * Java serialization needs for every object it reaches, so a filled instance can be written whole.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class UserInfoDurationMode implements Serializable {

    public InfoBean info;
    public String message;
    public SpaceBean space;

    public InfoBean getInfo() {
        return info;
    }

    public String getMessage() {
        return message;
    }

    public SpaceBean getSpace() {
        return space;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSpace(SpaceBean space) {
        this.space = space;
    }

    public static class InfoBean implements Serializable {
        public String avatar;
        /**
         * A primitive int, so an unset value reads as 0; the class applies no unit or range to it.
         */
        public int timeLength;
        public String username;

        public String getAvatar() {
            return avatar;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Four int fields, 0 until set; nothing here relates remainderSpace to totalSpace, so a caller
     * dividing one by the other must guard against totalSpace being 0.
     */
    public static class SpaceBean implements Serializable {

        public int id;
        public int uid;
        public int remainderSpace;
        public int totalSpace;

        public int getId() {
            return id;
        }

        public int getRemainderSpace() {
            return remainderSpace;
        }

        public int getTotalSpace() {
            return totalSpace;
        }

        public int getUid() {
            return uid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemainderSpace(int remainderSpace) {
            this.remainderSpace = remainderSpace;
        }

        public void setTotalSpace(int totalSpace) {
            this.totalSpace = totalSpace;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
