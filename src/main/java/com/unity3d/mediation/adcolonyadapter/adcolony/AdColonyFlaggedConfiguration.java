package com.unity3d.mediation.adcolonyadapter.adcolony;

/**
 * Extends the {@link AdColonyParams} configuration to provide additional configuration
 * options regarding the AdColony SDK
 */
public class AdColonyFlaggedConfiguration extends AdColonyParams {

    public final boolean muted;
    public final boolean verbose;

    /**
     * The Constructor
     *
     * @param params  The AdColony params.
     * @param muted   The configuration flag representing if the ad player should be muted.
     * @param verbose The configuration flag representing if the SDK should be verbose.
     */
    public AdColonyFlaggedConfiguration(AdColonyParams params, boolean muted, boolean verbose) {
        // The base fields are copied one by one from the given params, so any field added to
        // AdColonyParams must also be passed here or it is lost in the flagged copy.
        super(params.getAppId(), params.getZoneIds(),
                params.getZoneId(), params.getGdprConsent(), params.getCcpaConsent(),
                params.getAdm()
        );

        // Both flags are final and fixed at construction; a change in mute or verbosity needs a
        // new configuration object.
        this.muted = muted;
        this.verbose = verbose;
    }

    /**
     * Retrieves the muted configuration flag.
     *
     * @return If the ad player should be muted. True for muted and false otherwise.
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * Retrieves the verbose configuration flag.
     *
     * @return If the verbose mode is enabled in the SDK
     */
    public boolean isVerbose() {
        return verbose;
    }
}
