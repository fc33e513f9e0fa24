package com.unity3d.mediation.adcolonyadapter.adcolony;

/**
 * Extends the {@link AdColonyParams} configuration to provide additional configuration
 * options regarding the AdColony SDK
 */
public class AdColonyFlaggedConfiguration extends AdColonyParams {

    public final boolean confirmationDialogEnabled;
    public final boolean resultDialogEnabled;

    /**
     * The Constructor
     *
     * @param params  The AdColony params.
     * @param confirmationDialogEnabled The configuration flag representing if a confirmation
     *                                  dialog is shown before the ad.
     * @param resultDialogEnabled The configuration flag representing if a result dialog is shown
     *                            after the ad.
     */
    public AdColonyFlaggedConfiguration(AdColonyParams params, boolean confirmationDialogEnabled, boolean resultDialogEnabled) {
        // The base fields are copied one by one from the given params, so any field added to
        // AdColonyParams must also be passed here or it is lost in the flagged copy.
        super(params.getAppId(), params.getZoneIds(),
                params.getZoneId(), params.getGdprConsent(), params.getCcpaConsent(),
                params.getAdm()
        );

        // Both flags are final and fixed at construction; a change in either dialog needs a
        // new configuration object.
        this.confirmationDialogEnabled = confirmationDialogEnabled;
        this.resultDialogEnabled = resultDialogEnabled;
    }

    /**
     * Retrieves the confirmation dialog configuration flag.
     *
     * @return If the confirmation dialog is shown. True for shown and false otherwise.
     */
    public boolean isConfirmationDialogEnabled() {
        return confirmationDialogEnabled;
    }

    /**
     * Retrieves the result dialog configuration flag.
     *
     * @return If the result dialog is shown after the ad
     */
    public boolean isResultDialogEnabled() {
        return resultDialogEnabled;
    }
}
