package com.unity3d.mediation.ironsourceadapter

import android.content.Context
import androidx.startup.Initializer
import com.unity3d.mediation.UnityMediationSDKInitializer
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

/**
 * Registers the ironSource adapter with MediationAdaptersManager at app start, as
 * AdColonyInitializer does for AdColony.
 */
class IronSourceInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Registering a second time for the same network replaces the first provider.
        MediationAdaptersManager.registerAdNetwork(IronSourceAdProvider.getDefaultAdNetwork(), IronSourceAdProvider())
    }

    /**
     * Runs only after UnityMediationSDKInitializer has been created.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(UnityMediationSDKInitializer::class.java)
    }
}
