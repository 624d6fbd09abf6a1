/*
 * Declares one feedback request taking a category id, question text and image string.
 */
package com.solreto.recorderpen.recordPen.presenter;

public interface IRecordPenPresenter {
    void userFeedback(int requestId, String classifyId,String question,String img);
}
