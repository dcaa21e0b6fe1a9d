/*
 * Checks the hand-written view bindings against the app layouts. Each binding looks up its fields
 * by id in an inflated root. The first case compares every field with the view or id it should
 * hold. The second removes a required view and checks that bind fails with a NullPointerException
 * naming the missing id's resource name.
 */
package app.ui.layout

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import code.name.monkey.retromusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenBindingsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val inflater = activity.layoutInflater

    @Test
    fun bindsTheAppLayouts() {
        val list = ProgressListBinding.bind(inflater.inflate(R.layout.progress_list, null))
        // The root and the coordinator field are the same view, and getRoot() returns it too.
        assertSame(list.root, list.coordinator)
        assertSame(list.root, list.getRoot())
        assertEquals(R.id.recyclerView, list.recyclerView.id)
        assertEquals(android.R.id.empty, list.emptyContainer.id)

        val parent = FrameLayout(activity)
        // Inflating with a parent attaches the new root as the parent's first child.
        val item = NowPlayingItemBinding.inflate(inflater, parent)
        assertSame(item.getRoot(), parent.getChildAt(0))
        assertEquals(R.id.title, item.title.id)
        assertEquals(R.id.pro_text, item.proText.id)

        val buttons = PlaybackButtonsBinding.bind(inflater.inflate(R.layout.playback_buttons, null))
        assertSame(buttons.root, buttons.getRoot())
        // The field names do not match the ids: appBar holds the play/pause button and imageLayout
        // holds the shuffle button.
        assertEquals(R.id.playPauseButton, buttons.appBar.id)
        assertEquals(R.id.shuffleButton, buttons.imageLayout.id)
    }

    @Test
    fun missingViewThrowsNamingItsId() {
        val root = inflater.inflate(R.layout.progress_list, null)
        val emptyText = root.findViewById<View>(R.id.emptyText)!!
        (emptyText.parent as ViewGroup).removeView(emptyText)
        val error = assertThrows(NullPointerException::class.java) { ProgressListBinding.bind(root) }
        // The message uses the full resource name of the missing id, not its number.
        assertEquals("Missing required view with ID: code.name.monkey.retromusic:id/emptyText", error.message)

        val buttons = inflater.inflate(R.layout.playback_buttons, null) as ViewGroup
        buttons.removeView(buttons.findViewById(R.id.repeatButton))
        val buttonError = assertThrows(NullPointerException::class.java) { PlaybackButtonsBinding.bind(buttons) }
        assertEquals("Missing required view with ID: code.name.monkey.retromusic:id/repeatButton", buttonError.message)
    }
}
