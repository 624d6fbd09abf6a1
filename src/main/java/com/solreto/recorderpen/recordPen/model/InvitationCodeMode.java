/*
 * Holds one invitation code with its creation time, end time and discount ratio, all kept as
 * strings with no parsing or checks.
 */
package com.solreto.recorderpen.recordPen.model;

public class InvitationCodeMode {

    public String createTime;
    public String discountRatio;
    public String endTime;
    public String invitationCode;

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    /**
     * Uses the is prefix with a String return, so JavaBeans introspection does not treat it as the
     * discountRatio getter; read the value through this method or the public field.
     */
    public String isDiscountRatio() {
        return discountRatio;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
