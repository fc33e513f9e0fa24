package com.unity3d.mediation

import com.unity3d.mediation.errors.LoadError

/** Ends a load with the given error. */
class LoadErrorException(val loadError: LoadError, message: String) : Exception(message)
