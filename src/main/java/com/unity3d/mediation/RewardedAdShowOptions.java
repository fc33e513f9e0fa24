package com.unity3d.mediation;

/** Options of a rewarded show: the data of the server-to-server redeem callback, if any. */
public class RewardedAdShowOptions {
    private S2SRedeemData s2sRedeemData;

    /**
     * Returns this for chaining; passing null clears any redeem data set before.
     */
    public RewardedAdShowOptions setS2SRedeemData(S2SRedeemData s2sRedeemData) {
        this.s2sRedeemData = s2sRedeemData;
        return this;
    }

    public S2SRedeemData getS2SRedeemData() {
        return s2sRedeemData;
    }

    /** The user and the custom data the redeem callback carries. */
    public static class S2SRedeemData {
        private final String userId;
        private final String customData;

        /**
         * Neither value is checked; null is stored as given.
         */
        public S2SRedeemData(String userId, String customData) {
            this.userId = userId;
            this.customData = customData;
        }

        public String getUserId() {
            return userId;
        }

        public String getCustomData() {
            return customData;
        }
    }
}
