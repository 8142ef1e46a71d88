/*
 * Turns a pushed message into a launch of H5MainActivity in a new task. It passes pushFlag, the
 * raw body, and the body's "page" and "value" fields as extras.
 */
package com.briderel.controller.service;

import android.app.IntentService;
import android.content.Intent;

import com.briderel.activity.pass.H5Local.H5MainActivity;
import com.briderel.util.JsonUtil;

// 推送的body是含page、value的JSON
public class PushMessageService extends IntentService {

    public PushMessageService() {
        super("PushMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String body = intent.getStringExtra("body");
        // NEW_TASK is required to start an activity from a service; the body must parse as a JSON
        // object, and absent keys give null extras.
        startActivity(new Intent(this, H5MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("pushFlag", true)
                .putExtra("pushMessage", body).putExtra("pushPage", JsonUtil.getValue("page", body)).putExtra("pushValue", JsonUtil.getValue("value", body)));
    }
}
