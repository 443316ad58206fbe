/*
 * Fetches the advertising ID in the background and only logs the result, so callers get nothing
 * back. The fetch runs on the IO dispatcher, and runCatching turns any exception into a failed
 * Result that ends up in the warning log.
 */
package app.adid

import android.content.Context
import app.ads.BaseAd
import app.utilities.GaidUtils
import app.utilities.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * GooglePlayServicesの広告IDを取得する機能提供クラス
 */
class AdvertisingIdLoader {

    /**
     * Google Advertising IDを取得します。
     */
    fun requestAdvertisingId(context: Context) {
        // GlobalScope is not tied to any lifecycle, so this call returns at once and the coroutine
        // can outlive the caller.
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    GaidUtils.FetchTask(context).call()
                }
            }
            // This is null when the call threw or returned null; in the second case
            // exceptionOrNull() is also null.
            val advertisingId = result.getOrNull()
            if (advertisingId != null) {
                Logger.info("Google Advertising ID = $advertisingId")
            } else {
                // 要求失敗
                Logger.warn("Cannot get Google Advertising ID...", result.exceptionOrNull())
            }
        }
    }

    /**
     * 広告の取得結果を受け取るコールバックを提供するインタフェース
     */
    interface AdvertisingIdCallback<Ad : BaseAd> {
        fun onSuccess(ad: Ad)
        fun onFailure(throwable: Throwable)
    }
}
