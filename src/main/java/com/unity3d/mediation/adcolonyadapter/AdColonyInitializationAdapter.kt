/*
 * Connects the mediation SDK's initialization and header-bidding-token requests to the AdColony
 * SDK. initialize checks the parsed configuration, starts the SDK through AdColonyFacade, and
 * stores the params in a companion field that all instances share. getHeaderBiddingToken
 * reinitializes with those stored params, then passes a callback to com.adcolony.sdk.b.n. Two
 * private callback classes turn AdColony's responses into calls on the mediation listener
 * interfaces.
 */
package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import com.adcolony.sdk.o
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyFacade
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyParams
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonySdkImpl
import com.unity3d.mediation.errors.AdapterInitializationError
import com.unity3d.mediation.errors.HeaderBiddingTokenError
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration

internal class AdColonyInitializationAdapter : IMediationInitializationAdapter {
    private val tag = AdColonyInitializationAdapter::class.simpleName
    /**
     * Each adapter instance builds its own AdColonySdkImpl, but lastInitParams lives in the
     * companion and is shared by every instance.
     */
    private val sdk: AdColonyFacade = AdColonySdkImpl()

    override fun getHeaderBiddingToken(
        context: Context,
        listener: IHeaderBiddingTokenFetchListener,
    ) {
        // Before asking for a token, reinitializes with the params of the last initialize call that
        // passed its checks; before any such call these are AdColonyParams.empty().
        sdk.reinitialize(context, lastInitParams, null)

        // The listener hears back only through this callback's overrides, so getHeaderBiddingToken
        // returns without any result of its own.
        val callback = HeaderBiddingTokenCallback(listener)
        com.adcolony.sdk.b.n(callback)
    }

    override fun initialize(
        context: Context,
        listener: IMediationInitializationListener,
        parameters: MediationAdapterConfiguration
    ) {
        val adColonyParams = AdColonyParams.fromConfiguration(parameters)

        // Both checks run before any SDK call. A failure returns early and leaves lastInitParams
        // unchanged, so a later token request still uses the previous params.
        if (adColonyParams.appId.isEmpty()) {
            listener.onFailed(
                AdapterInitializationError.ADAPTER_PARAM_FAILURE,
                "$tag AdColony's initialization not started. Ensure adColony's applicationId is populated on the dashboard."
            )
            return
        }

        if (adColonyParams.zoneIds.isEmpty()) {
            listener.onFailed(
                AdapterInitializationError.ADAPTER_PARAM_FAILURE,
                "$tag AdColony's initialization not started. zoneID list is empty."
            )
            return
        }

        // The wrapper replaces the SDK's failure details with the adapter's own error code and
        // message before the mediation listener sees them.
        val initializationListener = InitializationCallback(listener, this)

        sdk.initialize(context, adColonyParams, initializationListener)
        // The params are stored right after the initialize call is issued, not on its success
        // callback. A token fetch therefore reuses them even if initialization later fails.
        lastInitParams = adColonyParams
    }

    private class HeaderBiddingTokenCallback(private val listener: IHeaderBiddingTokenFetchListener) :
        o() {
        override fun b(token: String?) {
            listener.onHeaderBiddingTokenReceived(token)
        }

        /**
         * This override gives the listener no detail from AdColony, only AD_NETWORK_ERROR and a
         * fixed message.
         */
        override fun a() {
            listener.onHeaderBiddingTokenFailed(
                HeaderBiddingTokenError.AD_NETWORK_ERROR,
                "AdColony failed to retrieve header bidding token."
            )
        }
    }

    private class InitializationCallback(
        private val listener: IMediationInitializationListener,
        private val adapter: AdColonyInitializationAdapter
    ) : IMediationInitializationListener {
        override fun onInitialized() {
            listener.onInitialized()
        }

        /**
         * The incoming error and msg are ignored. Every failure reaches the listener as
         * ADAPTER_AD_NETWORK_ERROR, with the adapter tag followed by a fixed text.
         */
        override fun onFailed(error: AdapterInitializationError, msg: String) {
            listener.onFailed(
                AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR,
                adapter.tag + " Initialization Failed."
            )
        }
    }

    companion object {
        // Request data of the last initialize call, reused when fetching a header bidding token.
        private var lastInitParams = AdColonyParams.empty()
    }
}
