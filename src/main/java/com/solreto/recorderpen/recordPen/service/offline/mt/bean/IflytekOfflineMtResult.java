package com.solreto.recorderpen.recordPen.service.offline.mt.bean;

/**
 * One offline translation: the translation type asked for, the engine's return code (0 success)
 * and the translated text, null until set.
 */
public class IflytekOfflineMtResult {

    public String type;
    public int resultCode;
    public String result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
