package app.media

import android.content.Context
import code.name.monkey.retromusic.service.MusicService
import java.lang.ref.WeakReference
import p4.c_2
import p4.f_2
import p4.r_2
import p4.u_2

class PlaybackComponents(
    val context: Context,
    val dataSource: r_2,
    val lyricsSource: p4.a_2,
    val artistSource: p4.b_2,
    val queueSource: c_2,
    val settingsSource: f_2,
    val equalizerSource: u_2,
) {
    /**
     * Held weakly so this holder never keeps the service alive; it may be null or cleared.
     */
    var service: WeakReference<MusicService>? = null
}
