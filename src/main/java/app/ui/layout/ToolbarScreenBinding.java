/*
 * Binds a toolbar screen with an overlay view and a container group. Variant 0 expects a
 * CoordinatorLayout root, and any other variant returns the root untouched.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarScreenBinding implements ViewBinding {
    public final ViewGroup container;
    public final View overlay;
    public final MaterialToolbar toolbar;
    public final View root;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * Arguments map in order to root, overlay, container and toolbar, with i as variant.
     */
    public ToolbarScreenBinding(View view, View view2, ViewGroup viewGroup, MaterialToolbar materialToolbar, int i) {
        this.variant = i;
        this.root = view;
        this.overlay = view2;
        this.container = viewGroup;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        View view = this.root;
        switch (i) {
            case 0:
                // The cast only checks the type, for variant 0, and throws ClassCastException on a
                // mismatch; the same reference is returned.
                view = (CoordinatorLayout) view;
                break;
            default:
                break;
        }
        return view;
    }
}
