package com.unity3d.mediation

import android.content.Context
import com.unity3d.mediation.instantiationservice.AppConfig
import java.util.UUID

/** The ids of this app run (session) and of this installation, kept in SharedPreferences. */
class AppInfoProvider(context: Context, private val appConfig: AppConfig) {
  private val preferences = context.getSharedPreferences("com.unity3d.mediation", Context.MODE_PRIVATE)

  val sessionId: String
    get() = appConfig.sessionId

  /**
   * The first read makes and stores a UUID when none is saved. apply() writes asynchronously. lazy
   * keeps one id per instance.
   */
  val installationId: String by lazy {
    preferences.getString(INSTALLATION_ID, null)
      ?: UUID.randomUUID().toString().also { preferences.edit().putString(INSTALLATION_ID, it).apply() }
  }

  private companion object {
    const val INSTALLATION_ID = "installationId"
  }
}
