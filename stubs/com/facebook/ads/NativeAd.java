// Stand-in for com.facebook.ads.NativeAd (Facebook Audience Network SDK). Nothing goes to a network:
// a null or blank placement id fails through onError, any other loads and then reports its media
// downloaded. The ad has no creative: its advertiser name is the placement id, it has no other text
// and no call to action, and the media view gets a plain placeholder, one colour with the placement
// id. Callbacks go to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private boolean loaded;
    private MediaView media;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        NativeAdListener listener = config.listener;
        loaded = placementId != null && !placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded) {
                Log.i("Facebook", "native loaded " + placementId);
                listener.onAdLoaded(this);
                listener.onMediaDownloaded(this);
            } else {
                listener.onError(this, new AdError("placement id is null or blank"));
            }
        });
    }

    public String getAdvertiserName() {
        return loaded ? placementId : null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    /**
     * iconView and clickableViews are ignored, so clicks never reach onAdClicked, unlike the
     * Audience Network SDK.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        unregisterView();
        media = mediaView;
        TextView placeholder = new TextView(mediaView.getContext());
        placeholder.setBackgroundColor(0xFF3B5998);
        placeholder.setText(placementId);
        mediaView.addView(placeholder);
    }

    public void unregisterView() {
        if (media != null) {
            media.removeAllViews();
            media = null;
        }
    }

    /** The load settings; the builder and the built config are one object here. */
    public static class NativeLoadAdConfig {
        private NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The flag is ignored here, unlike the Audience Network SDK, which caches media by it.
         */
        public NativeLoadAdConfig withMediaCacheFlag(NativeAdBase.MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
