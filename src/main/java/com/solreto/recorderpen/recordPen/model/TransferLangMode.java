/*
 * Wraps one ArrayList of TransferChooseLangBean; the getter returns that list itself, so edits
 * through it change this holder, and it is null until set.
 */
package com.solreto.recorderpen.recordPen.model;

import com.solreto.recorderpen.recordPen.newUI.bean.TransferChooseLangBean;

import java.util.ArrayList;

public class TransferLangMode {

    public ArrayList<TransferChooseLangBean> language;

    public ArrayList<TransferChooseLangBean> getLanguage() {
        return language;
    }

    public void setLanguage(ArrayList<TransferChooseLangBean> language) {
        this.language = language;
    }
}
