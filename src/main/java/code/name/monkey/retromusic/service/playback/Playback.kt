package code.name.monkey.retromusic.service.playback

import android.media.MediaPlayer

class Playback {
    private val mediaPlayer = MediaPlayer()

    // The player's audio session, as the equalizer panel needs it.
    val audioSessionId: Int
        get() = mediaPlayer.audioSessionId

    fun release() {
        // A released MediaPlayer cannot be reused, and this class never creates a new one.
        mediaPlayer.release()
    }
}
