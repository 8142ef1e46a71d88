// Stand-in for the push SDK, which no registry serves: keeps the service class for pushes.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private Class<?> pushIntentServiceClass;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public void onAppStart() {
    }
}
