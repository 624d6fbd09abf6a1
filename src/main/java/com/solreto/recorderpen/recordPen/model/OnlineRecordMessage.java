/*
 * Models one page of a cloud file listing: paging counters, a message and a list of FilelistBean
 * entries. Each entry carries one cloud file's metadata, and convertLocal copies that metadata
 * into a new RecordMessage for local use. The page, its entries and ArrayList all implement
 * Serializable, so a whole page can be written with Java serialization. toString on the page calls
 * toString on each entry through the list, which helps in logs but can grow large.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineRecordMessage implements Serializable {

    /**
     * Paging values are stored as given; nothing here checks that pageNum, nextPage, pageSize and
     * counts agree with each other or with the size of filelist.
     */
    public int nextPage;
    public int counts;
    public int pageSize;
    public String message;
    public int pageNum;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances; it
     * is null until set.
     */
    public ArrayList<FilelistBean> filelist;

    public int getCounts() {
        return counts;
    }

    public ArrayList<FilelistBean> getFilelist() {
        return filelist;
    }

    public String getMessage() {
        return message;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setFilelist(ArrayList<FilelistBean> filelist) {
        this.filelist = filelist;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * ArrayList.toString prints entries in brackets separated by commas, so two entries give
     * filelist=[FilelistBean{...}, FilelistBean{...}], and a missing list prints filelist=null.
     */
    @Override
    public String toString() {
        return "OnlineRecordMessage{" +
                "nextPage=" + nextPage +
                ", counts=" + counts +
                ", pageSize=" + pageSize +
                ", message='" + message + '\'' +
                ", pageNum=" + pageNum +
                ", filelist=" + filelist +
                '}';
    }

    /**
     * One file in the listing; numbers default to 0 and strings to null when the response leaves
     * them out.
     */
    public static class FilelistBean implements Serializable {

        public String voice;
        public String fromble;
        public int isDelete;
        public String htmlUrl;
        public String title;
        public long uploadTime;
        public String content;
        public int uid;
        public long timeLength;
        public long modifyTime;
        public long createTime;
        public long fileSize;
        /**
         * id is a String while uid is an int, and convertLocal forwards only id.
         */
        public String id;
        public String place;
        public String taskId;
        public int isConvert;
        public int type;
        public int isTemporary;

        public String field2;//过期删除的时间
        /**
         * Builds a fresh RecordMessage from the argument's values, not from this instance's
         * fields. Every result gets fromCloud 1, state 1 and isNew "0" whatever the input. Renamed
         * mappings: id goes to cliendId, title to name, voice to downloadUrl, place to address,
         * timeLength to seconds and field2 to overdueTime. uid, isDelete, htmlUrl, fromble and
         * modifyTime are not carried over.
         */
        public RecordMessage convertLocal(FilelistBean cloudFileBean) {


            // A null argument throws NullPointerException at the first getter call on it, before
            // any value is copied.
            RecordMessage recordMessage = new RecordMessage();
            recordMessage.setFromCloud(1);
            recordMessage.setState(1);
            recordMessage.setCloudFileSize(cloudFileBean.getFileSize());
            recordMessage.setCliendId(cloudFileBean.getId());
            recordMessage.setIsNew("0");
            recordMessage.setContent(cloudFileBean.getContent());
            recordMessage.setSeconds(cloudFileBean.getTimeLength());
            recordMessage.setAddress(cloudFileBean.getPlace());
            recordMessage.setName(cloudFileBean.getTitle());
            recordMessage.setDownloadUrl(cloudFileBean.getVoice());
            recordMessage.setTaskId(cloudFileBean.getTaskId());
            recordMessage.setIsConvert(cloudFileBean.getIsConvert());
            recordMessage.setUploadTime(cloudFileBean.getUploadTime());
            recordMessage.setIsTemporary(cloudFileBean.getIsTemporary());
            recordMessage.setType(cloudFileBean.getType());
            // Times are turned into text with String.valueOf, so a createTime of 42 becomes "42".
            // updateTime comes from uploadTime, not modifyTime, so the same upload value is set
            // both as a long and as text.
            recordMessage.setCreateTime(String.valueOf(cloudFileBean.getCreateTime()));
            recordMessage.setUpdateTime(String.valueOf(cloudFileBean.getUploadTime()));
            recordMessage.setOverdueTime(cloudFileBean.getField2());
            return recordMessage;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getField2() {
            return field2;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFromble() {
            return fromble;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public String getId() {
            return id;
        }

        public int getIsConvert() {
            return isConvert;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getIsTemporary() {
            return isTemporary;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getPlace() {
            return place;
        }

        public String getTaskId() {
            return taskId;
        }

        public long getTimeLength() {
            return timeLength;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public String getVoice() {
            return voice;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setField2(String field2) {
            this.field2 = field2;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setFromble(String fromble) {
            this.fromble = fromble;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsConvert(int isConvert) {
            this.isConvert = isConvert;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsTemporary(int isTemporary) {
            this.isTemporary = isTemporary;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTimeLength(long timeLength) {
            this.timeLength = timeLength;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        /**
         * Lists every field, with field2 last. String fields sit in single quotes, so a null shows
         * as 'null' and an empty string as ''.
         */
        @Override
        public String toString() {
            return "FilelistBean{" +
                    "voice='" + voice + '\'' +
                    ", fromble='" + fromble + '\'' +
                    ", isDelete=" + isDelete +
                    ", htmlUrl='" + htmlUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", uploadTime=" + uploadTime +
                    ", content='" + content + '\'' +
                    ", uid=" + uid +
                    ", timeLength=" + timeLength +
                    ", modifyTime=" + modifyTime +
                    ", createTime=" + createTime +
                    ", fileSize=" + fileSize +
                    ", id='" + id + '\'' +
                    ", place='" + place + '\'' +
                    ", taskId='" + taskId + '\'' +
                    ", isConvert=" + isConvert +
                    ", type=" + type +
                    ", isTemporary=" + isTemporary +
                    ", field2='" + field2 + '\'' +
                    '}';
        }
    }
}
