/*
 * Models a detail response with an int status, a String message and one FileobjBean describing a
 * file: its ids, title, creation time, place, length, size, content and translated content. The
 * outer class is Serializable, and its toString shows fileobj and message. FileobjBean's toString
 * lists every field. Values such as timelength, createtime and fileSize are kept as Strings, so
 * any arithmetic on them needs parsing by the caller.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class RecordDetail implements Serializable {

    public FileobjBean fileobj;
    public String message;
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public FileobjBean getFileobj() {
        return fileobj;
    }

    public String getMessage() {
        return message;
    }

    public void setFileobj(FileobjBean fileobj) {
        this.fileobj = fileobj;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Omits status, so two details that differ only in status print the same. fileobj is printed
     * through FileobjBean.toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "RecordDetail{" +
                "fileobj=" + fileobj +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Plain holder with public fields. No value is checked, trimmed or defaulted, so an unset
     * String stays null and isConvert stays 0.
     */
    public static class FileobjBean {

        public String voice;

        public String fileid;
        public String title;
        public String createtime;
        public String place;
        /**
         * Kept as a String, not a number, so comparing or summing lengths needs a parse that can
         * fail on malformed text.
         */
        public String timelength;
        public int isConvert;

        public String content;

        public String fileSize;//文件大小

        /**
         * Typed as Object, so any value may be stored, and callers must check its runtime type
         * before casting. toString prints it through its own toString.
         */
        public Object fromble;

        public String taskId;

        public String translateContent;

        public String field2;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getField2() {
            return field2;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getFileid() {
            return fileid;
        }

        public Object getFromble() {
            return fromble;
        }

        public int getIsConvert() {
            return isConvert;
        }

        public String getPlace() {
            return place;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTimelength() {
            return timelength;
        }

        public String getTitle() {
            return title;
        }

        public String getTranslateContent() {
            return translateContent;
        }

        public String getVoice() {
            return voice;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setField2(String field2) {
            this.field2 = field2;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public void setFromble(Object fromble) {
            this.fromble = fromble;
        }

        public void setIsConvert(int isConvert) {
            this.isConvert = isConvert;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTimelength(String timelength) {
            this.timelength = timelength;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTranslateContent(String translateContent) {
            this.translateContent = translateContent;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        /**
         * Concatenates all thirteen fields. A null String appears as 'null', for example
         * title='null', and fromble is printed without quotes because it need not be a String.
         */
        @Override
        public String toString() {
            return "FileobjBean{" +
                    "fileid='" + fileid + '\'' +
                    ", title='" + title + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", place='" + place + '\'' +
                    ", timelength='" + timelength + '\'' +
                    ", isConvert=" + isConvert +
                    ", content='" + content + '\'' +
                    ", voice='" + voice + '\'' +
                    ", fileSize='" + fileSize + '\'' +
                    ", fromble=" + fromble +
                    ", taskId='" + taskId + '\'' +
                    ", translateContent='" + translateContent + '\'' +
                    ", field2='" + field2 + '\'' +
                    '}';
        }
    }
}
