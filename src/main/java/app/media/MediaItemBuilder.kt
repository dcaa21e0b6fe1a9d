package app.media

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.annotation.DrawableRes
import d0.f_2

class MediaItemBuilder(val context: Context) {
    var builder: MediaDescriptionCompat.d_2? = MediaDescriptionCompat.d_2()
    var flags = 0

    /**
     * Example: id 42 and path "songs" give "songs__|__42"; a null path appends "null", giving
     * "null__|__42".
     */
    fun createMediaId(id: Long, path: String?) {
        // Media id: categories joined by "__/__", then "__|__" and the item id
        val musicId = id.toString()
        // There is only one category, so "__/__" is never appended.
        val categories = arrayOf(path)
        val mediaId = StringBuilder()
        for (i in categories.indices) {
            val category = categories[i]
            // A separator inside a category would make the id split in the wrong place.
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
            MediaDescriptionCompat(
                description.a,
                description.b,
                description.c,
                null,
                description.d,
                description.e,
                null,
                null
            ),
            flags
        )
        // After build, setters are ignored because builder is null, and a second build throws on
        // builder!!.
        builder = null
        flags = 0
        return item
    }

    fun setIcon(@DrawableRes resId: Int) {
        // If the drawable lookup yields null, the icon is cleared to null.
        builder?.d = f_2.a_2.a(context.resources, resId, context.theme)?.let { f0.b_2.b(it) }
    }

    fun setMediaId(id: String?) {
        builder?.a = id
    }

    fun setSubtitle(subTitle: String) {
        builder?.c = subTitle
    }

    fun setTitle(title: String) {
        builder?.b = title
    }
}
