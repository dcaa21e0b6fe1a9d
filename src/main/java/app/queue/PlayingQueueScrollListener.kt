/*
 * Shrinks the queue fragment's action button while the list scrolls down and extends it while
 * scrolling up; a dy of zero leaves it unchanged.
 */
package app.queue

import androidx.recyclerview.widget.RecyclerView
import code.name.monkey.retromusic.fragments.queue.PlayingQueueFragment

class PlayingQueueScrollListener(val fragment: PlayingQueueFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            // binding!! throws if a scroll event arrives while the fragment's binding is null.
            fragment.binding!!.let { binding ->
                binding.actionButton.shrink()
            }
        } else if (dy < 0) {
            fragment.binding!!.let { binding ->
                binding.actionButton.extend()
            }
        }
    }
}
