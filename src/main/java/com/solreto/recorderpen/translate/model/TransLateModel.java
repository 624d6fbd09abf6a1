package com.solreto.recorderpen.translate.model;

/**
 * One spoken translation; its uuid names the PCM and WAV files of the synthesized speech.
 */
public class TransLateModel {

    public String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
