package com.unity3d.mediation.errors

/** Why an ad network adapter could not give a header bidding token. */
enum class HeaderBiddingTokenError {
  /**
   * Either error makes the request for that network go without a token.
   */
  AD_NETWORK_ERROR,
  NO_TOKEN
}
