package com.talvira.framework.model;

/**
 * The server's answer: code 0 is success with content, any other code carries a message.
 */
public class EHResult<T> {
    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
