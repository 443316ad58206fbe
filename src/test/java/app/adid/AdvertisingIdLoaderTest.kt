/*
 * Checks that asking for the advertising ID under Robolectric, where Google Play services are
 * absent, ends in a logged warning that carries the exception.
 */
package app.adid

import app.utilities.Logger
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdLoaderTest {
    @Test
    fun logsWhyTheAdvertisingIdCannotBeHadWithoutPlayServices() {
        AdvertisingIdLoader().requestAdvertisingId(RuntimeEnvironment.getApplication())

        val end = System.currentTimeMillis() + 10_000
        var warning: ShadowLog.LogItem? = null
        // The warning is written asynchronously, so the log is polled every 10 ms, for up to 10
        // seconds, for the exact message under Logger.TAG.
        while (warning == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            warning = ShadowLog.getLogsForTag(Logger.TAG).firstOrNull { it.msg == "Cannot get Google Advertising ID..." }
        }
        assertNotNull(warning)
        assertNotNull(warning!!.throwable)
    }
}
