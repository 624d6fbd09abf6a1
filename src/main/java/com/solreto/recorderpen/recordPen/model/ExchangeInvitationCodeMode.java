/*
 * Result of exchanging an invitation code: an int status, an int isDiscount flag and the returned
 * InvitationCodeMode, which stays null until it is set.
 */
package com.solreto.recorderpen.recordPen.model;

public class ExchangeInvitationCodeMode {

    /**
     * The capitalised field name means reflection-based JSON mapping looks for a key spelled
     * InvitationCode.
     */
    public InvitationCodeMode InvitationCode;
    public int isDiscount;
    public int status;

    public InvitationCodeMode getInvitationCode() {
        return InvitationCode;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public int getStatus() {
        return status;
    }

    public void setInvitationCode(InvitationCodeMode InvitationCode) {
        this.InvitationCode = InvitationCode;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
