package u4

import android.provider.MediaStore

object j_2 {
    // Sort order of the song queries: the media store's default (by title)
    @JvmStatic
    fun p(): String = MediaStore.Audio.Media.DEFAULT_SORT_ORDER
}
