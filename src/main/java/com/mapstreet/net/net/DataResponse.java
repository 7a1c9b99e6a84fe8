package com.mapstreet.net.net;

/**
 * Server reply: code 0 is success, data holds the payload, message explains a failure.
 */
public class DataResponse<T> {

    private int code;
    private String message;
    private T data;

    public DataResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean success() {
        return code == 0;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
