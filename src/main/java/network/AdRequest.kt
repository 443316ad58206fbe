/*
 * Builds ad request URLs. Each builder collects named parameters in insertion order, and build
 * appends them as encoded query parameters to serverUrl as it stands at that moment, so changing
 * serverUrl affects only later builds.
 */
package network

import android.net.Uri

/**
 * A request for one ad: the ad server's address with the ad's parameters.
 */
class AdRequest private constructor(val url: String) {

    /**
     * The self type lets every setter return the subclass's own builder for chaining; the
     * unchecked cast in set holds as long as each subclass passes itself as T, as
     * VideoAdRequest.Builder does.
     */
    abstract class Builder<T : Builder<T>> {
        private val params = linkedMapOf<String, String>()

        fun setSpotId(spotId: Int): T = set("spot_id", spotId.toString())

        fun setApiKey(apiKey: String?): T = set("api_key", apiKey)

        fun setMediaId(mediaId: String?): T = set("media_id", mediaId)

        fun setMediationName(mediationName: String?): T = set("mediation_name", mediationName)

        @Suppress("UNCHECKED_CAST")
        private fun set(name: String, value: String?): T {
            // A null value adds nothing and leaves an earlier value of that name in place; setting
            // a name again replaces its value but keeps its first position.
            if (value != null) params[name] = value
            return this as T
        }

        fun build(): AdRequest {
            val uri = Uri.parse(serverUrl).buildUpon()
            params.forEach { (name, value) -> uri.appendQueryParameter(name, value) }
            return AdRequest(uri.build().toString())
        }
    }

    companion object {
        /**
         * The ad server's address, a setting: the app, or a test, points it at its server.
         */
        @JvmStatic
        var serverUrl = "http://127.0.0.1:8080/ad"
    }
}
