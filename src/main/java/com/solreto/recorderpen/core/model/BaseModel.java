package com.solreto.recorderpen.core.model;

import java.io.Serializable;

/**
 * The server's answer: result or status 1 means success, message explains a failure, data holds
 * the payload. tag carries a caller's value through a request.
 */
public class BaseModel<T> implements Serializable {

    private int result;
    private int status;
    private String message;
    private T data;
    private transient Object tag;

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
