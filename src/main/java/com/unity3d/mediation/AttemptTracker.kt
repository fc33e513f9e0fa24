/*
 * Counts attempts per string key, stamping each change with the wall-clock time; the synchronized
 * methods keep each read-then-write on one tracker from interleaving.
 */
package com.unity3d.mediation

import java.util.concurrent.ConcurrentHashMap

open class AttemptTracker {
  // key -> Pair<count, last update time in millis>
  @JvmField
  val attempts = ConcurrentHashMap<String, Pair<Int, Long>>()

  @Synchronized
  fun reset(key: String) {
    attempts.remove(key)
  }

  @Synchronized
  fun increment(key: String) {
    val current = attempts[key]
    if (current == null) {
      attempts[key] = Pair(1, System.currentTimeMillis())
    } else {
      // Replaces the pair rather than mutating it, e.g. (2, t0) becomes (3, now).
      attempts[key] = Pair(current.first + 1, System.currentTimeMillis())
    }
  }
}
