/*
 * Debug-logs loader events as name: value; a null value prints as null.
 */
package util

import android.util.Log

/**
 * Logs the loaders' events, each a name with its value.
 */
object EventLogger {
    private const val TAG = "EventLogger"

    fun log(name: String, value: Any?) {
        Log.d(TAG, "$name: $value")
    }
}
