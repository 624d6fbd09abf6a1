/*
 * Holds a status code, a message and one nested ResultData record, all as public fields with plain
 * accessors and no logic. The outer class is Serializable and Cloneable without overriding clone,
 * so Object.clone copies it shallowly and a clone shares the same ResultData instance.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class TxWxAsrCallbackJosn implements Serializable, Cloneable {

    /**
     * Fixed Java serialization version id; changing it makes streams written with the old value
     * fail to load.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 错误码，0：成功，1：超时，3：推流错误，8：分片失败，900x：其他错误，详见文档说明
     */
    public int ret;

    /**
     * 错误信息，"success"表示识别成功
     */
    public String msg;

    public ResultData data;

    /**
     * Declared without static, so every ResultData belongs to an enclosing TxWxAsrCallbackJosn and
     * is created as outer.new ResultData(); its ints default to 0 and Strings to null until set.
     */
    public class ResultData {
        /**
         * 识别结果是否无误，1表示有误，0表示无误
         */
        public int ack;
        /**
         * 该请求的识别结果是否已经全部返回，1表示全部返回，0表示非全部返回
         */
        public int end;
        /**
         * 语音编码格式 1：Opus 2：mp3 3：wav(16bits) 4：pcm(16bits)
         */
        public int format;
        /**
         * 一句话识别结果类型：0：非最终识别结果；1：最终识别结果
         */
        public int is_final_res;
        /**
         * 录音采样率 8000：8k 16000：16k
         */
        public int rate;
        /**
         * 识别语音 ID
         */
        public String speech_id;
        /**
         * 语音合成的语音内容，utf-8格式
         */
        public String speech_text;

        public int getAck() {
            return ack;
        }

        public void setAck(int ack) {
            this.ack = ack;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getFormat() {
            return format;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public int getIs_final_res() {
            return is_final_res;
        }

        public void setIs_final_res(int is_final_res) {
            this.is_final_res = is_final_res;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public String getSpeech_id() {
            return speech_id;
        }

        public void setSpeech_id(String speech_id) {
            this.speech_id = speech_id;
        }

        public String getSpeech_text() {
            return speech_text;
        }

        public void setSpeech_text(String speech_text) {
            this.speech_text = speech_text;
        }
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored ResultData itself, null until set, so reads such as getData().getEnd()
     * need a null check first.
     */
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }


}
