/*
 * Holds a root view group plus two child views for layouts rooted in a MaterialCardView, a
 * CoordinatorLayout or a LinearLayout. getRoot maps variant 0, variant 1 and any other value to
 * those three types, in that order.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardLinearBinding implements ViewBinding {
    public final View card;
    public final View panel;
    public final ViewGroup root;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    public CardLinearBinding(ViewGroup viewGroup, View view, View view2, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.card = view;
        this.panel = view2;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        switch (i) {
            case 0:
                // The cast only checks the root's type; the same object is returned, and a
                // mismatch throws ClassCastException.
                return (MaterialCardView) viewGroup;
            case 1:
                return (CoordinatorLayout) viewGroup;
            default:
                return (LinearLayout) viewGroup;
        }
    }
}
