/*
 * Reasons an ad load fails; AdLoadException carries one and uses its name as its message.
 */
package codes

/**
 * Why an ad failed to load.
 */
enum class AdErrorCode {
    FAILED_AD_FALLBACK
}
