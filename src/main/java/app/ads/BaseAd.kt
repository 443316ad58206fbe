package app.ads

/**
 * Base of every ad a loader hands to its callback.
 */
abstract class BaseAd
