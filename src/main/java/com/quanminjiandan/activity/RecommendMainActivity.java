/*
 * Each creation sends empty message 0 to the handler last passed to setHandler, if any. The field
 * is static, so one handler serves all instances.
 */
package com.quanminjiandan.activity;

import android.app.Activity;
import android.os.*;

public class RecommendMainActivity extends Activity {
    private static Handler handler;

    public static void setHandler(Handler mainHandler) {
        handler = mainHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
