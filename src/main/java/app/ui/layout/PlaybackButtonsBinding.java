/*
 * Binds layouts of three variants under one class. Variant 1 comes from the six-argument
 * constructor: its CoordinatorLayout is kept in coordinator, while root holds an inner
 * ConstraintLayout. bind builds variant 2 from a ConstraintLayout whose five playback buttons are
 * found by id, and the general constructor takes any variant. getRoot returns the ConstraintLayout
 * for variants 0 and 2 and otherwise delegates to getCoordinatorLayout.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import code.name.monkey.retromusic.R;
import code.name.monkey.retromusic.views.HomeImageLayout;
import code.name.monkey.retromusic.views.TopAppBarLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

import util.ViewUtils;

public final class PlaybackButtonsBinding implements ViewBinding {
    public final View coordinator;
    public final View imageLayout;
    public final View appBar;
    /**
     * homeBanner is typed Object because variant 1 stores a HomeBannerBinding there, which is not
     * a View, while the general constructor stores a View.
     */
    public final Object homeBanner;
    public final ViewGroup root;
    public final View scrollView;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * General constructor: the root, the five views and the variant are taken as given; bind uses
     * it with variant 2.
     */
    public PlaybackButtonsBinding(ViewGroup viewGroup, View view, View view2, View view3, View view4, View view5, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.coordinator = view;
        this.appBar = view2;
        this.scrollView = view3;
        this.homeBanner = view4;
        this.imageLayout = view5;
    }

    /**
     * Looks up the next, play/pause, previous, repeat and shuffle buttons in that order, and
     * throws a NullPointerException naming the first id not found. On success the buttons fill
     * coordinator, appBar, scrollView, homeBanner and imageLayout in that order, and view, which
     * must be a ConstraintLayout, becomes root.
     */
    public static PlaybackButtonsBinding bind(View view) {
        // i tracks the id being searched, so the failure message reports the first missing view.
        int i = R.id.nextButton;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewUtils.findChildViewById(i, view);
        if (appCompatImageButton != null) {
            i = R.id.playPauseButton;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewUtils.findChildViewById(i, view);
            if (floatingActionButton != null) {
                i = R.id.previousButton;
                AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) ViewUtils.findChildViewById(i, view);
                if (appCompatImageButton2 != null) {
                    i = R.id.repeatButton;
                    AppCompatImageButton appCompatImageButton3 = (AppCompatImageButton) ViewUtils.findChildViewById(i, view);
                    if (appCompatImageButton3 != null) {
                        i = R.id.shuffleButton;
                        AppCompatImageButton appCompatImageButton4 = (AppCompatImageButton) ViewUtils.findChildViewById(i, view);
                        if (appCompatImageButton4 != null) {
                            return new PlaybackButtonsBinding((ConstraintLayout) view, appCompatImageButton, floatingActionButton, appCompatImageButton2, appCompatImageButton3, appCompatImageButton4, 2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Variant 1 reads coordinator, since its root field holds the inner ConstraintLayout; every
     * other value casts root.
     */
    public final CoordinatorLayout getCoordinatorLayout() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        switch (i) {
            case 0:
                return (CoordinatorLayout) viewGroup;
            case 1:
                return (CoordinatorLayout) this.coordinator;
            default:
                return (CoordinatorLayout) viewGroup;
        }
    }

    @Override
    public final View getRoot() {
        ViewGroup viewGroup = this.root;
        int i = this.variant;
        // variants 0 and 2 are rooted in a ConstraintLayout, the others in a CoordinatorLayout
        switch (i) {
            case 0: {
                ConstraintLayout constraintLayout;
                switch (i) {
                    case 0:
                        constraintLayout = (ConstraintLayout) viewGroup;
                        break;
                    default:
                        constraintLayout = (ConstraintLayout) viewGroup;
                        break;
                }
                return constraintLayout;
            }
            case 1:
                // For variant 1 the view returned is the outer CoordinatorLayout held in
                // coordinator, not the root field.
                return getCoordinatorLayout();
            case 2: {
                ConstraintLayout constraintLayout;
                switch (i) {
                    case 0:
                        constraintLayout = (ConstraintLayout) viewGroup;
                        break;
                    default:
                        constraintLayout = (ConstraintLayout) viewGroup;
                        break;
                }
                return constraintLayout;
            }
            default:
                // Any variant above 2 or below 0 lands here and casts root through
                // getCoordinatorLayout, throwing ClassCastException if root is not a
                // CoordinatorLayout.
                return getCoordinatorLayout();
        }
    }

    /**
     * Variant 1: coordinatorLayout is the outer view that getRoot returns, constraintLayout is an
     * inner group stored as root, and homeBanner receives the nested binding rather than a view.
     */
    public PlaybackButtonsBinding(CoordinatorLayout coordinatorLayout, TopAppBarLayout topAppBarLayout, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout, HomeBannerBinding homeBannerBinding, HomeImageLayout homeImageLayout) {
        this.variant = 1;
        this.coordinator = coordinatorLayout;
        this.appBar = topAppBarLayout;
        this.scrollView = nestedScrollView;
        this.root = constraintLayout;
        this.homeBanner = homeBannerBinding;
        this.imageLayout = homeImageLayout;
    }
}
