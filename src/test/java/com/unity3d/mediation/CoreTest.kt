/*
 * Gives each core test subclass an SDK that is wired against a ReplacementServer before every test
 * and taken down after it. wire points the ad and tracking base urls at the server, binds the
 * advertising id service, runs the SDK and adapter initializers, hooks a handler onto the SDK's
 * java.util.logging logger and builds a started Activity. Tests then call initialize, load and
 * show ads with the shared Events listener. They drive the main looper through await until a
 * callback or a POST appears, then inspect events, logs and posts.
 */
package com.unity3d.mediation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdService
import com.unity3d.mediation.ad.AdUtils
import com.unity3d.mediation.adcolonyadapter.AdColonyInitializer
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.errors.SdkInitializationError
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.ironsourceadapter.IronSourceInitializer
import com.unity3d.mediation.vungleadapter.VungleInitializer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import replacement.ReplacementServer
import java.nio.file.Paths
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord

/**
 * Base of the core tests: the SDK wired as at app start but at the replacement server (data in
 * src/test/resources/mediation, game "core-game"), the advertising-id stand-in bound, the three
 * stand-in networks registered, the SDK's log collected. The app's own Application is left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
abstract class CoreTest {
  val app = RuntimeEnvironment.getApplication()
  /**
   * JUnit creates a new instance for each test method, so each test gets a fresh server and fresh
   * events and logs lists.
   */
  val server = ReplacementServer(Paths.get("src/test/resources"))
  val events = Events()
  /**
   * A CopyOnWriteArrayList is used because log records can come from any thread that logs, while
   * the test thread reads the list and prints it in await's timeout message.
   */
  val logs = CopyOnWriteArrayList<String>()
  /**
   * Records from loggers named below "com.unity3d.mediation" also reach this logger's handler,
   * through java.util.logging's parent handlers.
   */
  private val sdkLog = java.util.logging.Logger.getLogger("com.unity3d.mediation")
  private val handler = object : Handler() {
    override fun publish(record: LogRecord) {
      // Only the raw message is kept, with no formatting and no parameter substitution. The
      // assertions therefore compare exact template text.
      logs += record.message
    }
    override fun flush() {}
    override fun close() {}
  }
  lateinit var activity: Activity

  @Before
  fun wire() {
    server.start()
    // Ad requests go to /v1 on the server and tracking posts to its root; these are the prefixes
    // that posts reads, such as /v1/instantiation and /api/v1/adunitevent.
    AdUtils.baseUrl = server.url("/v1")
    AdServices.trackingBaseUrl = server.url("")
    bindAdvertisingIdService()
    // The SDK initializer runs before the adapter initializers, matching the dependency that
    // VungleInitializer declares on UnityMediationSDKInitializer.
    UnityMediationSDKInitializer().create(app)
    AdColonyInitializer().create(app)
    IronSourceInitializer().create(app)
    VungleInitializer().create(app)
    // The handler is attached only after the initializers have run, so any messages they log
    // themselves are not collected.
    sdkLog.addHandler(handler)
    // setup moves the Activity through create, start and resume, so the ads are given a resumed
    // Activity to show in.
    activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  }

  @After
  fun unwire() {
    // The handler must be removed because the logger is process-wide; a handler left attached
    // would keep adding to an earlier test's list.
    sdkLog.removeHandler(handler)
    server.stop()
  }

  /**
   * Registers the intent (action and package) that the advertising-id client binds with. Binding
   * with it then returns the binder of an in-process AdvertisingIdService.
   */
  fun bindAdvertisingIdService() = shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
    Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
    ComponentName("com.google.android.gms", AdvertisingIdService::class.java.name),
    AdvertisingIdService().onBind(null))

  /** Runs the main looper until the condition holds (10 s at most). */
  fun await(condition: () -> Boolean) {
    // The deadline is fixed once, before polling starts; for example, a condition that holds after
    // three rounds costs about 15 ms.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
      check(System.currentTimeMillis() < end) { "Timed out; events ${events.list}, log $logs" }
      // Each round runs the callbacks posted to the main looper, then sleeps 5 ms so that
      // background threads can make progress.
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(5)
    }
  }

  /**
   * Events is the initialization listener, so "initialized" or "init failed …" lands in
   * events.list.
   */
  fun initialize(gameId: String = "core-game") = UnityMediation.initialize(
    InitializationConfiguration.builder().setGameId(gameId).setInitializationListener(events).build())

  /**
   * Returns the requests the server received whose path starts with pathPrefix; the tests parse
   * their bodies as protobuf messages.
   */
  fun posts(pathPrefix: String) = server.received(pathPrefix)
}

/** Records the listeners' callbacks, each of which must arrive on the main thread. */
class Events : IInitializationListener, IInterstitialAdLoadListener, IInterstitialAdShowListener,
  IRewardedAdLoadListener, IRewardedAdShowListener {
  val list = CopyOnWriteArrayList<String>()

  private fun add(event: String) {
    // check throws IllegalStateException when a callback is delivered off the main looper, and the
    // callback is then not recorded.
    check(Looper.myLooper() == Looper.getMainLooper()) { "$event off the main thread" }
    list += event
  }

  override fun onInitializationComplete() = add("initialized")
  override fun onInitializationFailed(error: SdkInitializationError, message: String) = add("init failed $error")
  /**
   * Interstitial and rewarded callbacks share the same labels, so the same await conditions and
   * expected lists work for both formats.
   */
  override fun onInterstitialLoaded(ad: InterstitialAd) = add("loaded")
  override fun onInterstitialFailedLoad(ad: InterstitialAd, error: LoadError, message: String?) = add("load failed $error")
  override fun onInterstitialShowed(ad: InterstitialAd) = add("shown")
  override fun onInterstitialClicked(ad: InterstitialAd) = add("clicked")
  override fun onInterstitialClosed(ad: InterstitialAd) = add("closed")
  override fun onInterstitialFailedShow(ad: InterstitialAd, error: ShowError, message: String?) = add("show failed $error")
  override fun onRewardedLoaded(ad: RewardedAd) = add("loaded")
  override fun onRewardedFailedLoad(ad: RewardedAd, error: LoadError, message: String?) = add("load failed $error")
  override fun onRewardedShowed(ad: RewardedAd) = add("shown")
  override fun onRewardedFailedShow(ad: RewardedAd, error: ShowError, message: String?) = add("show failed $error")
  override fun onUserRewarded(ad: RewardedAd, reward: IReward) = add("reward ${reward.amount}")
  override fun onRewardedClicked(ad: RewardedAd) = add("clicked")
  override fun onRewardedClosed(ad: RewardedAd) = add("closed")
}
