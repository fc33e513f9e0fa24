/*
 * Settings for the AdColony SDK parsed from a MediationAdapterConfiguration. Getters return "" or
 * an empty array when the app id, zone id or zone list is missing. Consent strings and adm stay
 * nullable, so callers can tell that they are absent. Consent is encoded as "1" for GIVEN and "0"
 * for DENIED.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

import java.util.Map;

public class AdColonyParams {

    private final String appId;
    private final String zoneId;
    private final String[] zoneIds;
    private final String gdprConsent;
    private final String ccpaConsent;
    private final String adm;

    public AdColonyParams(String appId, String[] zoneIds, String zoneId, String gdprConsent, String ccpaConsent, String adm) {
        this.appId = appId;
        this.zoneId = zoneId;
        this.zoneIds = zoneIds;
        this.gdprConsent = gdprConsent;
        this.ccpaConsent = ccpaConsent;
        this.adm = adm;
    }

    public static AdColonyParams fromConfiguration(MediationAdapterConfiguration configuration) {
        Map<DataPrivacyLaw, ConsentStatus> privacyParameters = configuration.getPrivacyLawParameters();

        String appId = configuration.getAdapterParameter("appId");
        String zoneId = configuration.getAdapterParameter("zoneId");
        String zones = configuration.getAdapterParameter("configuredZoneIds");
        // Splits on commas without trimming: "z1, z2" gives "z1" and " z2", and a later check for
        // "z2" would then fail. A missing or empty value gives an empty array rather than the
        // one-element [""] that "".split would return.
        String[] zoneIds = zones != null && !zones.isEmpty() ? zones.split(",") : new String[0];
        // A law missing from the map gives a null status, and therefore a null consent.
        String gdprConsent = consentToString(privacyParameters.get(DataPrivacyLaw.GDPR));
        String ccpaConsent = consentToString(privacyParameters.get(DataPrivacyLaw.CCPA));
        String adm = configuration.getAdapterParameter("adm");

        return new AdColonyParams(appId, zoneIds, zoneId, gdprConsent, ccpaConsent, adm);
    }

    /**
     * With everything null, getters return "" and empty arrays, while consent and adm stay null.
     */
    public static AdColonyParams empty() {
        return new AdColonyParams(null, null, null, null, null, null);
    }

    public static String consentToString(ConsentStatus status) {
        if (status == null) {
            return null;
        }
        // Any status other than GIVEN or DENIED falls through to null.
        switch (status) {
            case GIVEN: return "1";
            case DENIED: return "0";
        }

        return null;
    }

    public String getAdm() {
        return this.adm;
    }

    public String[] getZoneIds() {
        // Returns the stored array itself, not a copy; AdColonySdkImpl keeps it as its configured
        // zone list.
        return this.zoneIds == null ? new String[0] : this.zoneIds;
    }

    public String getAppId() {
        return this.appId == null ? "" : this.appId;
    }

    public String getCcpaConsent() {
        return this.ccpaConsent;
    }

    public String getGdprConsent() {
        return this.gdprConsent;
    }

    public String getZoneId() {
        return this.zoneId == null ? "" : this.zoneId;
    }
}
