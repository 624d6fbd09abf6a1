/*
 * Declares recharge, VIP and consumption record requests, each keyed by requestId.
 */
package com.solreto.recorderpen.recordPen.presenter;

public interface IConsumePresenter {

    void rechargeRecord(int requestId, int type);

    void vipRecord(int requestId, int group);

    void consumeRecord(int requestId, int type, int num);

}
