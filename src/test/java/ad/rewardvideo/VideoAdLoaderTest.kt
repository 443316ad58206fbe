/*
 * Drives the rewarded and interstitial ad loaders end to end against a MockWebServer that answers
 * both as ad server and as video host. Each test queues responses in the order the loader asks for
 * them: the ad JSON first, then the video body. Answer collects what a loader delivers. Its await
 * pumps the main looper, because delivery is expected on the main thread and Robolectric runs
 * posted work only when that looper is idled.
 */
package ad.rewardvideo

import android.content.Context
import android.os.Looper
import app.adid.AdvertisingIdLoader
import app.ads.BaseAd
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import model.InterstitialVideoAd
import model.RewardedVideoAd
import network.AdRequest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoAdLoaderTest {
    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Records what the loader delivers, and on which thread. */
    private class Answer<AD : BaseAd> : AdvertisingIdLoader.AdvertisingIdCallback<AD> {
        var ad: AD? = null
        var error: Throwable? = null
        var onMainThread = false

        override fun onSuccess(ad: AD) {
            this.ad = ad
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
        }

        override fun onFailure(throwable: Throwable) {
            error = throwable
        }

        // Returns as soon as either callback has fired, or after millis with both fields still
        // null, which the cancellation test relies on; the short sleep gives background work time
        // between idles.
        fun await(millis: Long = 10_000): Answer<AD> {
            val end = System.currentTimeMillis() + millis
            while (ad == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return this
        }
    }

    @Before
    fun startServer() {
        server.start()
        // server.url gives the server's local address with the path /ad, so every AdRequest built
        // during the test goes here and request paths read /ad?....
        AdRequest.serverUrl = server.url("/ad").toString()
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    private fun answerAd(json: String) = server.enqueue(MockResponse().setBody(json))

    /**
     * Starts a load for spot 5 without waiting, so a test can inspect the loader while the request
     * is in flight.
     */
    private fun rewarded(loader: RewardedAdLoader = RewardedAdLoader(context)) =
        Answer<RewardedVideoAd>().also { loader.cacheVideoAd(5, "key", "media", "mediation", it) }

    private fun interstitial(fallbackSpotId: Int, fallbackKey: String?, listener: net.nend.android.a_2.a_3?) =
        Answer<InterstitialVideoAd>().also {
            InterstitialAdLoader(context).cacheVideoAd(6, "key", "android", "token", fallbackSpotId, fallbackKey, listener, it)
        }.await()

    @Test
    fun rewardedAdIsDeliveredWithItsVideoCachedAndCanBeCleared() {
        answerAd("""{"videoUrl": "${server.url("/clip.mp4")}"}""")
        // MockWebServer answers in queue order, so this body serves the video download that
        // follows the ad request.
        server.enqueue(MockResponse().setBody("VIDEO"))
        val loader = RewardedAdLoader(context)

        val answer = rewarded(loader).await()
        val ad = answer.ad!!
        assertTrue(answer.onMainThread)
        val request = server.takeRequest()
        // The parameters keep the order they were set in: the three from buildRequest first, then
        // media_id, which requestAd adds last.
        assertEquals("/ad?spot_id=5&api_key=key&mediation_name=mediation&media_id=media", request.path)
        val folder = File(ad.cacheDirectoryPath!!)
        assertTrue(folder.path.startsWith(context.cacheDir.path))
        assertEquals("VIDEO", File(folder, "clip.mp4").readText())
        // VideoAd defines no equals of its own, so this membership check is by identity.
        assertTrue(ad in VideoCache.ads)
        assertFalse(loader.isBusy(false))

        // clearCache must undo both halves of caching: the folder is deleted and the ad leaves
        // VideoCache.ads.
        loader.clearCache(ad)
        assertFalse(folder.exists())
        assertFalse(ad in VideoCache.ads)
    }

    @Test
    fun adWithoutVideoIsDeliveredWithoutDownload() {
        answerAd("{}")

        val ad = rewarded().await().ad!!
        assertNull(ad.cacheDirectoryPath)
        // A single request shows the empty JSON led to no video download at all.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failedRequestsReachOnFailure() {
        // Three separate loads, one per failure. A 500 fails requestAd's status check, a non-JSON
        // body fails JSONObject's parsing, and a 404 on the video makes the download's openStream
        // throw FileNotFoundException, which is an IOException.
        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(rewarded().await().error is IOException)

        answerAd("not json")
        assertTrue(rewarded().await().error is JSONException)

        answerAd("""{"videoUrl": "${server.url("/missing.mp4")}"}""")
        server.enqueue(MockResponse().setResponseCode(404))
        assertTrue(rewarded().await().error is IOException)
    }

    @Test
    fun interstitialAdIsDeliveredWithItsVideo() {
        answerAd("""{"videoUrl": "${server.url("/clip.mp4")}"}""")
        server.enqueue(MockResponse().setBody("VIDEO"))

        val ad = interstitial(0, null, null).ad!!
        assertNull(ad.fallbackAd)
        assertTrue(File(ad.cacheDirectoryPath!!, "clip.mp4").exists())
    }

    @Test
    fun failedInterstitialFallsBackToTheFullBoardAdOnlyWhenOneIsGiven() {
        val listener = object : net.nend.android.a_2.a_3 {}
        server.enqueue(MockResponse().setResponseCode(500))
        // A failed request that has both a fallback spot and a fallback key still arrives as a
        // success, wrapping a fallback ad that holds the very listener given.
        val fallback = interstitial(7, "fallbackKey", listener).ad!!.fallbackAd!!
        assertSame(listener, fallback.listener)

        server.enqueue(MockResponse().setResponseCode(500))
        // With an empty fallback key, or a fallback spot of 0, no fallback is made, and the
        // request's IOException reaches onFailure.
        assertTrue(interstitial(7, "", listener).error is IOException)
        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(interstitial(0, "fallbackKey", listener).error is IOException)
    }

    @Test
    fun cancelledLoadIsBusyUntilCancelledAndCallsNothing() {
        answerAd("{}")
        // The second answer is held back for a second, keeping the next load in flight long enough
        // to cancel it.
        server.enqueue(MockResponse().setBody("{}").setHeadersDelay(1, TimeUnit.SECONDS))
        val loader = RewardedAdLoader(context)
        rewarded(loader).await()
        assertFalse(loader.isBusy(false))
        // isBusy(true) stays true even after a load has finished, while isBusy(false) is true only
        // while a load is running and not cancelled.
        assertTrue(loader.isBusy(true))

        val answer = rewarded(loader)
        assertTrue(loader.isBusy(false))
        loader.cancel()
        assertFalse(loader.isBusy(false))
        assertTrue(loader.isBusy(true))

        // Waiting 2 seconds, past the 1 second delay, gives a surviving load time to answer; both
        // fields staying null shows the cancelled load called neither callback.
        answer.await(2_000)
        assertNull(answer.ad)
        assertNull(answer.error)
    }
}
