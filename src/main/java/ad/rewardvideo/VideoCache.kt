/*
 * Keeps the set of video ads ready to show and the files behind them for the whole process.
 * cacheVideo downloads an ad's video into a fresh folder, stores that folder on the ad, then hands
 * on to cacheNoVideo, so every cached ad, with or without a video, ends up in ads.
 * deleteCacheDirectory and removeAd undo these two halves separately; one does not imply the
 * other.
 */
package ad.rewardvideo

import android.content.Context
import java.io.File
import java.net.URL
import java.util.Collections
import java.util.UUID
import model.VideoAd

/**
 * The cached video ads, each video in a folder of its own under the app's cache directory.
 */
object VideoCache {
    /**
     * Synchronized so loaders on different threads can add and remove entries, while the
     * LinkedHashSet keeps insertion order; iterating still needs a lock on the set itself.
     */
    val ads: MutableSet<VideoAd> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Downloads the ad's video and records its folder as the ad's cacheDirectoryPath.
     */
    fun <V : VideoAd> cacheVideo(ad: V, context: Context): V {
        // A random UUID per call gives each ad its own folder, so two videos with the same file
        // name never overwrite each other.
        val directory = File(context.cacheDir, "video_ads/" + UUID.randomUUID())
        directory.mkdirs()
        val url = URL(ad.videoUrl)
        // A URL path of /clip.mp4 names the file clip.mp4; a path of / or none gives an empty
        // name, so the file is called video instead.
        File(directory, File(url.path).name.ifEmpty { "video" }).outputStream().use { file ->
            url.openStream().use { it.copyTo(file) }
        }
        // Set only after the download has finished, so an ad whose download throws keeps a null
        // path and never reaches ads.
        ad.cacheDirectoryPath = directory.path
        return cacheNoVideo(ad, context)
    }

    /**
     * Keeps an ad that has no video to download.
     */
    @Suppress("UNUSED_PARAMETER")
    fun <V : VideoAd> cacheNoVideo(ad: V, context: Context): V {
        ads.add(ad)
        return ad
    }

    fun deleteCacheDirectory(path: String?) {
        if (path != null) File(path).deleteRecursively()
    }

    fun removeAd(ad: VideoAd) {
        ads.remove(ad)
    }
}
