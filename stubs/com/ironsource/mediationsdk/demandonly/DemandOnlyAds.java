// Stand-in for the demand-only part of the ironSource SDK behind IronSource's ISDemandOnly static
// methods (initISDemandOnly, load and show of interstitial and rewarded instances), which delegate
// here. Nothing goes to a network: after initISDemandOnly with an app key, a load
// whose instance id is null or blank fails through the load-failed callback, any other loads;
// a show reports opened, then rewarded for a rewarded video, then closed. A load of an ad unit
// that was not initialized fails. Callbacks are posted to the main looper.
package com.ironsource.mediationsdk.demandonly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DemandOnlyAds {
    private static final int ERROR_LOAD = 510;
    private static final int ERROR_SHOW = 509;
    private static final Set<String> readyInterstitials = ConcurrentHashMap.newKeySet();
    private static final Set<String> readyRewarded = ConcurrentHashMap.newKeySet();
    private static volatile List<IronSource.AD_UNIT> adUnits = List.of();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;

    private DemandOnlyAds() {
    }

    public static void init(Context context, String appKey, IronSource.AD_UNIT... units) {
        if (appKey == null || appKey.trim().isEmpty()) {
            Log.w("IronSource", "initISDemandOnly: app key is null or blank");
            return;
        }
        adUnits = Arrays.asList(units);
    }

    public static void setInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadInterstitial(String instanceId, String adm) {
        String problem = problem(IronSource.AD_UNIT.INTERSTITIAL, instanceId, adm);
        ISDemandOnlyInterstitialListener listener = interstitialListener;
        if (problem == null) {
            readyInterstitials.add(instanceId);
        }
        post(() -> {
            if (listener == null) {
                return;
            }
            if (problem == null) {
                listener.onInterstitialAdReady(instanceId);
            } else {
                listener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(ERROR_LOAD, problem));
            }
        });
    }

    public static void showInterstitial(String instanceId) {
        boolean ready = instanceId != null && readyInterstitials.remove(instanceId);
        ISDemandOnlyInterstitialListener listener = interstitialListener;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (!ready) {
                listener.onInterstitialAdShowFailed(instanceId, new IronSourceError(ERROR_SHOW, "no interstitial loaded for instance " + instanceId));
                return;
            }
            Log.i("IronSource", "interstitial shown " + instanceId);
            listener.onInterstitialAdOpened(instanceId);
            Log.i("IronSource", "interstitial closed " + instanceId);
            listener.onInterstitialAdClosed(instanceId);
        });
    }

    public static void loadRewardedVideo(String instanceId, String adm) {
        String problem = problem(IronSource.AD_UNIT.REWARDED_VIDEO, instanceId, adm);
        ISDemandOnlyRewardedVideoListener listener = rewardedListener;
        if (problem == null) {
            readyRewarded.add(instanceId);
        }
        post(() -> {
            if (listener == null) {
                return;
            }
            if (problem == null) {
                listener.onRewardedVideoAdLoadSuccess(instanceId);
            } else {
                listener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(ERROR_LOAD, problem));
            }
        });
    }

    public static void showRewardedVideo(String instanceId) {
        boolean ready = instanceId != null && readyRewarded.remove(instanceId);
        ISDemandOnlyRewardedVideoListener listener = rewardedListener;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (!ready) {
                listener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(ERROR_SHOW, "no rewarded video loaded for instance " + instanceId));
                return;
            }
            Log.i("IronSource", "rewarded video shown " + instanceId);
            listener.onRewardedVideoAdOpened(instanceId);
            // Rewarded and closed follow at once here, while the SDK waits for the user to watch
            // and close.
            listener.onRewardedVideoAdRewarded(instanceId);
            Log.i("IronSource", "rewarded video closed " + instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        });
    }

    /** Why a load cannot fill, or null when it can. */
    private static String problem(IronSource.AD_UNIT unit, String instanceId, String adm) {
        if (!adUnits.contains(unit)) {
            return unit + " was not initialized with initISDemandOnly";
        }
        if (instanceId == null || instanceId.trim().isEmpty()) {
            return "instance id is null or blank";
        }
        // Any markup that is not blank is accepted without being read, while the SDK loads the ad
        // from it.
        if (adm != null && adm.trim().isEmpty()) {
            return "ad markup is blank";
        }
        return null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
