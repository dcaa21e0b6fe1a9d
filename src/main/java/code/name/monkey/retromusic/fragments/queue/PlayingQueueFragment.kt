/*
 * Shows the playing queue. The layout comes from the Fragment constructor, and onViewCreated binds
 * it and attaches a scroll listener that receives this fragment.
 */
package code.name.monkey.retromusic.fragments.queue

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.queue.PlayingQueueScrollListener
import code.name.monkey.retromusic.R
import code.name.monkey.retromusic.databinding.FragmentPlayingQueueBinding

class PlayingQueueFragment : Fragment(R.layout.fragment_playing_queue) {
    /**
     * Set while the view exists; PlayingQueueScrollListener reads it on every scroll.
     */
    var binding: FragmentPlayingQueueBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentPlayingQueueBinding.bind(view)
        this.binding = binding
        binding.recyclerView.addOnScrollListener(PlayingQueueScrollListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that code reading binding between onDestroyView and the next onViewCreated
        // sees null, not views of the destroyed layout.
        binding = null
    }
}
