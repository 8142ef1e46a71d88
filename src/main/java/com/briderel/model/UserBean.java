/*
 * User record parsed by Gson; only the user number is kept.
 */
package com.briderel.model;

public class UserBean {
    private String userno;

    public String getUserno() {
        return userno;
    }
}
