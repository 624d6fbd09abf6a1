/*
 * Declares two user requests, offline time length and user info, each keyed by requestId.
 */
package com.solreto.recorderpen.recordPen.presenter;

public interface IUserInformationDurationPresenter {
    /**
     * 请求用户可使用时长
     *
     * @param requestId
     */
    void getUserOfflineTimeLength(int requestId);

    void getUserInfo(int requestId);

}
