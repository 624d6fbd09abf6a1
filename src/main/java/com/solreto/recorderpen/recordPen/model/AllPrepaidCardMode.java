package com.solreto.recorderpen.recordPen.model;

import java.util.List;

/**
 * The user's prepaid (or, with cardType 0, free trial) cards from queryPrepaidCardByCardType.
 */
public class AllPrepaidCardMode {
    public List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    /**
     * One card: status 1 in use, 2 used up, other values expired; minutes, start and end time.
     */
    public static class CardListBean {
        public int status;
        public long timeLength;
        public String createTime;
        public String endTime;

        public int getStatus() {
            return status;
        }

        public long getTimeLength() {
            return timeLength;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
