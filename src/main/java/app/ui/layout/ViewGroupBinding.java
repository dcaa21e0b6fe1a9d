/*
 * Holds a root view group, an untyped payload and two views. Variant 0, variant 1 and any other
 * value mean a CoordinatorLayout, a FrameLayout or a ConstraintLayout root, respectively.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewGroupBinding implements ViewBinding {
    public final View content;
    public final View footer;
    /**
     * payload is an Object, so callers must cast it to whatever the chosen layout stored there.
     */
    public final Object payload;
    public final ViewGroup root;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    public ViewGroupBinding(ViewGroup viewGroup, Object obj, View view, View view2, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.payload = obj;
        this.content = view;
        this.footer = view2;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        switch (i) {
            case 0:
                return (CoordinatorLayout) viewGroup;
            case 1:
                return (FrameLayout) viewGroup;
            default:
                // Values other than 0 and 1, including negatives, all expect a ConstraintLayout.
                return (ConstraintLayout) viewGroup;
        }
    }
}
