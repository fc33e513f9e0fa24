// Stand-in for com.facebook.ads.Ad (Facebook Audience Network SDK): the type every ad object shares
// and every listener callback receives.
package com.facebook.ads;

public interface Ad {
}
