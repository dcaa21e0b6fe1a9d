/*
 * Drives queue gestures through real touch events in a Robolectric activity. The rows helper gives
 * a RecyclerView a fixed number of 100 px rows and idles the main looper so they are laid out. The
 * touch helper dispatches single MotionEvents at given coordinates. One case scrolls
 * PlayingQueueFragment's list and watches its action button shrink and extend. The other attaches
 * ListItemTouchCallback through ItemTouchHelper, checks the row fade during a swipe, and checks
 * the positions reported by a long-press drag.
 */
package app.queue

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.garmetra.support.ListItemTouchCallback
import code.name.monkey.retromusic.fragments.queue.PlayingQueueFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QueueGesturesTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    // A list of rows 100 px high, laid out in the activity's window
    private fun rows(list: RecyclerView, count: Int) {
        // Each row is a plain View 100 px high, so row n spans y = 100n to 100n+100.
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100) }
            ) {}
        }
        // Idling runs the pending layout pass. Without it the list would have no children to touch
        // or scroll.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun touch(list: RecyclerView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same instant, and metaState is 0. A long press
        // therefore comes only from idling the looper after the down event.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun scrollingTheQueueShrinksAndExtendsItsButton() {
        val fragment = PlayingQueueFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The binding lives between the fragment's view creation and destruction. Its root is the
        // fragment's view.
        val binding = fragment.binding!!
        assertSame(fragment.view, binding.root)
        rows(binding.recyclerView, 50)

        // Scrolling down by 300 px collapses the button. The one-second idle lets the collapse
        // animation finish before isExtended is read.
        binding.recyclerView.scrollBy(0, 300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(binding.actionButton.isExtended)
        // Scrolling back up by any amount, here 100 px, extends it again.
        binding.recyclerView.scrollBy(0, -100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(binding.actionButton.isExtended)

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Removing the fragment clears the binding, so code must not keep it past view
        // destruction.
        assertNull(fragment.binding)
    }

    @Test
    fun swipeFadesTheRowAndDragReportsBothPositions() {
        val moves = mutableListOf<Pair<Int, Int>>()
        val list = RecyclerView(activity)
        activity.setContentView(list)
        rows(list, 5)
        // Each reported move is recorded as a (from, to) adapter-position pair.
        ItemTouchHelper(ListItemTouchCallback { from, to -> moves += from to to }).attachToRecyclerView(list)

        // Swipe row 0 by 80 px to the right
        touch(list, MotionEvent.ACTION_DOWN, 10f, 50f)
        // The move is sent twice. Under ItemTouchHelper the first move selects the row for swiping
        // once it passes the touch slop, and the next one sets the offset.
        touch(list, MotionEvent.ACTION_MOVE, 90f, 50f)
        touch(list, MotionEvent.ACTION_MOVE, 90f, 50f)
        // Drawing runs the callback's child drawing, which sets the alpha from the swipe offset.
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        // Alpha falls linearly with the swipe distance: an 80 px swipe on a list W px wide gives 1
        // - 80/W.
        assertEquals(1f - 80f / list.width, list.getChildAt(0).alpha, 0.001f)
        touch(list, MotionEvent.ACTION_UP, 90f, 50f)
        // The idle lets the swiped row settle before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Long-press row 1, then drag it down over row 2
        touch(list, MotionEvent.ACTION_DOWN, 10f, 150f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Moving to y = 270 brings the dragged row over row 2, which yields a single move from 1
        // to 2.
        touch(list, MotionEvent.ACTION_MOVE, 10f, 270f)
        touch(list, MotionEvent.ACTION_MOVE, 10f, 270f)
        assertEquals(listOf(1 to 2), moves)
    }
}
