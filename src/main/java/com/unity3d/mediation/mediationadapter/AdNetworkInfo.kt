package com.unity3d.mediation.mediationadapter

/** Name and adapter version of a registered ad network. */
class AdNetworkInfo(@JvmField val adNetworkName: String, @JvmField val adapterVersion: String)
