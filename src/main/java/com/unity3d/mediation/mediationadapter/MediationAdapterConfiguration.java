package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;

import java.util.Map;

/** The parameters an adapter gets from the mediation backend, with the privacy consents. */
public class MediationAdapterConfiguration {
    private final Map<String, String> adapterParameters;
    private final Map<DataPrivacyLaw, ConsentStatus> privacyLawParameters;

    public MediationAdapterConfiguration(Map<String, String> adapterParameters,
                                         Map<DataPrivacyLaw, ConsentStatus> privacyLawParameters) {
        // The maps are stored as given, not copied, so later changes by the caller show through.
        this.adapterParameters = adapterParameters;
        this.privacyLawParameters = privacyLawParameters;
    }

    /** Returns null when the parameter is absent. */
    public String getAdapterParameter(String key) {
        // A null adapterParameters map makes this throw NullPointerException.
        return adapterParameters.get(key);
    }

    public Map<DataPrivacyLaw, ConsentStatus> getPrivacyLawParameters() {
        return privacyLawParameters;
    }
}
