/*
 * Chooses which ad network shows each ad format, based on the selector strings that MyApplication
 * fills from the remote config. Each method compares one selector, ignoring letter case, against a
 * fixed set of network names and passes the activity to the matching network class. A value that
 * matches no branch shows nothing, for example the single space the selectors hold before the
 * config arrives. showInterOrRewardedAd adds one more level: it first picks the rewarded or
 * interstitial path, and that path then picks the network.
 */
package net.teltezo.aminos.Ads;

import android.app.Activity;

public class AdManager {

    /**
     * Only "reward" or "inter", in any letter case, start an ad; for example "Reward" goes to
     * showRewardedAd, while "none" does nothing.
     */
    public static void showInterOrRewardedAd(Activity activity) {
        if (MyApplication.interOrRewarded.equalsIgnoreCase("reward")) {
            showRewardedAd(activity);
        } else if (MyApplication.interOrRewarded.equalsIgnoreCase("inter")) {
            showInterstitialAd(activity);
        }
    }

    /**
     * Accepts admob, yandex, facebook, ironsource and applovin; unity is handled for interstitials
     * and rewarded ads but not here, so it shows no banner.
     */
    public static void showBannerAd(Activity activity) {
        if (MyApplication.bannerType.equalsIgnoreCase("admob")) {
            AdMobAds.showBannerAd(activity);
        }  else if (MyApplication.bannerType.equalsIgnoreCase("yandex")) {
            yandex_ads.showBannerAd(activity);
        }  else if (MyApplication.bannerType.equalsIgnoreCase("facebook")) {
            FacebookAds.showBannerAd(activity);
        }  else if (MyApplication.bannerType.equalsIgnoreCase("ironsource")) {
            IronSourceAds.showBanner(activity);
        } else if (MyApplication.bannerType.equalsIgnoreCase("applovin")) {
            AppLovinAds.showBannerAd(activity);
        }
    }

    /**
     * Native ads support only admob, facebook, yandex and applovin; the facebook branch only
     * starts a load, and FacebookAds renders the ad when it arrives.
     */
    public static void showNativeAd(Activity activity) {
        if (MyApplication.nativeType.equalsIgnoreCase("admob")) {
            AdMobAds.showNativeAd(activity);
        } else if (MyApplication.nativeType.equalsIgnoreCase("facebook")) {
            FacebookAds.loadNativeAd(activity);
        }  else if (MyApplication.nativeType.equalsIgnoreCase("yandex")) {
            yandex_ads.loadSliderAd(activity);
        }   else if (MyApplication.nativeType.equalsIgnoreCase("applovin")) {
            AppLovinAds.showNativeAd(activity);
        }
    }

    /**
     * Every callback passed here is empty, so the caller gets no signal when the interstitial
     * closes or fails; code that must resume after the ad should call the network class directly
     * with its own callback.
     */
    public static void showInterstitialAd(Activity activity) {
        if (MyApplication.interType.equalsIgnoreCase("admob")) {
            AdMobAds.showInterstitialAd(activity, new AdMobAds.AdMobCallback() {
                @Override
                public void onClosed() {
                }
            });
        } else if (MyApplication.interType.equalsIgnoreCase("facebook")) {
            FacebookAds.showInterstitial(activity, new FacebookAds.FacebookCallback() {
                @Override
                public void onClosed() {
                }
            });
        } else if (MyApplication.interType.equalsIgnoreCase("ironsource")) {
            IronSourceAds.initAndLoadInterstitial(activity, new IronSourceAds.IronSourceAdCallback() {
                @Override
                public void onComplete() {
                }
            });
        } else if (MyApplication.interType.equalsIgnoreCase("yandex")) {
            yandex_ads.loadInterstitialAd(activity, new yandex_ads.YandexAdCallback() {
                @Override
                public void onComplete() {
                }
            });
        } else if (MyApplication.interType.equalsIgnoreCase("unity")) {
            UnityAds.loadInterstitial(activity, new UnityAds.UnityAdCallback() {
                @Override
                public void onComplete() {
                }
            });
        } else if (MyApplication.interType.equalsIgnoreCase("applovin")) {
            AppLovinAds.showInterstitialAd(activity, new AppLovinAds.AppLovinCallback() {
                @Override
                public void onClosed() {

                }
            });
        }
    }

    /**
     * Nothing is reported back to the caller; the facebook and applovin branches show the ad
     * themselves once it loads, and their listeners leave the reward events empty.
     */
    public static void showRewardedAd(Activity activity) {
        if (MyApplication.rewardedType.equalsIgnoreCase("admob")) {
            AdMobAds.showRewardedAd(activity);
        } else if (MyApplication.rewardedType.equalsIgnoreCase("facebook")) {
            FacebookAds.showRewardedVideo(activity);
        } else if (MyApplication.rewardedType.equalsIgnoreCase("ironsource")) {
            IronSourceAds.initAndShowRewarded(activity);
        }else if (MyApplication.rewardedType.equalsIgnoreCase("yandex")) {
            yandex_ads.loadRewardedAd(activity);
        } else if (MyApplication.rewardedType.equalsIgnoreCase("unity")) {
            UnityAds.loadRewarded(activity);
        } else if (MyApplication.rewardedType.equalsIgnoreCase("applovin")) {
            AppLovinAds.loadRewardedAd(activity);
        }
    }
}
