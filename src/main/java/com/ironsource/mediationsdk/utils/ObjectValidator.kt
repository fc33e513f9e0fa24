/*
 * Checks a value for null, logging the message as an API error and returning false when it is
 * null.
 */
package com.ironsource.mediationsdk.utils

import com.ironsource.mediationsdk.logger.IronLog

object ObjectValidator {
    @JvmStatic
    fun validateNotNull(obj: Any?, errorMessage: String): Boolean {
        if (obj === null) {
            IronLog.API.error(errorMessage)
            return false
        }
        return true
    }
}
