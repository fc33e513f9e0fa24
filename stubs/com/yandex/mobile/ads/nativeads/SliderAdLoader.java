// Stand-in for com.yandex.mobile.ads.nativeads.SliderAdLoader (Yandex Mobile Ads SDK). Nothing goes
// to a network: a null or blank block id fails through onSliderAdFailedToLoad, any other loads a
// slider of one native ad. Callbacks are posted to the main looper.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestError;

import java.util.Collections;

public class SliderAdLoader {
    private SliderAdLoadListener listener;

    public SliderAdLoader(Context context) {
    }

    public void setSliderAdLoadListener(SliderAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadSlider(NativeAdRequestConfiguration configuration) {
        String blockId = configuration.blockId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (blockId == null || blockId.trim().isEmpty()) {
                listener.onSliderAdFailedToLoad(new AdRequestError("block id is null or blank"));
                return;
            }
            Log.i("Yandex", "native loaded " + blockId);
            listener.onSliderAdLoaded(new SliderAd(Collections.singletonList(new NativeAd(blockId))));
        });
    }
}
