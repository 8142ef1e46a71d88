/*
 * Handler whose every message, whatever its content, starts a new RechargeTypeTask on the
 * activity.
 */
package com.briderel.activity.pass.H5Local;

import android.os.Handler;
import android.os.Message;

class H5MainHandler extends Handler {
    final H5MainActivity activity;

    H5MainHandler(H5MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.new RechargeTypeTask().execute("");
    }
}
