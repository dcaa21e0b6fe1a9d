/*
 * Binds an image, a title, a subtitle and a card view under a root that is either a RelativeLayout
 * or a FrameLayout. Each constructor fixes variant itself instead of taking it as an argument.
 * getRoot uses that value to pick the cast.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
    public final View card;
    public final AppCompatImageView image;
    public final View subtitle;
    public final MaterialTextView title;
    public final ViewGroup root;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    @Override
    public final View getRoot() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        switch (i) {
            case 0:
                // Variant 0 is set only by the RelativeLayout constructor, and variant 1 only by
                // the FrameLayout one. Because the fields are final, the cast always matches the
                // type the root was stored with.
                return (RelativeLayout) viewGroup;
            default:
                return (FrameLayout) viewGroup;
        }
    }

    /**
     * Sets variant 1; here card is a MaterialCardView and subtitle is a MaterialTextView.
     */
    public CardTextBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView, MaterialCardView materialCardView, MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.variant = 1;
        this.root = frameLayout;
        this.image = appCompatImageView;
        this.card = materialCardView;
        this.title = materialTextView;
        this.subtitle = materialTextView2;
    }

    /**
     * Sets variant 0; here card is a plain View and subtitle holds the second image view, so
     * callers should not assume subtitle shows text.
     */
    public CardTextBinding(RelativeLayout relativeLayout, View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, MaterialTextView materialTextView) {
        this.variant = 0;
        this.root = relativeLayout;
        this.card = view;
        this.image = appCompatImageView;
        this.subtitle = appCompatImageView2;
        this.title = materialTextView;
    }
}
