/*
 * Holds the views of a screen with a toolbar and two frame containers, for several layouts that
 * differ in their root type. The constructor stores the views as given. getRoot returns the stored
 * root, and when variant is 0 it first checks that the root is a CoordinatorLayout.
 */
package app.ui.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class AppBarCoordinatorBinding implements ViewBinding {
    public final FrameLayout primaryFrame;
    public final FrameLayout secondaryFrame;
    public final MaterialToolbar toolbar;
    public final View root;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * Every argument is stored unchanged, and i becomes variant, which decides how getRoot treats
     * view.
     */
    public AppBarCoordinatorBinding(View view, FrameLayout frameLayout, FrameLayout frameLayout2, MaterialToolbar materialToolbar, int i) {
        this.variant = i;
        this.root = view;
        this.primaryFrame = frameLayout;
        this.secondaryFrame = frameLayout2;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        View view = this.root;
        switch (i) {
            case 0:
                // For variant 0 this cast throws ClassCastException if root is not a
                // CoordinatorLayout; the object returned is still the same one.
                view = (CoordinatorLayout) view;
                break;
            default:
                break;
        }
        return view;
    }
}
