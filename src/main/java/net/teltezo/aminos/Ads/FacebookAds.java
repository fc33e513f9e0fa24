/*
 * Loads and shows Facebook ads SDK native, banner, interstitial and rewarded ads using ids from
 * MyApplication. Native, interstitial and rewarded ads each run a three-step chain: first the base
 * id, then the id ending in 1, then the one ending in 2, where an onError in one step starts the
 * next. Every step shows or renders its ad as soon as it loads. At the end of the chain the
 * interstitial path calls its callback, the rewarded path shows a Toast and the native path stops.
 * The native steps share the static nativeAd, which each step overwrites and which decides whether
 * a loaded ad is rendered.
 */
package net.teltezo.aminos.Ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import net.teltezo.aminos.R;

public class FacebookAds extends Activity{

    /**
     * Set by every native load step before it starts loading; onAdLoaded renders only if the
     * loaded ad is still this object, so a result from a replaced load is dropped.
     */
    public static NativeAd nativeAd;

    /**
     * Called when an interstitial chain ends: when the ad that was shown is dismissed, or when the
     * last step fails.
     */
    public interface FacebookCallback {
        void onClosed();
    }
    /**
     * These public wrappers only forward to the next chain step or to the renderer; the listeners
     * call them instead of the target methods.
     */
    public static void loadNativeAdWithFallback(Activity activity) {
        loadNativeAdFallback(activity);
    }

    public static NativeAd getNativeAd() {
        return nativeAd;
    }

    public static void renderNativeAdData(NativeAd ad, Activity activity) {
        renderNativeAd(ad, activity);
    }

    public static void loadNativeAdWithSecondFallback(Activity activity) {
        loadNativeAdSecondFallback(activity);

    }

    public static void showInterstitialWithFallback(Activity activity, FacebookCallback callback) {
        showInterstitialFallback(activity, callback);
    }

    public static void showInterstitialWithSecondFallback(Activity activity, FacebookCallback callback) {
        showInterstitialSecondFallback(activity, callback);
    }

    public static void showRewardedVideo(Activity activity) {
        // First step of the rewarded chain: a new RewardedVideoAd is made on each call and shown
        // from onAdLoaded. Close and completion are ignored, so the caller learns nothing about
        // whether the video was watched.
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, MyApplication.facebookRewarded);

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // An error here moves on to the facebookRewarded1 step, and this ad object is
                // simply dropped.
                showRewardedVideoFallback(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        };

        RewardedVideoAd.RewardedVideoLoadAdConfig rewardedVideoLoadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        rewardedVideoAd.loadAd(rewardedVideoLoadAdConfig);
    }

    public static void showRewardedVideoFallback(Activity activity) {
        // Second step, the same as showRewardedVideo but with facebookRewarded1; its error moves
        // on to facebookRewarded2.
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, MyApplication.facebookRewarded1);

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                showRewardedVideoFinal(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        };

        RewardedVideoAd.RewardedVideoLoadAdConfig rewardedVideoLoadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        rewardedVideoAd.loadAd(rewardedVideoLoadAdConfig);
    }

    public static void showRewardedVideoFinal(Activity activity) {
        // Last step, using facebookRewarded2; nothing follows it.
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, MyApplication.facebookRewarded2);

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // At the end of the chain the SDK's error message is shown to the user as a short
                // Toast.
                Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoClosed() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        };

        RewardedVideoAd.RewardedVideoLoadAdConfig rewardedVideoLoadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        rewardedVideoAd.loadAd(rewardedVideoLoadAdConfig);
    }

    public static void renderNativeAd(NativeAd ad, Activity activity) {
        // Unbinding first keeps the ad from staying registered to views from an earlier render
        // before the new ones are bound.
        ad.unregisterView();

        NativeAdLayout nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        // Made visible on every render, so the container can start hidden and appear only once an
        // ad is ready.
        nativeAdLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without attaching and then added explicitly, so the root still gets its layout
        // params from nativeAdLayout.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, nativeAdLayout);
        // Cleared before adding, so the choices container holds exactly one options view, placed
        // first.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // The title view shows the advertiser name, and the sponsored label uses the SDK's
        // translated text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and the call-to-action button are clickable; the media and icon views are
        // passed to registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * First native step: it loads facebookNative with all of the ad's media cached, and its error
     * moves on to facebookNative1.
     */
    public static void loadNativeAd(Activity activity) {
        nativeAd = new NativeAd(activity, MyApplication.facebookNative);

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                loadNativeAdWithFallback(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops results from a replaced load: a later step may already have overwritten
                // nativeAd, and only the ad it currently holds is rendered.
                if (getNativeAd() == null || getNativeAd() != ad) {
                    return;
                }
                renderNativeAdData(nativeAd, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(listener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .build());
    }

    public static void loadNativeAdFallback(Activity activity) {
        // Overwriting nativeAd here makes any late result of the first step fail the identity
        // check in its onAdLoaded.
        nativeAd = new NativeAd(activity, MyApplication.facebookNative1);

        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                loadNativeAdWithSecondFallback(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (getNativeAd() == null || getNativeAd() != ad) {
                    return;
                }
                renderNativeAdData(nativeAd, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .build());
    }

    public static void loadNativeAdSecondFallback(Activity activity) {
        // Third and last native step, using facebookNative2.
        nativeAd = new NativeAd(activity, MyApplication.facebookNative2);

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // This is the end of the chain, so nothing retries.
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (getNativeAd() == null || getNativeAd() != ad) {
                    return;
                }
                renderNativeAdData(nativeAd, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(listener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .build());
    }

    public static void showBannerAd(Activity activity) {
        // The activity must contain a RelativeLayout with R.id.bannerAd. Each call adds another
        // 90-dp-high banner to it.
        RelativeLayout bannerAdContainer = activity.findViewById(R.id.bannerAd);

        // A new AdView with no listener is made on each call, so a failed banner is neither
        // retried nor reported.
        AdView adView = new AdView(activity, MyApplication.facebookBanner, AdSize.BANNER_HEIGHT_90);
        bannerAdContainer.addView(adView);

        adView.loadAd();
    }

    /**
     * First interstitial step: a new InterstitialAd is made on each call and shown as soon as it
     * loads, and callback.onClosed runs when it is dismissed.
     */
    public static void showInterstitial(Activity activity,FacebookCallback callback) {

        InterstitialAd interstitialAd = new InterstitialAd(activity, MyApplication.facebookInterstitial);

        InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // The wrapper only forwards, so the caller's callback still fires when a later
                // step ends the chain, either by dismissal or by its own failure.
                showInterstitialWithFallback(activity, new FacebookCallback() {
                    @Override
                    public void onClosed() {
                        callback.onClosed();
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onClosed();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        };

        // The listener is attached through the load config, and that is how this SDK delivers the
        // load, error and dismissal events.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        interstitialAd.loadAd(loadAdConfig);
    }

    public static void showInterstitialFallback(Activity activity,FacebookCallback callback) {
        // Second step, with facebookInterstitial1; its error moves on to facebookInterstitial2 and
        // forwards the callback the same way.
        InterstitialAd interstitialAd = new InterstitialAd(activity, MyApplication.facebookInterstitial1);

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                showInterstitialWithSecondFallback(activity, new FacebookCallback() {
                    @Override
                    public void onClosed() {
                        callback.onClosed();
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onClosed();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        interstitialAd.loadAd(loadAdConfig);
    }

    public static void showInterstitialSecondFallback(Activity activity,FacebookCallback callback) {

        InterstitialAd interstitialAd = new InterstitialAd(activity, MyApplication.facebookInterstitial2);

        InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Last step: a failure calls onClosed with no ad shown, so the caller can
                // continue.
                callback.onClosed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onClosed();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        interstitialAd.loadAd(loadAdConfig);
    }


}
