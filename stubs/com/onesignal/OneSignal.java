// Stand-in for com.onesignal.OneSignal (OneSignal push SDK): keeps the context and the app id it is
// given; nothing goes to a network.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static Context appContext;
    private static String appId;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        Log.i("OneSignal", "initialized " + appContext.getPackageName());
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        Log.i("OneSignal", "app id " + appId);
    }
}
