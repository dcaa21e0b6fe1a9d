/*
 * Holds a FrameLayout root with a FragmentContainerView and a toolbar inside it. The variant is
 * stored, but getRoot returns the same FrameLayout whatever its value.
 */
package app.ui.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    public final FrameLayout container;
    public final FragmentContainerView fragmentContainer;
    public final MaterialToolbar toolbar;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * i is kept only as variant; it does not change which fields are set or how getRoot behaves.
     */
    public FragmentContainerBinding(FrameLayout frameLayout, FragmentContainerView fragmentContainerView, MaterialToolbar materialToolbar, int i) {
        this.variant = i;
        this.container = frameLayout;
        this.fragmentContainer = fragmentContainerView;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        FrameLayout frameLayout = this.container;
        switch (i) {
            default:
                // The switch has only a default branch, so every variant, including 0, returns
                // container.
                return frameLayout;
        }
    }
}
