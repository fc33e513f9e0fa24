// Stand-in for com.ironsource.mediationsdk.ISBannerSize (ironSource SDK): banner sizes.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize("SMART");

    final String description;

    private ISBannerSize(String description) {
        this.description = description;
    }
}
