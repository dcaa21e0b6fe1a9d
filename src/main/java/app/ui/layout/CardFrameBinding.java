/*
 * Groups a root view group with a background view, three frame containers and four further views,
 * for layouts whose root is either a MaterialCardView or a ConstraintLayout. The constructor
 * stores what it is given, and getRoot picks the cast by variant. A root of the wrong type
 * therefore fails in getRoot rather than at construction.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardFrameBinding implements ViewBinding {
    public final View background;
    public final FrameLayout topFrame;
    public final FrameLayout middleFrame;
    public final FrameLayout bottomFrame;
    public final View first;
    public final ViewGroup root;
    public final View second;
    public final View third;
    public final View fourth;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * Argument order differs from field order: the three frames come third, seventh and eighth,
     * with first, second and third in between and fourth last.
     */
    public CardFrameBinding(ViewGroup viewGroup, View view, FrameLayout frameLayout, View view2, View view3, View view4, FrameLayout frameLayout2, FrameLayout frameLayout3, View view5, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.background = view;
        this.topFrame = frameLayout;
        this.first = view2;
        this.second = view3;
        this.third = view4;
        this.middleFrame = frameLayout2;
        this.bottomFrame = frameLayout3;
        this.fourth = view5;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        switch (i) {
            case 0:
                // Variant 0 expects a MaterialCardView root, and every other value, such as 1 or
                // -1, expects a ConstraintLayout; a mismatch throws ClassCastException.
                return (MaterialCardView) viewGroup;
            default:
                return (ConstraintLayout) viewGroup;
        }
    }
}
