/*
 * Carries the reply to a file conversion: an int state, a message, an asr string and a FileBean
 * with the converted file's details. Both classes are plain field holders with getters and
 * setters. Their toString methods nest, so logging the outer object prints the inner bean in full.
 * Every FileBean value except isConvert is text, including createtime and timelength, so any
 * arithmetic on them needs parsing first.
 */
package com.solreto.recorderpen.recordPen.model;

public class FileConvertResult {

    public String asr;
    public FileBean file;
    public String message;
    public int state;

    public String getAsr() {
        return asr;
    }

    public FileBean getFile() {
        return file;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public void setFile(FileBean file) {
        this.file = file;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * String concatenation turns null fields into the word null, so a result with no file prints
     * file=null rather than throwing. String fields are wrapped in single quotes and the int state
     * is not.
     */
    @Override
    public String toString() {
        return "FileConvertResult{" +
                "asr='" + asr + '\'' +
                ", file=" + file +
                ", message='" + message + '\'' +
                ", state=" + state +
                '}';
    }

    /**
     * Details of one converted file, with public, unchecked fields; a missing isConvert stays 0.
     */
    public static class FileBean {

        public String content;
        public String createtime;
        public String field1;
        public String fileid;
        public int isConvert;
        public String place;
        /**
         * Duration is stored as a String here, whereas OnlineRecordMessage.FilelistBean stores
         * timeLength as a long, so moving a value between the two needs a conversion.
         */
        public String timelength;
        public String title;
        public String voice;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getField1() {
            return field1;
        }

        public String getFileid() {
            return fileid;
        }

        public int getIsConvert() {
            return isConvert;
        }

        public String getPlace() {
            return place;
        }

        public String getTimelength() {
            return timelength;
        }

        public String getTitle() {
            return title;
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

        public void setField1(String field1) {
            this.field1 = field1;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public void setIsConvert(int isConvert) {
            this.isConvert = isConvert;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setTimelength(String timelength) {
            this.timelength = timelength;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        /**
         * Prints content in full, so a long content value makes the whole log line just as long.
         */
        @Override
        public String toString() {
            return "FileBean{" +
                    "content='" + content + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", field1='" + field1 + '\'' +
                    ", fileid='" + fileid + '\'' +
                    ", isConvert=" + isConvert +
                    ", place='" + place + '\'' +
                    ", timelength='" + timelength + '\'' +
                    ", title='" + title + '\'' +
                    ", voice='" + voice + '\'' +
                    '}';
        }
    }
}
