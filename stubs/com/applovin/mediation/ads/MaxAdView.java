// Stand-in for com.applovin.mediation.ads.MaxAdView (AppLovin MAX SDK): a banner. Nothing goes to a
// network: a null or blank ad unit id fails through onAdLoadFailed, any other loads and the view
// shows a plain placeholder, one colour with the ad unit id. Callbacks go to the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "ad unit id is null or blank"));
                return;
            }
            TextView placeholder = new TextView(getContext());
            placeholder.setBackgroundColor(0xFF1E88E5);
            placeholder.setText(adUnitId);
            removeAllViews();
            addView(placeholder);
            Log.i("AppLovin", "banner loaded " + adUnitId);
            listener.onAdLoaded(new MaxAd() { });
        });
    }
}
