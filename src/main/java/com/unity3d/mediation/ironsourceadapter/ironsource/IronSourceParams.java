package com.unity3d.mediation.ironsourceadapter.ironsource;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Adapter settings parsed from the mediation configuration. The getters replace a missing value
 * with an empty string.
 */
public class IronSourceParams {

    private final String appKey;
    private final String instanceId;

    public IronSourceParams(String appKey, String instanceId) {
        this.appKey = appKey;
        this.instanceId = instanceId;
    }

    public static IronSourceParams fromConfiguration(MediationAdapterConfiguration configuration) {
        // getAdapterParameter returns null for an absent key, and that null is kept until a getter
        // reads it.
        return new IronSourceParams(configuration.getAdapterParameter("appKey"), configuration.getAdapterParameter("instanceId"));
    }

    public String getAppKey() {
        // An empty result makes IronSourceFacadeHolder.initialize fail with ADAPTER_PARAM_FAILURE.
        return appKey == null ? "" : appKey;
    }

    public String getInstanceId() {
        return instanceId == null ? "" : instanceId;
    }
}
