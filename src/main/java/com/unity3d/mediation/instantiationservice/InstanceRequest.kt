package com.unity3d.mediation.instantiationservice

import com.unity3d.mediation.mediationadapter.AdNetwork

/**
 * One ad network asked to take part in a configuration request for an ad unit, with the header
 * bidding token its adapter gave (null when it gave none).
 */
public data class InstanceRequest(val adNetwork: AdNetwork, val adUnitId: String, val headerBiddingToken: String?)
