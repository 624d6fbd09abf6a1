/*
 * Describes the speech and translation provider codes the app reads from a server response, and
 * carries a fallback response as a JSON string. The int constants number the text-to-speech,
 * speech-recognition and machine-translation providers, and recognition has a fifth code. The
 * outer object holds message and result, and its data holds a china flag, a descriptive text, an
 * address string and two nested beans, zh and other, each with the same five int codes. Nothing
 * here picks between zh and other or parses defaultJson; callers do that.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class ConfigEngineMode implements Serializable {
    /**
     * Codes repeat across the TTS, ASR and MT groups, with 2 appearing as TTS_MICROSOFT,
     * ASR_MICROSOFT and MT_MICROSOFT, so a number only has meaning together with the group it is
     * read for.
     */
    public static final int TTS_GOOGLE = 1;
    public static final int TTS_MICROSOFT = 2;
    public static final int TTS_BAIDU = 3;
    public static final int TTS_IFLYTEK = 4;


    public static final int ASR_GOOGLE = 1;
    public static final int ASR_MICROSOFT = 2;
    public static final int ASR_BAIDU = 3;
    public static final int ASR_IFLYTEK = 4;
    /**
     * Only recognition has a fifth code, since TTS and MT stop at 4, so a 5 read for those groups
     * matches no constant here.
     */
    public static final int ASR_ALI = 5;


    public static final int MT_GOOGLE = 1;
    public static final int MT_MICROSOFT = 2;
    public static final int MT_BAIDU = 3;
    public static final int MT_IFLYTEK = 4;


    /**
     * data : {"china":true,"descs":"1:google 2:microsoft","ip":"203.0.113.18","other":{"asr":2,"freeModel":5,"microUrl":2,"mt":1,"tts":1},"zh":{"asr":1,"freeModel":4,"microUrl":1,"mt":2,"tts":1}}
     * message : success
     * result : 1
     */

    public DataBean data;
    public String message;
    public int result;

    /**
     * Fallback response in the same shape as this class. Unlike the int fields of the beans, every
     * engine code here is a quoted string, so the parser used on it must turn numeric strings into
     * ints. It sets china to false and result to 1, and its descs text lists codes 1 to 5, one
     * more than the TTS constants cover.
     */
    public static final String defaultJson = "{\n" +
            "    \"data\": {\n" +
            "        \"china\": false,\n" +
            "        \"descs\": \"1：谷歌 2：微软 3：百度 4：科大讯飞 5：IOS自带TTS\",\n" +
            "        \"ip\": \"203.0.113.66\",\n" +
            "        \"other\": {\n" +
            "            \"asr\": \"2\",\n" +
            "            \"freeModel\": \"2\",\n" +
            "            \"microUrl\": \"3\",\n" +
            "            \"mt\": \"2\",\n" +
            "            \"tts\": \"1\"\n" +
            "        },\n" +
            "        \"zh\": {\n" +
            "            \"asr\": \"2\",\n" +
            "            \"freeModel\": \"2\",\n" +
            "            \"microUrl\": \"3\",\n" +
            "            \"mt\": \"2\",\n" +
            "            \"tts\": \"1\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"message\": \"success\",\n" +
            "    \"result\": 1\n" +
            "}";

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }


    /**
     * A missing key leaves china at the Java default false and a missing zh or other at null, so a
     * call chain such as getZh().getAsr() needs a null check on the nested bean.
     */
    public static class DataBean {
        /**
         * china : true
         * descs : 1:google 2:microsoft
         * ip : 203.0.113.18
         * other : {"asr":2,"freeModel":5,"microUrl":2,"mt":1,"tts":1}
         * zh : {"asr":1,"freeModel":4,"microUrl":1,"mt":2,"tts":1}
         */

        public boolean china;
        public String descs;
        public String ip;
        public OtherBean other;
        public ZhBean zh;

        public String getDescs() {
            return descs;
        }

        public String getIp() {
            return ip;
        }

        public OtherBean getOther() {
            return other;
        }

        public ZhBean getZh() {
            return zh;
        }

        public boolean isChina() {
            return china;
        }

        public void setChina(boolean china) {
            this.china = china;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setOther(OtherBean other) {
            this.other = other;
        }

        public void setZh(ZhBean zh) {
            this.zh = zh;
        }

        /**
         * Has the same five int fields as ZhBean but is a separate type, so values move between
         * them only by copying field by field. An absent key stays 0, which matches none of the
         * provider constants.
         */
        public static class OtherBean {
            /**
             * asr : 2
             * freeModel : 5
             * microUrl : 2
             * mt : 1
             * tts : 1
             */

            public int asr;
            public int freeModel;
            /**
             * microUrl and freeModel have no matching constants in this class and are read as
             * plain ints.
             */
            public int microUrl;
            public int mt;
            public int tts;

            public int getAsr() {
                return asr;
            }

            public int getFreeModel() {
                return freeModel;
            }

            public int getMicroUrl() {
                return microUrl;
            }

            public int getMt() {
                return mt;
            }

            public int getTts() {
                return tts;
            }

            public void setAsr(int asr) {
                this.asr = asr;
            }

            public void setFreeModel(int freeModel) {
                this.freeModel = freeModel;
            }

            public void setMicroUrl(int microUrl) {
                this.microUrl = microUrl;
            }

            public void setMt(int mt) {
                this.mt = mt;
            }

            public void setTts(int tts) {
                this.tts = tts;
            }
        }

        /**
         * Engine codes for the zh block, where an absent key reads as 0, as in OtherBean.
         */
        public static class ZhBean {
            /**
             * asr : 1
             * freeModel : 4
             * microUrl : 1
             * mt : 2
             * tts : 1
             */

            public int asr;
            public int freeModel;
            public int microUrl;
            public int mt;
            public int tts;

            public int getAsr() {
                return asr;
            }

            public int getFreeModel() {
                return freeModel;
            }

            public int getMicroUrl() {
                return microUrl;
            }

            public int getMt() {
                return mt;
            }

            public int getTts() {
                return tts;
            }

            public void setAsr(int asr) {
                this.asr = asr;
            }

            public void setFreeModel(int freeModel) {
                this.freeModel = freeModel;
            }

            public void setMicroUrl(int microUrl) {
                this.microUrl = microUrl;
            }

            public void setMt(int mt) {
                this.mt = mt;
            }

            public void setTts(int tts) {
                this.tts = tts;
            }
        }
    }
}
