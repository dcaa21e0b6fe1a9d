/*
 * Checks playback actions from an AppCompatActivity: opening the system equalizer panel on the
 * music service's audio session, toasts for when that cannot happen or when songs are deleted,
 * opening URLs from a fragment, and the repeat-mode name mapping. Creating MusicService publishes
 * it as MusicPlayerRemote.musicService, and destroying it clears that field. Whether that field is
 * set decides if openEqualizer starts an activity or shows a toast.
 */
package app.dialog

import android.media.audiofx.AudioEffect
import android.widget.Toast
import androidx.activity.result.AppHelpers
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.garmetra.support.DeletedSongsMessage
import code.name.monkey.retromusic.helper.MusicPlayerRemote
import code.name.monkey.retromusic.service.MusicService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlaybackActionsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun assertToast(text: String, duration: Int) {
        assertEquals(text, ShadowToast.getTextOfLatestToast())
        assertEquals(duration, ShadowToast.getLatestToast().duration)
    }

    @Test
    fun equalizerOpensOnTheRunningServicesAudioSession() {
        val controller = Robolectric.buildService(MusicService::class.java).create()
        val service = controller.get()
        // Only create is called, with no binding, and that is enough for MusicPlayerRemote to see
        // the service.
        assertSame(service, MusicPlayerRemote.musicService)

        MiscUtil.openEqualizer(activity)
        val started = shadowOf(activity).nextStartedActivityForResult
        val session = service.playbackManager.playback!!.audioSessionId
        assertTrue(session > 0)
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started.intent.action)
        assertEquals(session, started.intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1))
        assertEquals(AudioEffect.CONTENT_TYPE_MUSIC, started.intent.getIntExtra(AudioEffect.EXTRA_CONTENT_TYPE, -1))
        // The panel is started for a result with request code 0, carrying the player's audio
        // session id and the music content type.
        assertEquals(0, started.requestCode)

        // A service whose player is released still opens the panel, on session 0
        service.playbackManager.release()
        MiscUtil.openEqualizer(activity)
        assertEquals(0, shadowOf(activity).nextStartedActivityForResult.intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1))

        controller.destroy()
        assertNull(MusicPlayerRemote.musicService)
        MiscUtil.openEqualizer(activity)
        // With no service left, a long toast appears and no activity is started.
        assertToast("Play a song first, then try again.", Toast.LENGTH_LONG)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun equalizerWithNoPanelAppShowsItsToast() {
        val controller = Robolectric.buildService(MusicService::class.java).create()
        // With activity checks on, starting an intent that no activity resolves throws, and
        // openEqualizer shows a short toast instead.
        shadowOf(activity.application).checkActivities(true)
        MiscUtil.openEqualizer(activity)
        assertToast("No equalizer found.", Toast.LENGTH_SHORT)
        controller.destroy()
    }

    @Test
    fun deletedSongsMessageToastsTheCount() {
        DeletedSongsMessage(activity, 3).run()
        assertToast("Deleted 3 songs", Toast.LENGTH_SHORT)
    }

    @Test
    fun urlsOpenAsViewIntentsInANewTask() {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "web").commitNow()
        AppHelpers.openUrlFromFragment(fragment, "https://example.org/help?x=1")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/help?x=1", intent.dataString)
        // The flags are exactly FLAG_ACTIVITY_NEW_TASK, with no other bit set.
        assertEquals(android.content.Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
        // A fragment that was never added has no host to start from, so the call throws.
        assertThrows(IllegalStateException::class.java) { AppHelpers.openUrlFromFragment(Fragment(), "https://example.org") }
    }

    @Test
    fun repeatModesConvertBothWays() {
        val names = listOf("REPEAT_OFF", "REPEAT_ALL", "REPEAT_SINGLE", "REPEAT_ALL_AND_SHUFFLE")
        // Modes 0 to 3 map to these names and back. Names are case-sensitive, and out-of-range or
        // null input gives null in either direction.
        assertEquals(names, (0..3).map { AppHelpers.repeatModeToString(it) })
        assertEquals((0..3).toList(), names.map { AppHelpers.repeatModeFromString(it) })
        assertNull(AppHelpers.repeatModeToString(4))
        assertNull(AppHelpers.repeatModeToString(null))
        assertNull(AppHelpers.repeatModeFromString("repeat_off"))
        assertNull(AppHelpers.repeatModeFromString(null))
    }
}
