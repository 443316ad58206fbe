package ad.rewardvideo

import android.content.Context
import android.text.TextUtils
import app.adid.AdvertisingIdLoader
import app.utilities.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.VideoAd
import network.AdLoader
import network.AdRequest
import util.EventLogger

/**
 * Loader of videos ad.
 */
open class VideoAdLoader internal constructor(context: Context) : AdLoader(context) {

    protected var job: Job? = null

    override fun buildRequest(spotId: Int, apiKey: String?, mediationName: String?): AdRequest.Builder<*> =
        VideoAdRequest.Builder()
            .setSpotId(spotId)
            .setApiKey(apiKey)
            .setMediationName(mediationName)

    /**
     * Cancels loading ad.
     */
    fun cancel() {
        job?.run {
            if (isActive) {
                cancel()
            }
        }
        // With the reference cleared, isBusy() falls through to isPlaying, and later deliverResult
        // calls register nothing.
        job = null
    }

    /**
     * Delivers the result to the callback on the main thread once the current job completes.
     */
    fun <AD : VideoAd> deliverResult(result: Result<AD>, callback: AdvertisingIdLoader.AdvertisingIdCallback<AD>) {
        // If job is null, as after cancel(), nothing is registered and the callback is never
        // called. The completion cause is ignored, so the result is still delivered once the job
        // ends.
        job?.invokeOnCompletion {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.onSuccess { callback.onSuccess(it) }
                    result.onFailure { callback.onFailure(it) }
                }
            }
        }
    }

    /**
     * Returns whether video ad is busy or not.
     *
     * @param isPlaying whether this video is now playing or not.
     * @return Returns true if it is busy, false otherwise.
     */
    fun isBusy(isPlaying: Boolean): Boolean {
        if (job?.isCompleted == false) {
            Logger.warn("Ex loading of NendAdNativeVideo is not completed yet.")
            return true
        }
        if (isPlaying) {
            Logger.warn("NendAdVideo is playing.")
            return true
        }
        return false
    }

    /**
     * Clears cache.
     *
     * @param ad video ad to clear cache.
     */
    fun clearCache(ad: VideoAd) {
        // isEmpty is true for null or "", so an ad without a cache directory is left untouched.
        if (!TextUtils.isEmpty(ad.cacheDirectoryPath)) {
            VideoCache.removeAd(ad)
            cache.deleteCacheDirectory(ad.cacheDirectoryPath)
        }
    }

    /**
     * Requests an ad and caches it, with its video when it has a video URL.
     */
    protected suspend fun <V : VideoAd> cacheAd(
        spotId: Int,
        apiKey: String?,
        mediaId: String?,
        mediationName: String?,
        parser: AdLoader.JsonParser<V>
    ): V {
        // The context is read before the request, so a collected context fails without any network
        // call.
        val context = contextWeakReference.get() ?: throw IllegalStateException("Context is null")
        val ad = requestAd(spotId, apiKey, mediaId, mediationName, parser)
        EventLogger.log("ApiResponseTimeEvent", System.currentTimeMillis() - startTime)
        // A null or empty videoUrl caches the ad without downloading a video.
        return if (TextUtils.isEmpty(ad.videoUrl)) {
            cache.cacheNoVideo(ad, context)
        } else {
            cache.cacheVideo(ad, context)
        }
    }
}
