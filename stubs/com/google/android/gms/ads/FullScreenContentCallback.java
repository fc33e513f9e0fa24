// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK):
// full-screen ad events; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
