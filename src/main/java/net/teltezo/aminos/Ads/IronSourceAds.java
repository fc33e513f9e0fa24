/*
 * Static helpers that drive the IronSource SDK for interstitial, rewarded video and banner ads.
 * The interstitial and rewarded methods each call init, then register a listener, then start a
 * load, and the listener shows the ad as soon as it is ready. Interstitial outcomes go back to the
 * caller through IronSourceAdCallback. One banner is kept in the static bannerLayout and moved
 * between the R.id.bannerAd containers of the activities that ask for it.
 */
package net.teltezo.aminos.Ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import net.teltezo.aminos.R;

public class IronSourceAds extends Activity {

    /**
     * Null until the first showBanner call creates it; later calls reuse this one layout instead
     * of loading a new banner.
     */
    public static IronSourceBannerLayout bannerLayout;

    /**
     * Delegates to clearViews with the same arguments.
     */
    public static void resetBanner(View banner, RelativeLayout bannerParentLayout) {
        clearViews(banner, bannerParentLayout);
    }

    /**
     * Clear views
     */
    public static void clearViews(View banner, RelativeLayout bannerParentLayout) {
        // A view can have only one parent, and Android's addView throws if the view is still
        // attached, so the banner is detached first.
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        // Also drops any other children of the container, so after a later addView it holds only
        // the banner.
        if (bannerParentLayout != null && bannerParentLayout.getChildCount() > 0) {
            bannerParentLayout.removeAllViews();
        }
    }


    /**
     * Whether the ad loads and closes, or fails to load or show, the callback fires so the caller
     * can go on either way.
     */
    public static void initAndLoadInterstitial(Activity activity, IronSourceAdCallback callback) {
        IronSource.init(activity, MyApplication.ironsourceId, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Shown right away, so a ready event is never kept for later.
                IronSource.showInterstitial("DefaultInterstitial");
            }

            // A load failure ends the flow as if the ad had been closed.
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                callback.onComplete();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                callback.onComplete();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                callback.onComplete();
            }

            @Override
            public void onInterstitialAdClicked() {
            }


        });
        IronSource.loadInterstitial();
    }

    /**
     * No callback is taken; the only outcome the user sees is a Toast when showing fails.
     */
    public static void initAndShowRewarded(Activity activity) {
        IronSource.init(activity, MyApplication.ironsourceId, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            // Whether the video this call asked for is still to be shown.
            private boolean pending = true;

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Shown once, when the video has loaded.
                if (available && pending) {
                    // Cleared before showing, so a later availability-true event for the same
                    // listener does not show a second video.
                    pending = false;
                    IronSource.showRewardedVideo("DefaultRewardedVideo");
                }
            }

            @Override
            public void onRewardedVideoAdStarted() {
            }

            @Override
            public void onRewardedVideoAdEnded() {
                // Called when the end user completed viewing the rewarded ad.
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // Called when the user completed watching the rewarded video.

            }

            // Uses the activity passed to this call, which the listener keeps as long as it is
            // registered.
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                // Called if ad show failed
                Toast.makeText(activity, ironSourceError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

        });
        IronSource.loadRewardedVideo();
    }



    /**
     * Precondition: the activity's layout holds a RelativeLayout with id bannerAd. Example:
     * activity A calls first, so the banner is created and loaded into A's container; activity B
     * then calls, so the else branch detaches it from A and adds it to B's.
     */
    public static void showBanner(Activity activity) {
        RelativeLayout container = activity.findViewById(R.id.bannerAd);
        container.setVisibility(View.VISIBLE);
        if (bannerLayout == null) {
            // Created once per process, with the activity of the first call.
            bannerLayout = IronSource.createBanner(activity, ISBannerSize.SMART);
            bannerLayout.setBannerListener(new BannerListener() {

                @Override
                public void onBannerAdLoaded() {
                    // A banner that a later activity has taken over stays in that activity's
                    // container. Detach first so the cached banner can be added again.
                    RelativeLayout current = bannerLayout.getParent() != null ? (RelativeLayout) bannerLayout.getParent() : container;
                    // Detaching and then re-adding leaves current holding only the banner, even
                    // when current is already its parent.
                    IronSourceAds.resetBanner(bannerLayout,current);
                    current.addView(bannerLayout);
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    // Runs on the UI thread because views may only be changed there; container is
                    // the one from the call that created the banner.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                        }
                    });

                }

                @Override
                public void onBannerAdClicked() {

                }

                @Override
                public void onBannerAdScreenPresented() {
                }

                @Override
                public void onBannerAdScreenDismissed() {

                }

                @Override
                public void onBannerAdLeftApplication() {

                }
            });

            // Results arrive through the listener set above.
            IronSource.loadBanner(bannerLayout);
        } else {
            // Reuses the cached banner without reloading it, moving it from any earlier parent
            // into this container.
            IronSourceAds.clearViews(bannerLayout, container);
            container.addView(bannerLayout);
        }
    }



    /**
     * Gives the caller one completion signal, whatever the interstitial's outcome.
     */
    public interface IronSourceAdCallback {
        void onComplete();

    }

}
