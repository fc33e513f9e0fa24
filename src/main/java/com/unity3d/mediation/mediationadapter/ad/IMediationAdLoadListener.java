package com.unity3d.mediation.mediationadapter.ad;

/** Common type of the adapters' load listeners. */
public interface IMediationAdLoadListener {
}
