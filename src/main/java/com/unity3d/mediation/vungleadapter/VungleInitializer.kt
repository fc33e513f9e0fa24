package com.unity3d.mediation.vungleadapter

import android.content.Context
import androidx.startup.Initializer
import com.unity3d.mediation.UnityMediationSDKInitializer
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

/**
 * Registers the Vungle adapter with MediationAdaptersManager at app start, as AdColonyInitializer
 * does for AdColony.
 */
class VungleInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        MediationAdaptersManager.registerAdNetwork(AdNetwork.VUNGLE, VungleProvider())
    }

    /**
     * Makes androidx.startup run UnityMediationSDKInitializer first, before registerAdNetwork in
     * create is called.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(UnityMediationSDKInitializer::class.java)
    }
}
