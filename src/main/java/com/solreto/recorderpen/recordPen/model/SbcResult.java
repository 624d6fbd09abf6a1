/*
 * A plain data holder made of three classes: the outer object keeps four String fields, one
 * RequestBean and a list of ResultBean entries, and both nested classes carry only String fields.
 * Every field is public and also has a getter and setter that read or write it directly, with no
 * copying, defaulting, parsing or checks, so any field never set stays null. Nothing here ties the
 * nested objects to each other; filling and reading them is left to callers.
 */
package com.solreto.recorderpen.recordPen.model;

import java.util.List;

public class SbcResult {

    public RequestBean request;
    /**
     * Separate from RequestBean.res; setting one never changes the other.
     */
    public String res;
    public String res_version;
    /**
     * The getter returns this very list, not a copy, so adding to or clearing what it returns
     * changes this object; it is null until set, so callers that iterate must check first.
     */
    public List<ResultBean> result;
    public String _id;

    /**
     * Returns the stored RequestBean itself, null until set, so a chained read such as
     * getRequest().getLang() needs a null check first.
     */
    public RequestBean getRequest() {
        return request;
    }

    public String getRes() {
        return res;
    }

    public String getRes_version() {
        return res_version;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Accessor names copy the field names literally (get_id, getRes_version), so code that finds
     * properties by accessor name must use these spellings.
     */
    public String get_id() {
        return _id;
    }

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setRes_version(String res_version) {
        this.res_version = res_version;
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show up
     * here too.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Twenty-eight String fields, including ones whose names suggest counts, rates or on/off
     * flags; because each is a String, reading one as a number or boolean needs parsing by the
     * caller, and an unset field is null rather than 0 or false.
     */
    public static class RequestBean {

        public String use_metrics;
        public String speaker_number;
        public String use_txt_smooth;
        public String use_segment;
        public String use_fullstop;
        public String audio_type;
        public String audio_file_path;
        public String use_wpe;
        public String task_type;
        public String duration;
        public String use_aux;
        public String app_id;
        public String sensitive_words_lex_file;
        public String audio_channel;
        public String channel;
        public String debug;
        public String speaker_rates;
        public String sample_rates;
        public String use_inverse_txt;
        public String inversed_txt_smooth;
        public String audio_length;
        public String audio_id;
        public String lm_id;
        public String phrase_file;
        public String sample_bytes;
        public String rawrec;
        public String res;
        public String lang;

        /**
         * Getters and setters appear in alphabetical order, not field order; each one touches only
         * the field of the same name.
         */
        public String getApp_id() {
            return app_id;
        }

        public String getAudio_channel() {
            return audio_channel;
        }

        public String getAudio_file_path() {
            return audio_file_path;
        }

        public String getAudio_id() {
            return audio_id;
        }

        public String getAudio_length() {
            return audio_length;
        }

        public String getAudio_type() {
            return audio_type;
        }

        public String getChannel() {
            return channel;
        }

        public String getDebug() {
            return debug;
        }

        public String getDuration() {
            return duration;
        }

        public String getInversed_txt_smooth() {
            return inversed_txt_smooth;
        }

        public String getLang() {
            return lang;
        }

        public String getLm_id() {
            return lm_id;
        }

        public String getPhrase_file() {
            return phrase_file;
        }

        public String getRawrec() {
            return rawrec;
        }

        public String getRes() {
            return res;
        }

        public String getSample_bytes() {
            return sample_bytes;
        }

        public String getSample_rates() {
            return sample_rates;
        }

        public String getSensitive_words_lex_file() {
            return sensitive_words_lex_file;
        }

        public String getSpeaker_number() {
            return speaker_number;
        }

        public String getSpeaker_rates() {
            return speaker_rates;
        }

        public String getTask_type() {
            return task_type;
        }

        public String getUse_aux() {
            return use_aux;
        }

        public String getUse_fullstop() {
            return use_fullstop;
        }

        public String getUse_inverse_txt() {
            return use_inverse_txt;
        }

        public String getUse_metrics() {
            return use_metrics;
        }

        public String getUse_segment() {
            return use_segment;
        }

        public String getUse_txt_smooth() {
            return use_txt_smooth;
        }

        public String getUse_wpe() {
            return use_wpe;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setAudio_channel(String audio_channel) {
            this.audio_channel = audio_channel;
        }

        public void setAudio_file_path(String audio_file_path) {
            this.audio_file_path = audio_file_path;
        }

        public void setAudio_id(String audio_id) {
            this.audio_id = audio_id;
        }

        public void setAudio_length(String audio_length) {
            this.audio_length = audio_length;
        }

        public void setAudio_type(String audio_type) {
            this.audio_type = audio_type;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDebug(String debug) {
            this.debug = debug;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setInversed_txt_smooth(String inversed_txt_smooth) {
            this.inversed_txt_smooth = inversed_txt_smooth;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setLm_id(String lm_id) {
            this.lm_id = lm_id;
        }

        public void setPhrase_file(String phrase_file) {
            this.phrase_file = phrase_file;
        }

        public void setRawrec(String rawrec) {
            this.rawrec = rawrec;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public void setSample_bytes(String sample_bytes) {
            this.sample_bytes = sample_bytes;
        }

        public void setSample_rates(String sample_rates) {
            this.sample_rates = sample_rates;
        }

        public void setSensitive_words_lex_file(String sensitive_words_lex_file) {
            this.sensitive_words_lex_file = sensitive_words_lex_file;
        }

        public void setSpeaker_number(String speaker_number) {
            this.speaker_number = speaker_number;
        }

        public void setSpeaker_rates(String speaker_rates) {
            this.speaker_rates = speaker_rates;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public void setUse_aux(String use_aux) {
            this.use_aux = use_aux;
        }

        public void setUse_fullstop(String use_fullstop) {
            this.use_fullstop = use_fullstop;
        }

        public void setUse_inverse_txt(String use_inverse_txt) {
            this.use_inverse_txt = use_inverse_txt;
        }

        public void setUse_metrics(String use_metrics) {
            this.use_metrics = use_metrics;
        }

        public void setUse_segment(String use_segment) {
            this.use_segment = use_segment;
        }

        public void setUse_txt_smooth(String use_txt_smooth) {
            this.use_txt_smooth = use_txt_smooth;
        }

        public void setUse_wpe(String use_wpe) {
            this.use_wpe = use_wpe;
        }
    }

    /**
     * Same three field names as SbcAsrResult.DataBean but a separate type with no shared base, so
     * values must be copied one field at a time between them.
     */
    public static class ResultBean {

        public String ed;
        public String bg;
        public String onebest;

        public String getBg() {
            return bg;
        }

        public String getEd() {
            return ed;
        }

        public String getOnebest() {
            return onebest;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public void setEd(String ed) {
            this.ed = ed;
        }

        public void setOnebest(String onebest) {
            this.onebest = onebest;
        }
    }
}
