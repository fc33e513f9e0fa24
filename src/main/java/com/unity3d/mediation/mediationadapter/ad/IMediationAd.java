package com.unity3d.mediation.mediationadapter.ad;

import android.content.Context;

/** One ad of an ad network, loaded and shown through its adapter. */
public interface IMediationAd<L extends IMediationAdLoadListener, S extends IMediationAdShowListener> {
    /**
     * Results come back only through the listener.
     */
    void load(L listener);

    void show(Context context, S listener);

    String getAdSourceInstance();
}
