/*
 * Builds one MediaBrowserCompat.MediaItem at a time: setters fill a
 * MediaDescriptionCompat.Builder, the flag methods OR bits into flags, and build() combines them
 * and then clears both. After build(), builder is null, so later setters silently do nothing and a
 * second build() throws from the !! until builder is reassigned.
 */
package app.media

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

class MediaItemBuilder(val context: Context) {
    var builder: MediaDescriptionCompat.Builder? = MediaDescriptionCompat.Builder()
    var flags = 0

    /**
     * With a single category no __/__ joiner is added. Example: id 42 and path /music give
     * /music__|__42. A path containing either separator makes require throw
     * IllegalArgumentException; a null path passes the check and is appended as the text null.
     */
    fun createMediaId(id: Long, path: String?) {
        // Media id: categories joined by "__/__", then "__|__" and the item id
        val musicId = id.toString()
        val categories = arrayOf(path)
        val mediaId = StringBuilder()
        for (i in categories.indices) {
            val category = categories[i]
            require(category == null || !(category.contains("__/__") || category.contains("__|__"))) {
                "Invalid category: $category"
            }
            mediaId.append(category)
            if (i < categories.size - 1) {
                mediaId.append("__/__")
            }
        }
        mediaId.append("__|__")
        mediaId.append(musicId)
        setMediaId(mediaId.toString())
    }

    fun addPlayableFlag() {
        flags = flags or MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    }

    fun addBrowsableFlag() {
        flags = flags or MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
    }

    fun build(): MediaBrowserCompat.MediaItem {
        val description = builder!!
        val item = MediaBrowserCompat.MediaItem(
            description.build(),
            flags
        )
        builder = null
        flags = 0
        return item
    }

    fun setIcon(@DrawableRes resId: Int) {
        builder?.setIconBitmap(ResourcesCompat.getDrawable(context.resources, resId, context.theme)?.let { it.toBitmap() })
    }

    fun setMediaId(id: String?) {
        builder?.setMediaId(id)
    }

    fun setSubtitle(subTitle: String) {
        builder?.setSubtitle(subTitle)
    }

    fun setTitle(title: String) {
        builder?.setTitle(title)
    }
}
