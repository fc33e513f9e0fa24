/*
 * Factory for AdColony rewarded ads. It parses the configuration into AdColony params plus two
 * dialog flags, and pairs them with a new rewarded controller and this adapter's facade. Like the
 * interstitial adapter, it owns one facade instance, but all SDK state behind it is static and
 * shared.
 */
package com.unity3d.mediation.adcolonyadapter;

import android.content.Context;

import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyFacade;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyFlaggedConfiguration;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyParams;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyRewardedController;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonySdkImpl;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;

public class AdColonyRewardedAdapter implements IMediationRewardedAdapter {

    private final AdColonyFacade sdk = new AdColonySdkImpl();

    /**
     * Package-private so the rewarded ad and its init listener use this adapter's facade.
     */
    AdColonyFacade getSdk() {
        return sdk;
    }

    @Override
    public IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration configuration) {
        AdColonyRewardedController adColonyRewardedController = getSdk().createRewardedController();
        AdColonyFlaggedConfiguration params = createRewardedRequest(configuration);

        return new AdColonyRewardedAd(this, context, params, adColonyRewardedController);
    }

    public final AdColonyFlaggedConfiguration createRewardedRequest(MediationAdapterConfiguration configuration) {
        String confirmationDialogString = configuration.getAdapterParameter("confirmationDialogEnabled");
        String resultDialogString = configuration.getAdapterParameter("resultDialogEnabled");
        // A missing key gives false. Boolean.parseBoolean ignores case and returns false for
        // anything else, so "TRUE" turns a dialog on while "yes" or "1" leaves it off.
        boolean confirmationDialog = (confirmationDialogString != null) ? Boolean.parseBoolean(confirmationDialogString) : false;
        boolean resultDialog = (resultDialogString != null) ? Boolean.parseBoolean(resultDialogString) : false;

        // The base AdColony params are parsed from the same configuration, so app id, zones,
        // consent and adm follow AdColonyParams.fromConfiguration.
        return new AdColonyFlaggedConfiguration(AdColonyParams.fromConfiguration(configuration), confirmationDialog, resultDialog);
    }
}
