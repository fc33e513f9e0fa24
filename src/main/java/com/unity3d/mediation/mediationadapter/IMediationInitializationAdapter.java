package com.unity3d.mediation.mediationadapter;

import android.content.Context;

/** Initializes an ad network and fetches its header bidding token. */
public interface IMediationInitializationAdapter {
    void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener);

    /**
     * IronSourceFacadeHolder reports an empty app key through the listener rather than by
     * throwing.
     */
    void initialize(Context context, IMediationInitializationListener listener,
                    MediationAdapterConfiguration configuration);
}
