/*
 * Server reply adding result, which callers parse as JSON, and value.
 */
package com.briderel.model;

public class ReturnBean extends BaseBean {
    private String result;
    private String value;

    public String getResult() {
        return result;
    }

    public String getValue() {
        return value;
    }
}
