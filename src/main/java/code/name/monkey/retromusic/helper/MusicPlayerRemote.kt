package code.name.monkey.retromusic.helper

import code.name.monkey.retromusic.service.MusicService

/**
 * A single holder for the whole process, shared by every caller.
 */
object MusicPlayerRemote {
    // The running service; set by MusicService.onCreate and cleared by onDestroy.
    var musicService: MusicService? = null
}
