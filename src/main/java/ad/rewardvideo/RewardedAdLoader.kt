package ad.rewardvideo

import android.content.Context
import app.adid.AdvertisingIdLoader
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.RewardedVideoAd
import network.AdLoader
import org.json.JSONObject
import util.EventLogger

/**
 *
 * Loader of RewardedAd.
 */
class RewardedAdLoader(context: Context) : VideoAdLoader(context) {

    internal class JsonResponseParser : AdLoader.JsonParser<RewardedVideoAd>() {
        override fun parse(json: JSONObject): RewardedVideoAd {
            EventLogger.log("JsonResponseEvent", json)
            return RewardedVideoAd.create(json)
        }
    }

    private val parser: AdLoader.JsonParser<RewardedVideoAd> = JsonResponseParser()

    /**
     * Caches a video ad.
     *
     * @param spotId Spot ID.
     * @param apiKey API key.
     * @param mediaId Media ID.
     * @param mediationName Mediation name.
     * @param callback The callback of [RewardedVideoAd].
     */
    fun cacheVideoAd(spotId: Int, apiKey: String, mediaId: String?, mediationName: String?,
                     callback: AdvertisingIdLoader.AdvertisingIdCallback<RewardedVideoAd>) {
        // The job is stored so cancel() and isBusy() can see this load. deliverResult hooks onto
        // this same job, so the callback fires only after this coroutine finishes; the job is
        // started only once stored, so deliverResult always finds it.
        job = GlobalScope.launch(start = CoroutineStart.LAZY) {
            val result = withContext(Dispatchers.IO) {
                // runCatching turns any failure, including a collected context, into a Result that
                // reaches onFailure instead of ending the coroutine.
                runCatching {
                    cacheAd(spotId, apiKey, mediaId, mediationName, parser)
                }
            }
            deliverResult(result, callback)
        }
        job?.start()
    }
}
