// Stand-in for com.yandex.mobile.ads.banner.BannerAdView (Yandex Mobile Ads SDK): a banner. Nothing
// goes to a network: a null or blank block id fails through onAdFailedToLoad, any other loads and
// the view shows a plain placeholder, one colour with the block id. Callbacks go to the main looper.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
    private String blockId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /**
     * The size is ignored in this stub; the real view loads a banner of that size.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        String id = blockId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.trim().isEmpty()) {
                listener.onAdFailedToLoad(new AdRequestError("block id is null or blank"));
                return;
            }
            TextView placeholder = new TextView(getContext());
            placeholder.setBackgroundColor(0xFFFFCC00);
            placeholder.setText(id);
            removeAllViews();
            addView(placeholder);
            Log.i("Yandex", "banner loaded " + id);
            listener.onAdLoaded();
        });
    }
}
