/*
 * Holds a root view group with header, body and footer views; the root is a CoordinatorLayout for
 * variant 0 and a NumberRollView for any other variant.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import code.name.monkey.retromusic.views.NumberRollView;

import androidx.viewbinding.ViewBinding;

public final class NumberRollBinding implements ViewBinding {
    public final View body;
    public final View footer;
    public final View header;
    public final ViewGroup root;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * Arguments are stored in order as root, header, body and footer, and i as variant.
     */
    public NumberRollBinding(ViewGroup viewGroup, View view, View view2, View view3, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.header = view;
        this.body = view2;
        this.footer = view3;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        switch (i) {
            case 0:
                return (CoordinatorLayout) viewGroup;
            default:
                // The cast is a type check only; the same object is returned, and a root of
                // another type throws ClassCastException.
                return (NumberRollView) viewGroup;
        }
    }
}
