/*
 * Binds the playing queue layout. bind looks up the action button and the recycler view under the
 * given root, then wraps them together with the root cast to FrameLayout. PlayingQueueFragment
 * calls bind in onViewCreated and keeps the result.
 */
package code.name.monkey.retromusic.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import code.name.monkey.retromusic.R;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.viewbinding.ViewBinding;

import util.ViewUtils;

/**
 * Binding for the playing queue screen: the queue list and its action button.
 */
public final class FragmentPlayingQueueBinding implements ViewBinding {
    public final ExtendedFloatingActionButton actionButton;
    public final RecyclerView recyclerView;
    public final FrameLayout root;

    public FragmentPlayingQueueBinding(FrameLayout frameLayout, ExtendedFloatingActionButton extendedFloatingActionButton, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.actionButton = extendedFloatingActionButton;
        this.recyclerView = recyclerView;
    }

    public static FragmentPlayingQueueBinding bind(View view) {
        // i holds the ID being looked up, so the error message names the first view that was
        // missing.
        int i = R.id.actionButton;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) ViewUtils.findChildViewById(i, view);
        if (extendedFloatingActionButton != null) {
            i = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(i, view);
            if (recyclerView != null) {
                // The root is cast without a check, so bind expects a FrameLayout as the root
                // view.
                return new FragmentPlayingQueueBinding((FrameLayout) view, extendedFloatingActionButton, recyclerView);
            }
        }
        // Reached when either lookup returns null; for example, a missing recycler view reports
        // the resource name of R.id.recyclerView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
