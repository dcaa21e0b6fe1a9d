/*
 * A bare service owning one PlaybackManager; MusicPlayerRemote.musicService points to it from
 * onCreate until onDestroy.
 */
package code.name.monkey.retromusic.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import code.name.monkey.retromusic.helper.MusicPlayerRemote

class MusicService : Service() {
    val playbackManager = PlaybackManager()

    override fun onCreate() {
        super.onCreate()
        MusicPlayerRemote.musicService = this
    }

    override fun onDestroy() {
        // The shared field is cleared before the player is released, so it stops leading here
        // first.
        MusicPlayerRemote.musicService = null
        playbackManager.release()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null
}
