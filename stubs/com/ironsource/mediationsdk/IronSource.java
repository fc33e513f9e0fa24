// Stand-in for com.ironsource.mediationsdk.IronSource (ironSource SDK): init with an app key, then
// interstitial, rewarded video and banner. Nothing goes to a network: with a null or blank app key
// interstitial and rewarded loads fail through their listener's failure callback; otherwise they
// load, a rewarded video becoming available with its posted availability callback. Shows report
// opened/shown, impression, the reward for a rewarded video, then closed.
// A banner needs no app key here and always loads. Callbacks are posted to the main looper.
// The ISDemandOnly methods (used by the mediation adapter) hand over to demandonly.DemandOnlyAds.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.demandonly.DemandOnlyAds;
import com.ironsource.mediationsdk.demandonly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandonly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO
    }

    static String appKey;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    /**
     * This stub keeps only the app key and ignores context and adUnits, so every ad unit can load
     * afterwards; the real SDK initializes just the ad units it is given.
     */
    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    private static boolean hasAppKey() {
        return appKey != null && !appKey.trim().isEmpty();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        interstitialReady = hasAppKey();
        InterstitialListener listener = interstitialListener;
        post(() -> {
            if (interstitialReady) {
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdLoadFailed(new IronSourceError(-1, "app key is null or blank"));
            }
        });
    }

    public static void showInterstitial(String placementName) {
        InterstitialListener listener = interstitialListener;
        if (!interstitialReady) {
            post(() -> listener.onInterstitialAdShowFailed(new IronSourceError(-1, "no interstitial loaded")));
            return;
        }
        interstitialReady = false;
        post(() -> {
            Log.i("ironSource", "interstitial shown " + placementName);
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            Log.i("ironSource", "interstitial impression " + placementName);
            Log.i("ironSource", "interstitial closed " + placementName);
            listener.onInterstitialAdClosed();
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        RewardedVideoListener listener = rewardedVideoListener;
        boolean available = hasAppKey();
        post(() -> {
            rewardedVideoAvailable = available;
            listener.onRewardedVideoAvailabilityChanged(available);
        });
    }

    public static void showRewardedVideo(String placementName) {
        RewardedVideoListener listener = rewardedVideoListener;
        if (!rewardedVideoAvailable) {
            String message = hasAppKey() ? "no rewarded video available" : "app key is null or blank";
            post(() -> listener.onRewardedVideoAdShowFailed(new IronSourceError(-1, message)));
            return;
        }
        rewardedVideoAvailable = false;
        post(() -> {
            Log.i("ironSource", "rewarded shown " + placementName);
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            Log.i("ironSource", "rewarded impression " + placementName);
            listener.onRewardedVideoAdEnded();
            Log.i("ironSource", "rewarded reward " + placementName);
            listener.onRewardedVideoAdRewarded(new Placement(placementName));
            Log.i("ironSource", "rewarded closed " + placementName);
            listener.onRewardedVideoAdClosed();
            listener.onRewardedVideoAvailabilityChanged(false);
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /**
     * This stub fills any banner, with or without an app key; the real SDK must be initialized
     * before a banner can load.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
        post(banner::loaded);
    }

    /** The bidding token for demand-only mode: none until init has been given an app key. */
    public static String getISDemandOnlyBiddingData() {
        // The token here is only the app key behind a fixed prefix, not a bidding token built by
        // the SDK.
        return hasAppKey() ? "token:" + appKey : null;
    }

    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
        DemandOnlyAds.init(context, appKey, adUnits);
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        DemandOnlyAds.setInterstitialListener(listener);
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        DemandOnlyAds.setRewardedListener(listener);
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        DemandOnlyAds.loadInterstitial(instanceId, null);
    }

    public static void loadISDemandOnlyInterstitialWithAdm(Activity activity, String instanceId, String adm) {
        DemandOnlyAds.loadInterstitial(instanceId, adm);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        DemandOnlyAds.showInterstitial(instanceId);
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        DemandOnlyAds.loadRewardedVideo(instanceId, null);
    }

    public static void loadISDemandOnlyRewardedVideoWithAdm(Activity activity, String instanceId, String adm) {
        DemandOnlyAds.loadRewardedVideo(instanceId, adm);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        DemandOnlyAds.showRewardedVideo(instanceId);
    }
}
