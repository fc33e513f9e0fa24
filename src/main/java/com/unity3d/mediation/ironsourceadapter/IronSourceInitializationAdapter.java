package com.unity3d.mediation.ironsourceadapter;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceFacade;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceFacadeHolder;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceParams;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * ironSource's custom initialization adapter class
 */

public class IronSourceInitializationAdapter implements IMediationInitializationAdapter {

    public final IronSourceFacade ironSource;
    /**
     * The tag is prepended straight onto failure messages with no separator.
     */
    public static final String logTag = "c";

    /**
     * The Constructor
     */
    public IronSourceInitializationAdapter() {
        this.ironSource = IronSourceFacadeHolder.INSTANCE;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Fetch the header bidding token of the ad network sdk.
     *
     * @param context  The current {@link Context} to be used for retrieving the token.
     * @param listener The {@link IHeaderBiddingTokenFetchListener} to notify of success or failure
     *                 in retrieving the ad network sdk header bidding token.
     */
    @Override
    public void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener) {
        // The token is read from the static SDK call, not through the facade, so it does not
        // depend on whether the facade has been initialized.
        String demandOnlyToken = IronSource.getISDemandOnlyBiddingData();

        // Both null and empty count as no token, so the listener always receives either a
        // non-empty token or a failure.
        if (demandOnlyToken != null && !demandOnlyToken.isEmpty()) {
            listener.onHeaderBiddingTokenReceived(demandOnlyToken);
        } else {
            listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.NO_TOKEN,
                    "ironSource returned a null or empty token.");
        }
    }

    /**
     * Performs adapter and network initialization operation.
     *
     * @param context       The current {@link Context} to be used for initializing the
     *                      ad network sdk
     * @param listener      The {@link IMediationInitializationListener} to notify of success or
     *                      failure of the initialization operation.
     * @param configuration The {@link MediationAdapterConfiguration} instance containing
     *                      all the requested configuration data by the adapter to initialize the sdk.
     */
    @Override
    public void initialize(Context context, IMediationInitializationListener listener,
                           MediationAdapterConfiguration configuration) {
        IronSourceParams ironSourceParams = IronSourceParams.fromConfiguration(configuration);

        String appKey = configuration.getAdapterParameter("appKey");

        // With no app key, initialization is never attempted and the listener fails at once.
        if (TextUtils.isEmpty(appKey)) {
            listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE,
                    logTag +
                            "IronSource's initialization not started. Ensure ironSource's applicationKey is populated on the dashboard.");
        } else {
            // Once the facade is initialized, later calls report success without initializing
            // again.
            if (ironSource.isInitialized()) {
                listener.onInitialized();
            } else {
                // This wrapper forwards success and replaces the failure reason with a parameter
                // failure, logging a warning first.
                IMediationInitializationListener ironSourceInitListener = new IMediationInitializationListener() {
                    @Override
                    public void onInitialized() {
                        listener.onInitialized();
                    }

                    @Override
                    public void onFailed(AdapterInitializationError error, String errorMessage) {
                        Logger.warning("IronSource's initialization via" + logTag +
                                " failed. Will attempt to initialize on the first ad request to ironSource.");

                        // The original error and message are dropped; only the tagged generic
                        // message reaches the caller.
                        listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE,
                                logTag + "Initialization Failed.");
                    }
                };

                ironSource.initialize(context, ironSourceParams, ironSourceInitListener);
            }
        }

    }
}
