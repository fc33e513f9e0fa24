/*
 * Handles the initialization step of the adapter contract for this network. initialize turns the
 * mediation MediationAdapterConfiguration into a VungleConfig and passes it, together with the
 * caller's listener, to the process-wide VungleSdkImpl.INSTANCE. The adapter keeps no state of its
 * own.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import com.unity3d.mediation.errors.HeaderBiddingTokenError
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.vungleadapter.vungle.VungleConfig
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkImpl

/**
 * Initializes the shared VungleSdkImpl, the same one the ad adapters wait on. The adapter fetches
 * no header bidding token.
 */
internal class VungleInitializationAdapter : IMediationInitializationAdapter {
    override fun getHeaderBiddingToken(context: Context, listener: IHeaderBiddingTokenFetchListener) {
        // Fails synchronously on every call with NO_TOKEN, so the listener has already been called
        // when this method returns.
        listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.NO_TOKEN, "Vungle adapter provides no header bidding token.")
    }

    override fun initialize(
        context: Context,
        listener: IMediationInitializationListener,
        parameters: MediationAdapterConfiguration
    ) {
        // The listener is handed to the SDK wrapper, and any success or failure reaches the caller
        // through that wrapper.
        VungleSdkImpl.INSTANCE.init(context, VungleConfig.fromConfiguration(parameters), listener)
    }
}
