package exceptions

import codes.AdErrorCode

/**
 * A failed ad load, with its reason.
 */
class AdLoadException(val errorCode: AdErrorCode) : Exception(errorCode.name)
