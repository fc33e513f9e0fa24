/*
 * Builds the immutable set of Vungle initialization parameters from the mediation configuration.
 * It takes the app id from the "appId" adapter parameter and maps the GDPR and CCPA entries of the
 * privacy law map through toVungleConsent. fromConfiguration is the entry point, and VungleSdkImpl
 * reads the getters when it initializes and updates consent.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.vungle.warren.Vungle;

import java.util.Map;

/**
 * Config object sent by the Vungle Adapter that contains Vungle specific parameters to include during initialization.
 */
public class VungleConfig {
    public final String appId;
    public final Vungle.Consent gdprConsent;
    public final String version;
    public final Vungle.Consent ccpaConsent;

    public VungleConfig(String appId, Vungle.Consent gdprConsent, String version, Vungle.Consent ccpaConsent, String adm) {
        this.appId = appId;
        this.gdprConsent = gdprConsent;
        this.version = version;
        this.ccpaConsent = ccpaConsent;
    }

    public static VungleConfig fromConfiguration(MediationAdapterConfiguration configuration) {
        Map<DataPrivacyLaw, ConsentStatus> dataPrivacyLawConsentStatusMap = configuration.getPrivacyLawParameters();

        final String appId = configuration.getAdapterParameter("appId");
        // A law missing from the map gives null here, which toVungleConsent passes through, so no
        // consent update is sent for it.
        final Vungle.Consent gdprConsent = toVungleConsent(dataPrivacyLawConsentStatusMap.get(DataPrivacyLaw.GDPR));
        final Vungle.Consent ccpaConsent = toVungleConsent(dataPrivacyLawConsentStatusMap.get(DataPrivacyLaw.CCPA));
        final String adm = configuration.getAdapterParameter("adm");

        // The fixed "1.0.0" becomes the version sent with GDPR consent in updateConsents.
        return new VungleConfig(appId, gdprConsent, "1.0.0", ccpaConsent, adm);
    }

    public static Vungle.Consent toVungleConsent(ConsentStatus consentStatus) {
        // Returning early is required because switching on a null enum throws
        // NullPointerException.
        if(consentStatus == null) return null;

        switch (consentStatus) {
            case GIVEN:
                return Vungle.Consent.OPTED_IN;
            case DENIED:
                return Vungle.Consent.OPTED_OUT;
            // Any status other than GIVEN or DENIED also maps to null, so it is treated like an
            // absent entry.
            default:
                return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public Vungle.Consent getCcpaConsent() {
        return ccpaConsent;
    }

    public Vungle.Consent getGdprConsent() {
        return gdprConsent;
    }

    public String getVersion() {
        return version;
    }
}
