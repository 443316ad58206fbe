/*
 * Writes app log lines under the single tag TAG, which tests read back to find warnings.
 */
package app.utilities

import android.util.Log

object Logger {
    const val TAG = "Logger"

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String, throwable: Throwable? = null) {
        Log.w(TAG, message, throwable)
    }
}
