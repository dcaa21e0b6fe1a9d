/*
 * Owns one Playback until release; after that playback stays null and further release calls do
 * nothing.
 */
package code.name.monkey.retromusic.service

import code.name.monkey.retromusic.service.playback.Playback

class PlaybackManager {
    // The player; null once released.
    var playback: Playback? = Playback()
        private set

    fun release() {
        playback?.release()
        playback = null
    }
}
