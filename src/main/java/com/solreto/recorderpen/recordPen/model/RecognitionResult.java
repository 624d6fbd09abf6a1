/*
 * Holds a String sc and a list of WsBean entries, each with five String fields: w, pinyin, label,
 * sc and boundary. All are public with plain getters and setters and no parsing, so any numeric
 * content stays text until a caller converts it.
 */
package com.solreto.recorderpen.recordPen.model;

import java.util.List;

public class RecognitionResult {

    public String sc;
    /**
     * Returned by reference and null until set, so callers that iterate it must check for null
     * first.
     */
    public List<WsBean> ws;

    public String getSc() {
        return sc;
    }

    public List<WsBean> getWs() {
        return ws;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setWs(List<WsBean> ws) {
        this.ws = ws;
    }

    public static class WsBean {

        public String w;
        public String pinyin;
        public String label;
        public String sc;
        public String boundary;

        public String getBoundary() {
            return boundary;
        }

        public String getLabel() {
            return label;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getSc() {
            return sc;
        }

        public String getW() {
            return w;
        }

        public void setBoundary(String boundary) {
            this.boundary = boundary;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public void setW(String w) {
            this.w = w;
        }
    }
}
