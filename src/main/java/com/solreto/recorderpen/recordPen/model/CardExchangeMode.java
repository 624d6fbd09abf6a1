package com.solreto.recorderpen.recordPen.model;

/**
 * The answer to a card PIN exchange (tansExchange): status 1 when the card was added, with its
 * minutes and end time.
 */
public class CardExchangeMode {
    public int status;
    public long timeLength;
    public String endTime;

    public int getStatus() {
        return status;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public String getEndTime() {
        return endTime;
    }
}
