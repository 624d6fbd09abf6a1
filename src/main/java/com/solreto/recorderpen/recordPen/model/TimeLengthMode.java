/*
 * Groups three records of the same TimeLengthDTO type under the slots offline, serialNumInfo and
 * online, with accessors and a toString that lists every field. Both classes implement
 * Serializable, which Java serialization needs for the nested objects as well as the outer one;
 * any slot may be null.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class TimeLengthMode implements Serializable {

    public TimeLengthDTO offline;
    public TimeLengthDTO serialNumInfo;
    public TimeLengthDTO online;

    public TimeLengthDTO getOffline() {
        return offline;
    }

    public void setOffline(TimeLengthDTO offline) {
        this.offline = offline;
    }

    public TimeLengthDTO getSerialNumInfo() {
        return serialNumInfo;
    }

    public void setSerialNumInfo(TimeLengthDTO serialNumInfo) {
        this.serialNumInfo = serialNumInfo;
    }

    public TimeLengthDTO getOnline() {
        return online;
    }

    public void setOnline(TimeLengthDTO online) {
        this.online = online;
    }

    @Override
    public String toString() {
        // Built by string concatenation, which calls each slot's TimeLengthDTO.toString; an empty
        // slot prints as null, e.g. offline=null.
        return "TimeLengthMode{" +
                "offline=" + offline +
                ", serialNumInfo=" + serialNumInfo +
                ", online=" + online +
                '}';
    }

    public static class TimeLengthDTO implements Serializable {

        /**
         * Four int fields and one long, all 0 until set, so a 0 here cannot be told apart from a
         * field that was never filled.
         */
        public int status;
        public int isBind;
        public String key;
        public int isLifetime;
        public long endTime;

        public long getEndTime() {
            return endTime;
        }

        public int getIsBind() {
            return isBind;
        }

        public int getIsLifetime() {
            return isLifetime;
        }

        public String getKey() {
            return key;
        }

        public int getStatus() {
            return status;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setIsBind(int isBind) {
            this.isBind = isBind;
        }

        public void setIsLifetime(int isLifetime) {
            this.isLifetime = isLifetime;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // A null key prints inside quotes as key='null', so the text alone cannot tell a
            // missing key from the four-letter string null.
            return "TimeLengthDTO{" +
                    "endTime=" + endTime +
                    ", status=" + status +
                    ", isBind=" + isBind +
                    ", key='" + key + '\'' +
                    ", isLifetime=" + isLifetime +
                    '}';
        }
    }
}
