/*
 * Checks dialog helpers on a MaterialDialog built in a set-up AppCompatActivity:
 * DialogShowListener running the show callbacks, MiscUtil.invokeAll stopping at a throwing
 * callback, and AppHelpers text and font lookups.
 */
package app.dialog

import android.os.Looper
import androidx.activity.result.AppHelpers
import androidx.appcompat.app.AppCompatActivity
import code.name.monkey.retromusic.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogHelpersTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val dialog = MaterialDialog(activity)

    @Test
    fun showingRunsTheShowCallbacksInOrder() {
        val seen = mutableListOf<String>()
        dialog.onShow { seen += "first" }.onShow { seen += "second" }
        // The callbacks added with onShow run through this listener, in the order they were added.
        dialog.setOnShowListener(DialogShowListener(dialog))
        dialog.show()
        // Dialog delivers its show listener call through the main looper, so the looper is idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "second"), seen)
    }

    @Test
    fun aThrowingCallbackStopsTheRest() {
        val seen = mutableListOf<Int>()
        val callbacks = mutableListOf<(MaterialDialog) -> Unit>({ seen += 1 }, { error("boom") }, { seen += 3 })
        // invokeAll lets the exception out, so the third callback never runs.
        assertThrows(IllegalStateException::class.java) { MiscUtil.invokeAll(callbacks, dialog) }
        assertEquals(listOf(1), seen)
    }

    @Test
    fun textsAndFontsResolve() {
        // The first non-null resource id wins, and with none the result is null.
        assertEquals("Music Player", AppHelpers.getDialogText(dialog, R.string.app_name, R.string.queue).toString())
        assertEquals("Queue", AppHelpers.getDialogText(dialog, null, R.string.queue).toString())
        assertNull(AppHelpers.getDialogText(dialog))

        val e = assertThrows(IllegalArgumentException::class.java) { AppHelpers.font(dialog, null) }
        assertEquals("font: You must specify a resource ID or literal value", e.message)
        assertNotNull(AppHelpers.font(dialog, R.attr.md_font_title)) // set by the app theme
        assertNull(AppHelpers.font(dialog, R.attr.md_font_body)) // not set
    }
}
