/*
 * Wraps the advertising ID lookup in a Callable, so an executor can run it off the main thread and
 * a Future hands back the ID or the lookup's exception.
 */
package app.utilities

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.Callable

object GaidUtils {
    /**
     * Asks Google Play services for the device's advertising ID; blocks, so call it off the main
     * thread.
     */
    class FetchTask(private val context: Context) : Callable<String?> {
        override fun call(): String? = AdvertisingIdClient.getAdvertisingIdInfo(context).id
    }
}
