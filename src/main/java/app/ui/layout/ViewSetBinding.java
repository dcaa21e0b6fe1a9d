/*
 * Keeps a root and four further views. getRoot checks that the root is a ConstraintLayout for
 * variant 0 and returns it as stored for every other variant.
 */
package app.ui.layout;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewSetBinding implements ViewBinding {
    public final View content;
    public final View footer;
    public final View header;
    public final View overlay;
    public final View root;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * Arguments are stored in order as root, content, header, footer and overlay, with i as
     * variant.
     */
    public ViewSetBinding(View view, View view2, View view3, View view4, View view5, int i) {
        this.variant = i;
        this.root = view;
        this.content = view2;
        this.header = view3;
        this.footer = view4;
        this.overlay = view5;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        View view = this.root;
        switch (i) {
            case 0:
                // Only for variant 0 does a root of another type throw ClassCastException here.
                view = (ConstraintLayout) view;
                break;
            default:
                break;
        }
        return view;
    }
}
