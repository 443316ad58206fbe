/*
 * Interstitial ads are either parsed from the ad server's JSON through create, or wrap a fallback
 * ad through fromFallbackAd, which leaves videoUrl null; fallbackAd tells the two kinds apart.
 */
package model

import org.json.JSONObject

/**
 * An interstitial video ad, or the fallback full-board ad loaded in its place.
 */
class InterstitialVideoAd private constructor(videoUrl: String?, val fallbackAd: net.nend.android.a_2?) :
    VideoAd(videoUrl) {
    companion object {
        @JvmStatic
        fun create(json: JSONObject) = InterstitialVideoAd(json.optString("videoUrl"), null)

        @JvmStatic
        fun fromFallbackAd(ad: net.nend.android.a_2) = InterstitialVideoAd(null, ad)
    }
}
