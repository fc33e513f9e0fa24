/*
 * Registers the AdColony adapter provider with MediationAdaptersManager when AndroidX App Startup
 * runs this initializer. Because dependencies() lists UnityMediationSDKInitializer, App Startup
 * creates that initializer first, and registration happens only after it.
 */
package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import androidx.startup.Initializer
import com.unity3d.mediation.UnityMediationSDKInitializer
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

class AdColonyInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        registerAdapter(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(UnityMediationSDKInitializer::class.java)
    }

    fun registerAdapter(context: Context) {
        MediationAdaptersManager.registerAdNetwork(
            AdColonyProvider.adColonyNetwork,
            AdColonyProvider()
        )
    }
}
