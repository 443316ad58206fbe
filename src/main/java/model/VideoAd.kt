/*
 * Shared base of video ads; VideoCache fills cacheDirectoryPath in once the ad's video has been
 * downloaded.
 */
package model

import app.ads.BaseAd

/**
 * An ad with a video to download; cacheDirectoryPath is the folder its video was cached in.
 */
abstract class VideoAd(val videoUrl: String?) : BaseAd() {
    var cacheDirectoryPath: String? = null
}
