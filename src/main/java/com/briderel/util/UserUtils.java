/*
 * Parses the user JSON saved under "userBean" in "addInfo" into a UserBean.
 */
package com.briderel.util;

import com.briderel.model.UserBean;
import com.google.inject.Inject;

import storage.ShellRW;

public class UserUtils {
    @Inject
    private ShellRW shellRW;

    public UserBean getUserBean() {
        return JsonUtil.fromJson(shellRW.getString("addInfo", "userBean", ""), UserBean.class);
    }
}
