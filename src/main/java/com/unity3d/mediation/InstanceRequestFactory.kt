package com.unity3d.mediation

import android.content.Context
import com.unity3d.mediation.errors.HeaderBiddingTokenError
import com.unity3d.mediation.instantiationservice.InstanceRequest
import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** Asks for the ad unit on every registered ad network, with the header bidding token of each. */
class InstanceRequestFactory(private val context: Context) {
  /**
   * One request per registered network, in registration order; the session id is not part of it.
   * Every network is asked for its token at once, and all tokens are waited for TOKEN_TIMEOUT_MILLIS
   * at most; a network that gives none in time is asked without a token.
   */
  fun create(sessionId: String, adUnitId: String): java.util.ArrayList<InstanceRequest> {
    // Every fetch starts before any wait, so the networks' token delays overlap instead of adding
    // up.
    val tokens = MediationAdaptersManager.getRegisteredAdNetworks().associateWith { fetchToken(it) }
    // One deadline is shared by all networks: with 2_000 ms, a network whose wait begins 1_500 ms
    // in gets at most 500 ms more.
    val deadline = System.currentTimeMillis() + TOKEN_TIMEOUT_MILLIS
    return tokens.mapTo(java.util.ArrayList()) { (network, token) ->
      InstanceRequest(network, adUnitId, awaitToken(network, token, deadline))
    }
  }

  private fun fetchToken(network: AdNetwork): CompletableFuture<String?> {
    val token = CompletableFuture<String?>()
    // A network with no adapter provider gets a null token at once and is never waited on.
    val provider = MediationAdaptersManager.getAdaptersProvider(network) ?: return token.apply { complete(null) }
    provider.getInitializationAdapter().getHeaderBiddingToken(context, object : IHeaderBiddingTokenFetchListener {
      override fun onHeaderBiddingTokenReceived(received: String?) {
        token.complete(received)
      }

      override fun onHeaderBiddingTokenFailed(error: HeaderBiddingTokenError, message: String?) {
        Logger.fine("$network gave no header bidding token: $error $message")
        token.complete(null)
      }
    })
    return token
  }

  private fun awaitToken(network: AdNetwork, token: CompletableFuture<String?>, deadline: Long): String? =
    try {
      // Clamped at zero, so after the deadline a token already given is still taken and one still
      // missing times out at once.
      token.get(maxOf(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
    } catch (e: TimeoutException) {
      Logger.fine("$network gave no header bidding token in time.")
      null
    }

  private companion object {
    const val TOKEN_TIMEOUT_MILLIS = 2_000L
  }
}
