/*
 * Base of the ad loaders. A subclass supplies the request parameters through buildRequest;
 * requestAd adds the media id, fetches the answer and hands the JSON object to a JsonParser. All
 * loaders share VideoCache through cache. The context is held only weakly, so it can be collected
 * while a load is pending and get may return null.
 */
package network

import ad.rewardvideo.VideoCache
import android.content.Context
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/**
 * Asks the ad server for an ad and parses its JSON answer.
 */
abstract class AdLoader(context: Context) {

    protected val contextWeakReference = WeakReference(context)

    /** When the last request was sent, in milliseconds. */
    protected var startTime = 0L

    protected val cache = VideoCache

    abstract fun buildRequest(spotId: Int, apiKey: String?, mediationName: String?): AdRequest.Builder<*>

    /**
     * Sends the request over HTTP and blocks until the answer is parsed. A failed request throws
     * IOException, an answer that is not a JSON object JSONException.
     */
    protected fun <T> requestAd(spotId: Int, apiKey: String?, mediaId: String?, mediationName: String?,
                                parser: JsonParser<T>): T {
        startTime = System.currentTimeMillis()
        val request = buildRequest(spotId, apiKey, mediationName).setMediaId(mediaId).build()
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            // Any status but 200, including other 2xx codes, fails the request before the body is
            // read.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("Ad server answered ${connection.responseCode}")
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            return parser.parse(JSONObject(body))
        } finally {
            // Runs on success and on every exception, parser errors included, so the connection is
            // always released.
            connection.disconnect()
        }
    }

    abstract class JsonParser<T> {
        @Throws(JSONException::class)
        abstract fun parse(json: JSONObject): T
    }
}
