package net.teltezo.aminos.Ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import net.teltezo.aminos.R;

/**
 * Used only through static methods. As in FacebookAds, every ad type tries up to three unit ids in
 * turn: the plain id, then "1", then "2"; the ids are read from MyApplication when the call starts.
 */
public class AdMobAds {

    /**
     * One callback for the end of an interstitial attempt: either the shown ad was dismissed or
     * the last id failed.
     */
    public interface AdMobCallback {
        void onClosed();
    }

    /**
     * Adds a banner to the RelativeLayout R.id.bannerAd; a banner that fails to load is removed
     * before the next unit id is tried.
     */
    public static void showBannerAd(Activity activity) {
        // The three ids are read once, here. Changing MyApplication's fields later does not affect
        // retries already in progress.
        showBannerAd(activity, 0, MyApplication.admobBanner, MyApplication.admobBanner1, MyApplication.admobBanner2);
    }

    /**
     * index stays within ids because every retry checks index + 1 < ids.length. With three ids, at
     * most three requests are made.
     */
    private static void showBannerAd(Activity activity, int index, String... ids) {
        // The current layout must contain R.id.bannerAd, or container is null.
        RelativeLayout container = activity.findViewById(R.id.bannerAd);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ids[index]);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Removed before the retry so that a failed view does not stay in the layout next
                // to the new one.
                container.removeView(adView);
                if (index + 1 < ids.length) {
                    showBannerAd(activity, index + 1, ids);
                }
            }
        });
        // The view is added before loading, so it is already in place when the ad arrives.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded native ad in the FrameLayout R.id.frame_native, replacing what it held.
     */
    public static void showNativeAd(Activity activity) {
        showNativeAd(activity, 0, MyApplication.admobNative, MyApplication.admobNative1, MyApplication.admobNative2);
    }

    /**
     * Each attempt builds its own AdLoader. Its AdListener triggers the fallback to the next id.
     */
    private static void showNativeAd(Activity activity, int index, String... ids) {
        AdLoader adLoader = new AdLoader.Builder(activity, ids[index])
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The frame is looked up when the ad arrives, not when it is requested, so
                        // the activity must still hold R.id.frame_native then.
                        FrameLayout container = activity.findViewById(R.id.frame_native);
                        NativeAdView adView = new NativeAdView(activity);
                        adView.setNativeAd(nativeAd);
                        // Cleared first so the frame holds only this one native ad view.
                        container.removeAllViews();
                        container.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // After the last id fails, the frame keeps whatever it held before.
                        if (index + 1 < ids.length) {
                            showNativeAd(activity, index + 1, ids);
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads and shows the interstitial at once. The callback runs once: on dismissal of the shown
     * ad, or after the last unit id fails to load.
     */
    public static void showInterstitialAd(Activity activity, AdMobCallback callback) {
        showInterstitialAd(activity, callback, 0, MyApplication.admobInterstitial, MyApplication.admobInterstitial1, MyApplication.admobInterstitial2);
    }

    private static void showInterstitialAd(Activity activity, AdMobCallback callback, int index, String... ids) {
        InterstitialAd.load(activity, ids[index], new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The callback is set before show so that the dismissal is caught.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        callback.onClosed();
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (index + 1 < ids.length) {
                    showInterstitialAd(activity, callback, index + 1, ids);
                } else {
                    // Reports the end even though nothing was shown, so the caller can still
                    // continue.
                    callback.onClosed();
                }
            }
        });
    }

    /**
     * Loads and shows the rewarded ad at once; the reward is ignored. After the last unit id fails
     * nothing is shown.
     */
    public static void showRewardedAd(Activity activity) {
        showRewardedAd(activity, 0, MyApplication.admobRewarded, MyApplication.admobRewarded1, MyApplication.admobRewarded2);
    }

    private static void showRewardedAd(Activity activity, int index, String... ids) {
        RewardedAd.load(activity, ids[index], new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // show requires a reward listener. This one does nothing.
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Unlike the interstitial, there is no callback after the last id fails.
                if (index + 1 < ids.length) {
                    showRewardedAd(activity, index + 1, ids);
                }
            }
        });
    }
}
