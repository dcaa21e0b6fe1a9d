package u4

import android.provider.MediaStore

/**
 * Shared so that every song query sorts the same way.
 */
object SortOrder {
    // Sort order of the song queries: the media store's default (by title)
    @JvmStatic
    fun songSortOrder(): String = MediaStore.Audio.Media.DEFAULT_SORT_ORDER
}
