/*
 * Pairs a root view with a second view; the root is a MaterialCardView for variant 0 and a
 * StatusBarView for every other variant.
 */
package app.ui.layout;

import android.view.View;

import code.name.monkey.retromusic.views.StatusBarView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardStatusBinding implements ViewBinding {
    public final View card;
    public final View statusBar;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * view becomes the card field, which is also the root that getRoot returns, so there is no
     * separate root field.
     */
    public CardStatusBinding(View view, View view2, int i) {
        this.variant = i;
        this.card = view;
        this.statusBar = view2;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        View view = this.card;
        switch (i) {
            case 0:
                return (MaterialCardView) view;
            default:
                return (StatusBarView) view;
        }
    }
}
