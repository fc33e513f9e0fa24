// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): a banner. Nothing goes to
// a network: a null or blank ad unit id fails through AdListener.onAdFailedToLoad, any other loads
// and the view shows a plain placeholder, one colour with the ad unit id. Callbacks go to the main
// looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener = new AdListener() { };

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here, while the SDK needs both size and ad unit id set before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        String id = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.trim().isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError("ad unit id is null or blank"));
                return;
            }
            TextView placeholder = new TextView(getContext());
            placeholder.setBackgroundColor(0xFF34A853);
            placeholder.setText(id);
            removeAllViews();
            addView(placeholder);
            Log.i("AdMob", "banner loaded " + id);
            listener.onAdLoaded();
        });
    }
}
