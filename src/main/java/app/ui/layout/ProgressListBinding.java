/*
 * Binds a list screen: a CoordinatorLayout root holding an app bar with a toolbar, a recycler
 * view, a circular progress indicator, and an empty-state container with an emoji text. bind looks
 * up each child by id inside the given view and stops at the first one missing, reporting its
 * resource name. Otherwise it builds the binding with every reference non-null, and the root and
 * coordinator fields then refer to the same CoordinatorLayout.
 */
package app.ui.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import code.name.monkey.retromusic.R;
import code.name.monkey.retromusic.views.insets.InsetsRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import util.ViewUtils;

public final class ProgressListBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final LinearLayout emptyContainer;
    public final MaterialTextView emptyEmoji;
    public final CircularProgressIndicator progressIndicator;
    public final CoordinatorLayout root;
    public final InsetsRecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    /**
     * coordinatorLayout and coordinatorLayout2 are stored in separate fields, though bind passes
     * the same object for both.
     */
    public ProgressListBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout2, LinearLayout linearLayout, MaterialTextView materialTextView, CircularProgressIndicator circularProgressIndicator, InsetsRecyclerView insetsRecyclerView, MaterialToolbar materialToolbar) {
        this.root = coordinatorLayout;
        this.appBar = appBarLayout;
        this.coordinator = coordinatorLayout2;
        this.emptyContainer = linearLayout;
        this.emptyEmoji = materialTextView;
        this.progressIndicator = circularProgressIndicator;
        this.recyclerView = insetsRecyclerView;
        this.toolbar = materialToolbar;
    }

    public static ProgressListBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int i = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewUtils.findChildViewById(R.id.appBarLayout, view);
        if (appBarLayout != null) {
            // The cast happens only after the app bar is found, so a root that is not a
            // CoordinatorLayout throws ClassCastException rather than the missing-view exception.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            // The empty-state container uses the platform id android.R.id.empty rather than an
            // app-defined one, so the layout must declare it with that id.
            i = android.R.id.empty;
            LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(android.R.id.empty, view);
            if (linearLayout != null) {
                i = R.id.emptyEmoji;
                MaterialTextView materialTextView = (MaterialTextView) ViewUtils.findChildViewById(R.id.emptyEmoji, view);
                if (materialTextView != null) {
                    i = R.id.emptyText;
                    // The emptyText view must exist for bind to succeed, but it is not kept in the
                    // binding.
                    if (((MaterialTextView) ViewUtils.findChildViewById(R.id.emptyText, view)) != null) {
                        i = R.id.progressIndicator;
                        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewUtils.findChildViewById(R.id.progressIndicator, view);
                        if (circularProgressIndicator != null) {
                            i = R.id.recyclerView;
                            InsetsRecyclerView insetsRecyclerView = (InsetsRecyclerView) ViewUtils.findChildViewById(R.id.recyclerView, view);
                            if (insetsRecyclerView != null) {
                                i = R.id.toolbar;
                                MaterialToolbar materialToolbar = (MaterialToolbar) ViewUtils.findChildViewById(R.id.toolbar, view);
                                if (materialToolbar != null) {
                                    // root and coordinator both receive coordinatorLayout, the
                                    // view passed in.
                                    return new ProgressListBinding(coordinatorLayout, appBarLayout, coordinatorLayout, linearLayout, materialTextView, circularProgressIndicator, insetsRecyclerView, materialToolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the empty container is found but the emoji is not, i was last set to
        // R.id.emptyEmoji, and the message names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
