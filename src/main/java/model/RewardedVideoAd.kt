/*
 * Rewarded ads are made only from the ad server's JSON, whose videoUrl field is optional.
 */
package model

import org.json.JSONObject

class RewardedVideoAd private constructor(videoUrl: String?) : VideoAd(videoUrl) {
    companion object {
        @JvmStatic
        fun create(json: JSONObject) = RewardedVideoAd(json.optString("videoUrl"))
    }
}
