// Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX SDK): one loaded ad, handed to listeners.
package com.applovin.mediation;

public interface MaxAd {
}
