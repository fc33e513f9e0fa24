package com.unity3d.mediation.instantiationservice

import android.app.Activity
import android.app.Application
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.LoadErrorException
import com.unity3d.mediation.UnityMediationSDKInitializer
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.tracking.ProtobufHttpSender
import com.unity3d.mediation.tracking.mediationServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigServiceTest {
  @Test
  fun refusedConfigurationIsALoadError() {
    UnityMediationSDKInitializer().create(RuntimeEnvironment.getApplication())
    val server = mediationServer()
    val appConfig = AppConfig(server.url("")).apply { gameId = "demo-game" }
    val service = RemoteConfigService(server.url("/v1"), ProtobufHttpSender(), appConfig)
    val ad = InterstitialAd(Robolectric.buildActivity(Activity::class.java).get(), "missing-unit")

    val e = assertThrows(LoadErrorException::class.java) {
      service.fetchConfiguration(ad, "load", ArrayList(), "installation")
    }
    assertEquals(LoadError.AD_UNIT_NOT_FOUND, e.loadError)
    server.stop()
  }
}
