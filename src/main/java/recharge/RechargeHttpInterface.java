/*
 * Blocks on the "rechargeTypes" command and returns the reply's result, so it must not run on the
 * main thread.
 */
package recharge;

import http.HttpCommonInterface;

import java.io.IOException;

public class RechargeHttpInterface {
    public String getRechargeTypes() throws IOException {
        return HttpCommonInterface.request("rechargeTypes").getResult();
    }
}
