/*
 * Static helpers for Yandex Mobile Ads: a banner added to the activity's R.id.bannerAd container,
 * interstitial and rewarded ads that show as soon as they load, and a native slider bound into
 * R.id.native_slider_ad_container. Block ids are read from MyApplication fields. The interstitial
 * and rewarded ads are kept in static fields, replaced on each load and readable through the
 * getters. Only the interstitial reports back, through YandexAdCallback, after a load failure or
 * after the ad is dismissed.
 */
package net.teltezo.aminos.Ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.SliderAd;
import com.yandex.mobile.ads.nativeads.SliderAdLoadListener;
import com.yandex.mobile.ads.nativeads.SliderAdLoader;
import com.yandex.mobile.ads.nativeads.SliderAdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.util.List;

import net.teltezo.aminos.R;

public class yandex_ads extends Activity {
    public static InterstitialAd interstitialAd;
    public static RewardedAd rewardedAd;
    public static SliderAdView sliderAdView;



    /**
     * Returns the interstitial from the latest loadInterstitialAd call, or null if none was made.
     */
    public static InterstitialAd getInterstitialAd(){
        return interstitialAd;
    }
    /**
     * Returns the rewarded ad from the latest loadRewardedAd call, or null if none was made.
     */
    public static RewardedAd getRewardedAd(){
        return rewardedAd;
    }


    /**
     * Each call adds another BannerAdView to the container; views added by earlier calls are left
     * in place.
     */
    public static void showBannerAd(Activity activity) {
        BannerAdView bannerView = new BannerAdView(activity);
        RelativeLayout container = activity.findViewById(R.id.bannerAd);
        // The view is attached before loading, so the container holds an empty view until the ad
        // arrives.
        container.addView(bannerView);
        bannerView.setBlockId(MyApplication.yandexBanner);
        // Fixed 320 by 50 size.
        bannerView.setAdSize(AdSize.BANNER_320x50);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
            }
            @Override
            public void onLeftApplication() {
            }
            @Override
            public void onReturnedToApplication() {
            }
        });
        bannerView.loadAd(adRequest);
    }
    /**
     * The callback runs once the flow ends: after a load failure, or after a shown ad is
     * dismissed.
     */
    public static void loadInterstitialAd(Activity activity, YandexAdCallback callback) {
        interstitialAd = new InterstitialAd(activity);
        final InterstitialAd ad = interstitialAd;
        interstitialAd.setBlockId(MyApplication.yandexInterstitial);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setInterstitialAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad this call loaded, even if a later call has replaced the static field.
                ad.show();
            }
            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // A failed load ends the flow at once, since no ad will be shown.
                callback.onComplete();
            }
            @Override
            public void onAdShown() {

            }
            @Override
            public void onAdDismissed() {
                // Completion is reported on dismissal, not on onAdShown, so the caller resumes
                // after the user closes the ad.
                callback.onComplete();
            }
            @Override
            public void onLeftApplication() {

            }
            @Override
            public void onReturnedToApplication() {

            }
        });
        interstitialAd.loadAd(adRequest);
    }
    /**
     * The slider view is looked up only when the ad loads, in the activity passed to this call.
     */
    public static void loadSliderAd(Activity activity) {
        final SliderAdLoader sliderAdLoader = new SliderAdLoader(activity);
        sliderAdLoader.setSliderAdLoadListener(new SliderAdLoadListener() {
            @Override
            public void onSliderAdLoaded(SliderAd sliderAd) {
                // Stored in a static field, so it refers to the container of the activity from the
                // latest successful load.
                sliderAdView = activity.findViewById(R.id.native_slider_ad_container);
                try {
                    // Binding comes first; if it throws NativeAdException, the loop does not run
                    // and no banners are added.
                    sliderAd.bindSliderAd(sliderAdView);
                    List<NativeAd> nativeAds = sliderAd.getNativeAds();
                    // One NativeBannerView per native ad in the slider; an empty list adds
                    // nothing.
                    for (NativeAd nativeAd : nativeAds) {
                        NativeBannerView nativeBannerView = new NativeBannerView(activity);
                        nativeBannerView.setAd(nativeAd);
                        sliderAdView.addView(nativeBannerView);
                    }
                } catch (NativeAdException exception) {
                }
            }

            @Override
            public void onSliderAdFailedToLoad(AdRequestError adRequestError) {

            }

        });
        // The request carries the block id from MyApplication.yandexNative.
        NativeAdRequestConfiguration request = new NativeAdRequestConfiguration.Builder(MyApplication.yandexNative).build();
        sliderAdLoader.loadSlider(request);
    }


    /**
     * No callback is taken; the ad shows as soon as it loads, and failures and rewards are not
     * acted on.
     */
    public static void loadRewardedAd(Activity activity){
        rewardedAd = new RewardedAd(activity);
        final RewardedAd ad = rewardedAd;
        rewardedAd.setBlockId(MyApplication.yandexRewarded);
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.setRewardedAdEventListener(new RewardedAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad this call loaded, even if a later call has replaced the static field.
                ad.show();
            }
            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
            }
            @Override
            public void onAdShown() {
            }
            @Override
            public void onAdDismissed() {
            }
            @Override
            public void onLeftApplication() {
            }
            @Override
            public void onReturnedToApplication() {
            }
            @Override
            public void onRewarded(Reward reward) {
            }
        });
        rewardedAd.loadAd(adRequest);
    }


    /**
     * Completion signal used only by loadInterstitialAd.
     */
    public interface YandexAdCallback {
        void onComplete();

    }
}
