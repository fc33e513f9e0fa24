/*
 * Offers static wrappers, callable from Java through @JvmStatic, around one java.util.logging
 * logger. Messages below the effective level, which is INFO by default, are dropped, so fine and
 * finer usually print nothing.
 */
package com.unity3d.mediation.logger

/** The SDK's log, written through java.util.logging under the logger "com.unity3d.mediation". */
object Logger {
  private val logger = java.util.logging.Logger.getLogger("com.unity3d.mediation")

  @JvmStatic
  fun severe(message: String) = logger.severe(message)

  @JvmStatic
  fun warning(message: String) = logger.warning(message)

  @JvmStatic
  fun info(message: String) = logger.info(message)

  @JvmStatic
  fun fine(message: String) = logger.fine(message)

  @JvmStatic
  fun finer(message: String) = logger.finer(message)
}
