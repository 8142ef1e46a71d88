/*
 * Saves the recharge types JSON under "rechargeTypes" in the "addInfo" preferences file through
 * ShellRW.
 */
package com.briderel.constants;

import com.google.inject.Inject;

import storage.ShellRW;

public class RechargeTypeManager {
    @Inject
    private ShellRW shellRW;

    public void setRechargeTypes(String json) {
        shellRW.putString("addInfo", "rechargeTypes", json);
    }
}
