package com.solreto.recorderpen.recordPen.newUI.bean;

import java.util.List;

/**
 * One page of consume records (consumelist answer). nextPage above 0 means more pages follow.
 */
public class ResumeRecordBean {

    public List<ConsumelistBean> consumelist;
    public int nextPage;

    public List<ConsumelistBean> getConsumelist() {
        return consumelist;
    }

    public int getNextPage() {
        return nextPage;
    }

    /**
     * One consume: status 1 transferring, 2 completed; createTime in milliseconds; voiceLength the
     * length of the voice.
     */
    public static class ConsumelistBean {
        public int status;
        public String voiceSerNum;
        public long createTime;
        public long voiceLength;

        public int getStatus() {
            return status;
        }

        public String getVoiceSerNum() {
            return voiceSerNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getVoiceLength() {
            return voiceLength;
        }
    }
}
