package com.unity3d.mediation.mediationadapter.ad;

/** Common type of the adapters' show listeners. */
public interface IMediationAdShowListener {
}
