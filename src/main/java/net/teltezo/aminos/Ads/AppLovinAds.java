/*
 * Loads and shows AppLovin MAX banner, interstitial, native and rewarded ads, using unit ids from
 * MyApplication. Each entry method builds a new SDK object, keeps it in a public static field,
 * attaches a listener and starts a load. The listener shows the ad as soon as it has loaded, so a
 * single call both loads and shows. The IfReady helpers read those static fields, so they act on
 * whichever object the latest call created. Native loads destroy the ad held before, and failed
 * rewarded loads are retried after a growing delay.
 */
package net.teltezo.aminos.Ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import net.teltezo.aminos.R;

public class AppLovinAds {

    public static MaxNativeAdLoader nativeAdLoader;
    /**
     * Native ad currently shown in R.id.frame_native, or null before the first successful load; it
     * is destroyed when the next one arrives.
     */
    public static MaxAd currentNativeAd;
    public static MaxRewardedAd rewardedAd;
    /**
     * Replaced on every showInterstitialAd call, so showInterstitialAdIfReady only ever shows the
     * latest one.
     */
    public static MaxInterstitialAd interstitialAd;
    /**
     * Holds only the latest banner; views from earlier showBannerAd calls stay in the layout but
     * are no longer referenced here.
     */
    public static MaxAdView bannerAdView;
    // Failed loads of the rewarded ad since loadRewardedAd was called.
    private static int rewardedRetryAttempt;

    // دالة لجلب الإعلان الأصلي الحالي
    public static MaxAd getCurrentNativeAd() {
        return currentNativeAd;
    }

    // دالة لتحديث الإعلان الأصلي الحالي
    public static MaxAd setCurrentNativeAd(MaxAd ad) {
        currentNativeAd = ad;
        return currentNativeAd;
    }

    // دالة لجلب محمّل الإعلان الأصلي
    public static MaxNativeAdLoader getNativeAdLoader() {
        return nativeAdLoader;
    }

    public static void showRewardedAd() {
        showRewardedAdIfReady();
    }
    public static MaxRewardedAd getRewardedAd() {
        return rewardedAd;
    }
    public static void showBannerAd(Activity activity) {

        // A new banner view is created on each call; its listener ignores every event, so load
        // failures are neither retried nor reported.
        bannerAdView = new MaxAdView(MyApplication.applovinBanner, activity);
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override public void onAdExpanded(MaxAd ad) {}
            @Override public void onAdCollapsed(MaxAd ad) {}
            @Override public void onAdLoaded(MaxAd ad) {}
            @Override public void onAdHidden(MaxAd ad) {}
            @Override public void onAdLoadFailed(String adUnitId, MaxError error) {}
            @Override public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {}
            @Override public void onAdDisplayed(MaxAd ad) {}
            @Override public void onAdClicked(MaxAd ad) {}
        });

        int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
        bannerAdView.setLayoutParams(layoutParams);
        bannerAdView.setBackgroundColor(activity.getResources().getColor(R.color.white)); // اللون الخلفي أبيض
        // The banner goes into the activity's content root on top of the existing views, full
        // width and anchored to the bottom, rather than into a slot in the activity's own layout.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        rootView.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    // دالة لإظهار الإعلان البيني
    public static void showInterstitialAd(Activity activity,AppLovinCallback callback) {
        // Load and show happen in one call: onAdLoaded shows the ad, and callback.onClosed runs
        // when the ad is hidden, fails to load or fails to display, so the caller continues
        // whether or not an ad was seen.
        try {
            interstitialAd = new MaxInterstitialAd(MyApplication.applovinInterstitial, activity);
            interstitialAd.setListener(new MaxAdListener() {

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    // Shows through the static field, which still holds this same ad unless
                    // another showInterstitialAd call replaced it before the load finished.
                    showInterstitialAdIfReady();
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    callback.onClosed();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                   callback.onClosed();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    callback.onClosed();
                }
            });

            // تحميل الإعلان
            interstitialAd.loadAd();


        } catch (Exception e) {

        }
    }

    public static void showInterstitialAdIfReady() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }
    // دالة لإظهار الإعلان الأصلي
    public static void showNativeAd(Activity activity) {
        // The activity's layout must contain R.id.frame_native; the listener captures this
        // container and clears it before adding each new ad.
        FrameLayout nativeAdContainer = activity.findViewById(R.id.frame_native);

        nativeAdLoader = new MaxNativeAdLoader(MyApplication.applovinNative, activity);

        // تعيين المستمع للإعلان الأصلي
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // إذا كان هناك إعلان أصلي حالي، يتم تدميره أولاً
                if (getCurrentNativeAd() != null) {
                    // The previous ad is destroyed before the new one is stored, so at most one
                    // native ad is held at a time.
                    getNativeAdLoader().destroy(getCurrentNativeAd());
                }

                setCurrentNativeAd(ad);
                // حذف أي إعلان سابق من الحاوية
                nativeAdContainer.removeAllViews();

                // ارتفاع الإعلان الأصلي (يمكنك ضبطه حسب الحاجة)
                int height = activity.getResources().getDimensionPixelSize(R.dimen.native_height);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        height
                );
                // The view built by the SDK is sized to full width and R.dimen.native_height; the
                // container was just cleared, so it ends up holding only this view.
                nativeAdView.setLayoutParams(layoutParams);

                // إضافة عرض الإعلان الأصلي لواجهة المستخدم
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
            }
        });

        // تحميل الإعلان الأصلي
        nativeAdLoader.loadAd();
    }

    /**
     * Resets the retry counter, attaches a listener and starts a load; onAdLoaded then shows the
     * ad right away. The reward and close events are empty, so no reward is granted and nothing is
     * reloaded after the ad closes.
     */
    public static void loadRewardedAd(Activity activity) {
        rewardedRetryAttempt = 0;
        rewardedAd = MaxRewardedAd.getInstance(MyApplication.applovinRewarded, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Rewarded ad is ready to be shown.
                // rewardedAd.isReady() will now return 'true'
                showRewardedAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Retries up to three times, waiting 2, 4 and then 8 seconds.
                if (++rewardedRetryAttempt <= 3) {
                    // The reload runs on the main looper and reads getRewardedAd when it fires, so
                    // if loadRewardedAd ran again in the meantime, the newer instance is the one
                    // reloaded.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> getRewardedAd().loadAd(), 1000L << rewardedRetryAttempt);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Reloads once right away, and that load shows itself through onAdLoaded. The
                // retry counter is not reset here, so load failures after this get only the
                // retries left over from before.
                getRewardedAd().loadAd();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }
            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
            }
        });
        rewardedAd.loadAd();
    }
    // دالة للتحقق مما إذا كان الإعلان جاهزًا
    public static void showRewardedAdIfReady() {
        // The null check covers calls made before loadRewardedAd; while a load is pending or after
        // it failed, isReady is false and nothing happens.
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }
    /**
     * Used only by showInterstitialAd to report that the interstitial flow has ended, whether or
     * not an ad was displayed.
     */
    public interface AppLovinCallback {
        void onClosed();
    }


}
