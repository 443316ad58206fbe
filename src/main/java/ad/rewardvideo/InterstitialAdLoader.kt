/*
 * Loads an interstitial video ad and reports the outcome to an AdvertisingIdCallback. cacheVideoAd
 * runs cacheAd on Dispatchers.IO with the parser, which logs each JSON response and builds an
 * InterstitialVideoAd from it. If that fails and fallback settings are present, it requests an ad
 * through the net.nend.android callback API, which requestAd wraps as a suspend call. Every path
 * ends in deliverResult with the callback.
 */
package ad.rewardvideo

import android.content.Context
import android.text.TextUtils
import app.adid.AdvertisingIdLoader.AdvertisingIdCallback
import app.utilities.Logger
import codes.AdErrorCode
import exceptions.AdLoadException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.InterstitialVideoAd
import network.AdLoader
import org.json.JSONException
import org.json.JSONObject
import util.EventLogger

class InterstitialAdLoader(private val context: Context) :
    VideoAdLoader(context) {
    /**
     * Any exception from parse surfaces as a failed Result in cacheVideoAd, so it leads to the
     * fallback check rather than a crash.
     */
    @JvmField
    val parser: AdLoader.JsonParser<InterstitialVideoAd> = object : AdLoader.JsonParser<InterstitialVideoAd>() {
        @Throws(JSONException::class)
        override fun parse(jsonResponse: JSONObject): InterstitialVideoAd {
            EventLogger.log("JsonResponseEvent", jsonResponse)
            return InterstitialVideoAd.create(jsonResponse)
        }
    }

    // Loads the fallback full board ad and hands its result to the callback.
    private suspend fun handleFallback(
        fallbackAdSpotId: Int,
        fallbackAdApiKey: String?,
        onAdListener: net.nend.android.a_2.a_3?,
        listener: AdvertisingIdCallback<InterstitialVideoAd>
    ) {
        // The !! checks throw inside runCatching, so a null key or null onAdListener becomes a
        // failed Result handed to deliverResult.
        val result = runCatching { requestAd(context, fallbackAdSpotId, fallbackAdApiKey!!, onAdListener!!) }
        deliverResult(result, listener)
    }

    /**
     * Suspends until one of the two callbacks fires. The error callback becomes an AdLoadException
     * with FAILED_AD_FALLBACK, and the success callback yields a wrapped ad. If neither fires, the
     * coroutine stays suspended.
     */
    private suspend fun requestAd(
        context: Context,
        fallbackAdSpotId: Int,
        fallbackAdApiKey: String,
        onAdListener: net.nend.android.a_2.a_3): InterstitialVideoAd =
            suspendCoroutine{ cont ->
                net.nend.android.b_2(context, fallbackAdSpotId, fallbackAdApiKey).b(object : net.nend.android.b_2.a_2 {
                    override fun a(error: net.nend.android.b_2.b_3) {
                        cont.resumeWithException(AdLoadException(AdErrorCode.FAILED_AD_FALLBACK))
                    }

                    override fun b(ad: net.nend.android.a_2) {
                        // The listener is attached before resuming, so it is already set when the
                        // caller receives the ad.
                        ad.b(onAdListener)
                        cont.resume(InterstitialVideoAd.fromFallbackAd(ad))
                    }
                })
            }

    fun cacheVideoAd(
        adSpotId: Int,
        apiKey: String,
        androidId: String?,
        accessToken: String?,
        fallbackAdSpotId: Int,
        fallbackAdApiKey: String?,
        onAdListener: net.nend.android.a_2.a_3?,
        callback: AdvertisingIdCallback<InterstitialVideoAd>
    ) {
        // Started only once stored, so deliverResult always finds this job.
        val job = GlobalScope.launch(start = CoroutineStart.LAZY) {
            val result = withContext(Dispatchers.IO) {
                runCatching { cacheAd(adSpotId, apiKey, androidId, accessToken, parser) }
            }
            result.onSuccess {
                deliverResult(result, callback)
            }.onFailure {
                // For example, a fallbackAdSpotId of 0, or a null or empty key, skips the fallback
                // and delivers the original failure.
                if (fallbackAdSpotId > 0 && !TextUtils.isEmpty(fallbackAdApiKey)) {
                    Logger.info("Failed to load Interstitial Ad. Fallback full board ad.")
                    handleFallback(fallbackAdSpotId, fallbackAdApiKey, onAdListener, callback)
                } else {
                    Logger.info("You can use fallback option at Interstitial Ad. Let's check the wiki.")
                    deliverResult(result, callback)
                }
            }
        }
        this.job = job
        job.start()
    }
}
