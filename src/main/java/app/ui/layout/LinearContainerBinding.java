/*
 * Keeps four views, the first of which is the root; for variants other than 0 that root must be a
 * LinearLayout.
 */
package app.ui.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {
    public final View bottom;
    public final View footer;
    public final View middle;
    public final View top;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * view is stored as top and is also what getRoot returns.
     */
    public LinearContainerBinding(View view, View view2, View view3, View view4, int i) {
        this.variant = i;
        this.top = view;
        this.middle = view2;
        this.bottom = view3;
        this.footer = view4;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        View view = this.top;
        switch (i) {
            case 0:
                return view;
            default:
                // Any variant other than 0 casts top, which throws ClassCastException if top is
                // not a LinearLayout.
                return (LinearLayout) view;
        }
    }
}
