/*
 * A plain data holder: an outer object with two String fields and one nested DataBean, each
 * reachable both as a public field and through matching getters and setters, with no checks or
 * logic.
 */
package com.solreto.recorderpen.recordPen.model;

public class SbcAsrResult {

    public DataBean data;
    /**
     * Kept as a String, not a number, so callers compare it with equals on the exact text; it is
     * null until set.
     */
    public String errno;
    public String error;

    public DataBean getData() {
        return data;
    }

    public String getErrno() {
        return errno;
    }

    public String getError() {
        return error;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Five String fields, all null until set; it shares the names bg, ed and onebest with
     * SbcResult.ResultBean, but the two types are unrelated, so moving data between them needs a
     * field-by-field copy.
     */
    public static class DataBean {

        public String bg;
        public String ed;
        public String onebest;
        public String sessionId;
        public String speaker;

        public String getBg() {
            return bg;
        }

        public String getEd() {
            return ed;
        }

        public String getOnebest() {
            return onebest;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getSpeaker() {
            return speaker;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public void setEd(String ed) {
            this.ed = ed;
        }

        public void setOnebest(String onebest) {
            this.onebest = onebest;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }
    }
}
