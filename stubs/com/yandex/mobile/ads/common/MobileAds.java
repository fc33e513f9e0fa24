// Stand-in for com.yandex.mobile.ads.common.MobileAds (Yandex Mobile Ads SDK): SDK initialization.
// Nothing goes to a network; the listener is told on the main looper that it completed.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Yandex", "initialized " + context.getPackageName());
            listener.onInitializationCompleted();
        });
    }
}
