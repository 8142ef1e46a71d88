/*
 * Guice singleton that sends config and version-update requests. Every outcome goes to all
 * registered ServiceCallbacks: success with the caller's tag, error with the command as the url
 * argument and an empty sessionInvalid. Callbacks sit in a plain list, so one added twice is
 * notified twice, and removal drops a single entry.
 */
package com.briderel.controller.service;

import android.content.Context;

import com.google.inject.*;

import callback.ServiceCallback;
import http.HttpCommonInterface;
import storage.ShellRW;

import java.util.*;

@Singleton
public class QmcSystemService {
    private final List<ServiceCallback> callbacks = new ArrayList<>();
    @Inject
    private ShellRW shellRW;

    public void addCallback(ServiceCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ServiceCallback callback) {
        callbacks.remove(callback);
    }

    public void requestConfig(String key, String tag) {
        send(tag, "config", "key", key);
    }

    public void checkUpdate(Context context) {
        try {
            // The installed versionCode is sent as a string; if the package lookup fails, the
            // stack trace is printed and no request is sent.
            send("versionUpdate", "versionUpdate", "versionCode", "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a non-empty host is stored, under "serverHost" in "addInfo".
     */
    public void setServerHost(Context context, String host, String port) {
        if (!"".equals(host)) {
            shellRW.putString("addInfo", "serverHost", host);
        }
    }

    public void syncUserNo() {
        for (ServiceCallback callback : callbacks) {
            callback.syncUserNo();
        }
    }

    /**
     * params are name/value pairs after the command. Both handlers run on the main thread and
     * notify callbacks in registration order.
     */
    private void send(String tag, String command, String... params) {
        HttpCommonInterface.requestAsync(bean -> callbacks.forEach(callback -> callback.errorCode_SUCCESS(bean, tag)),
                (code, message) -> callbacks.forEach(callback -> callback.errorCode_ERROR(code, message, "", command)), command, params);
    }
}
