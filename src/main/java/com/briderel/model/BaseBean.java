/*
 * Gson-filled base of server replies, holding an error code and a message.
 */
package com.briderel.model;

public class BaseBean {
    private String errorCode;
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
