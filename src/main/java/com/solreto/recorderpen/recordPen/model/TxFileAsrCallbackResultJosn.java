/*
 * A Serializable, Cloneable holder of four public fields with plain accessors; it declares no
 * clone method, so Object.clone, where called, gives a shallow copy sharing the same String
 * references.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class TxFileAsrCallbackResultJosn implements Serializable, Cloneable {
    /**
     * Fixed stream version id, so Java serialization does not derive one from the class shape;
     * changing it makes earlier serialized data fail to load.
     */
    public static final long serialVersionUID = 1L;
    /**
     * 返回码，0：没有错误，-1：回调无效
     */
    public int ret;
    /**
     * 错误信息
     */
    public String msg;
    /**
     * 录音文件识别的任务 id，task_id 是一个 uint64，可以用字符串保存
     */
    public String task_id;
    /*
     * 识别结果，当ret为0 时表示转写结果，否则表示错误描述
     * */
    public String text;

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

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
