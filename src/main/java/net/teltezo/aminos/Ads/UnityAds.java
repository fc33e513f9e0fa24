/*
 * Static helpers that run Unity mediation interstitial and rewarded ads. Each method initializes
 * the SDK with gameId, creates a new ad object in a static field, starts loading, and shows the ad
 * from the load listener when it arrives. The load is started right after initialize returns, not
 * from onInitializationComplete, and both initialization handlers do nothing. The interstitial
 * path reports to UnityAdCallback when the ad closes or fails to load or show; the rewarded path
 * takes no callback and its handlers are empty.
 */
package net.teltezo.aminos.Ads;

import android.app.Activity;

import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.IInterstitialAdLoadListener;
import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.IReward;
import com.unity3d.mediation.IRewardedAdLoadListener;
import com.unity3d.mediation.IRewardedAdShowListener;
import com.unity3d.mediation.InitializationConfiguration;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.RewardedAd;
import com.unity3d.mediation.UnityMediation;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.SdkInitializationError;
import com.unity3d.mediation.errors.ShowError;

public class UnityAds  extends Activity {
    /**
     * Read from MyApplication.unityId when this class is initialized; being final, it keeps that
     * value for the life of the process.
     */
    public static final String gameId = MyApplication.unityId;
    /**
     * Replaced by each loadRewarded call; it holds the most recently created ad.
     */
    public static RewardedAd rewardedAd;
    /**
     * Replaced by each loadInterstitial call.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Rewarded ad unit id passed to each new RewardedAd.
     */
    public static String rewardedAdUnitId = "Rewarded_Android";
    public static void loadInterstitial(Activity activity, UnityAdCallback callback) {
        // Initialization runs on every call, not only the first one.
        UnityMediation.initialize(
                InitializationConfiguration.builder()
                        .setGameId(gameId)
                        .setInitializationListener(
                                new IInitializationListener() {
                                    @Override
                                    public void onInitializationComplete() {
                                        // Sdk initialization complete
                                    }
                                    @Override
                                    public void onInitializationFailed(SdkInitializationError error,
                                                                       String errorMessage) {
                                        // Sdk initialization failed
                                    }
                                })
                        .build());
        // Uses the fixed ad unit id "Interstitial_Android".
        interstitialAd = new InterstitialAd(activity, "Interstitial_Android");
        IInterstitialAdLoadListener loadListener = new IInterstitialAdLoadListener() {
            @Override
            public void onInterstitialLoaded(InterstitialAd interstitialAd) {
                // A new show listener is built on each load, so completion reaches the callback of
                // the call that started this load.
                IInterstitialAdShowListener showListener = new IInterstitialAdShowListener() {
                    @Override
                    public void onInterstitialShowed(InterstitialAd interstitialAd) {
                        // Ad shown
                    }
                    @Override
                    public void onInterstitialClicked(InterstitialAd interstitialAd) {
                        // Ad clicked
                    }
                    // Closing and failing to show both end with onComplete, so the caller
                    // continues once the ad is out of the way.
                    @Override
                    public void onInterstitialClosed(InterstitialAd interstitialAd) {
                        // Ad is closed by user
                        callback.onComplete();
                    }
                    @Override
                    public void onInterstitialFailedShow(InterstitialAd interstitialAd,
                                                         ShowError error, String errorMessage) {
                        // Ad failed to be shown
                        callback.onComplete();
                    }
                };
// Show the ad.
                interstitialAd.show(showListener);
            }
            // A load failure also calls onComplete, so the caller is not left waiting for an ad
            // that never arrives.
            @Override
            public void onInterstitialFailedLoad(InterstitialAd interstitialAd,
                                                 LoadError error, String errorMessage) {
                // Ad failed to load
                callback.onComplete();
            }
        };
// Load the ad. Results are send to the listener provided.
        interstitialAd.load(loadListener);
    }

    /**
     * Shows a rewarded ad as soon as it loads; a reward, a failure or a close changes nothing,
     * since all handlers are empty.
     */
    public static void loadRewarded(Activity activity) {
        UnityMediation.initialize(
                InitializationConfiguration.builder()
                        .setGameId(gameId)
                        .setInitializationListener(
                                new IInitializationListener() {
                                    @Override
                                    public void onInitializationComplete() {
                                        // Sdk initialization complete
                                    }
                                    @Override
                                    public void onInitializationFailed(SdkInitializationError error,
                                                                       String errorMessage) {
                                        // Sdk initialization failed
                                    }
                                })
                        .build());
        rewardedAd = new RewardedAd(activity, rewardedAdUnitId);
        // Declared before the load listener because onRewardedLoaded refers to it, and a Java
        // anonymous class can only use a local that is already declared and effectively final.
        IRewardedAdShowListener rewardedAdShowListener = new IRewardedAdShowListener() {
            @Override
            public void onRewardedShowed(RewardedAd ad) {
// Success! Ad was successfully shown.
            }
            @Override
            public void onRewardedFailedShow(RewardedAd ad,
                                             ShowError error,
                                             String message) {
// Failed! Ad failed to show.
            }
            @Override
            public void onUserRewarded(RewardedAd ad,
                                       IReward reward) {
// The user watched the ad to completion.
            }
            @Override
            public void onRewardedClicked(RewardedAd ad) {
// The ad was clicked
            }
            @Override
            public void onRewardedClosed(RewardedAd ad) {
// The ad was closed
            }
        };
        IRewardedAdLoadListener rewardedAdLoadListener = new IRewardedAdLoadListener() {
            @Override
            public void onRewardedLoaded(RewardedAd ad) {
// Success! Ad loaded, show it.
                ad.show(rewardedAdShowListener);
            }
            @Override
            public void onRewardedFailedLoad(RewardedAd ad,
                                             LoadError error,
                                             String message) {
// Failed! Ad failed to load.
            }
        };
// Load the ad. Results are send to the listener provided.
        rewardedAd.load(rewardedAdLoadListener);
    }

    /**
     * Completion signal for the interstitial flow only.
     */
    public interface UnityAdCallback {
        void onComplete();
    }
}
