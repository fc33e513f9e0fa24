// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): the settings of one ad
// request; none are used here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
