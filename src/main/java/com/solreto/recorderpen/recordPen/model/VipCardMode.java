/*
 * Three int fields with plain accessors and no logic.
 */
package com.solreto.recorderpen.recordPen.model;

public class VipCardMode {

    /**
     * The explicit = 0 matches the Java default, so a new instance reports 0 for all three fields
     * until a setter runs.
     */
    public int timeLength = 0;
    public int timeLengthOfMonth = 0;
    public int validDateTime = 0;

    public int getTimeLength() {
        return timeLength;
    }

    public int getTimeLengthOfMonth() {
        return timeLengthOfMonth;
    }

    public int getValidDateTime() {
        return validDateTime;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setTimeLengthOfMonth(int timeLengthOfMonth) {
        this.timeLengthOfMonth = timeLengthOfMonth;
    }

    public void setValidDateTime(int validDateTime) {
        this.validDateTime = validDateTime;
    }
}
