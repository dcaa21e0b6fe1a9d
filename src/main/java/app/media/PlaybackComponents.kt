/*
 * Holds the context and data sources for playback, all fixed at construction; only service can
 * change later.
 */
package app.media

import android.content.Context
import code.name.monkey.retromusic.service.MusicService
import java.lang.ref.WeakReference
import p4.ArtistSource
import p4.DataSource
import p4.EqualizerSource
import p4.LyricsSource
import p4.QueueSource
import p4.SettingsSource

class PlaybackComponents(
    val context: Context,
    val dataSource: DataSource,
    val lyricsSource: LyricsSource,
    val artistSource: ArtistSource,
    val queueSource: QueueSource,
    val settingsSource: SettingsSource,
    val equalizerSource: EqualizerSource,
) {
    /**
     * A weak reference, so this holder does not keep the MusicService alive; it is null until
     * assigned.
     */
    var service: WeakReference<MusicService>? = null
}
