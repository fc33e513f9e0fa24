package net.teltezo.aminos;

import android.app.Activity;
import android.os.Bundle;

import net.teltezo.aminos.Ads.AdManager;

/**
 * The launcher: shows the configured banner and native ad, and the interstitial or rewarded ad
 * when the button is pressed.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.show_ad).setOnClickListener(v -> AdManager.showInterOrRewardedAd(this));
        // Called after setContentView so that the views the ad code looks up by id already exist.
        AdManager.showBannerAd(this);
        AdManager.showNativeAd(this);
    }
}
