package com.solreto.recorderpen.recordPen.newUI.bean;

/**
 * One language a recording can be transcribed into, as the server lists it: its id (sent with a
 * transcription request), code and the name shown.
 */
public class TransferChooseLangBean {

    public String id;
    public String code;
    public String description;

    public TransferChooseLangBean(String id, String code, String description) {
        this.id = id;
        this.code = code;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
