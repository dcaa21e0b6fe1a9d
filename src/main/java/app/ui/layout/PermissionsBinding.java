/*
 * Binds a ConstraintLayout root and six child views for two different layouts, and each
 * constructor sets variant itself. Variant 0 fills the slots with permission items, a grid text
 * view, a plain view and a button. Variant 1 fills them with two fragment containers, a toolbar
 * and three text views. Field types are the common supertypes across both layouts, so a caller
 * that needs the concrete widget must know the variant; getRoot returns the root for both.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import code.name.monkey.retromusic.views.BaselineGridTextView;
import code.name.monkey.retromusic.views.PermissionItem;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class PermissionsBinding implements ViewBinding {
    public final TextView button;
    public final View gridText;
    public final FrameLayout firstPanel;
    public final ConstraintLayout root;
    public final View secondItem;
    public final ViewGroup toolbar;
    public final View thirdItem;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * The second PermissionItem goes into toolbar, which accepts it because that field is declared
     * as ViewGroup, and the third goes into secondItem.
     */
    public PermissionsBinding(ConstraintLayout constraintLayout, BaselineGridTextView baselineGridTextView, PermissionItem permissionItem, PermissionItem permissionItem2, View view, MaterialButton materialButton, PermissionItem permissionItem3) {
        this.variant = 0;
        this.root = constraintLayout;
        this.gridText = baselineGridTextView;
        // firstPanel is declared as FrameLayout, so both variants must pass a FrameLayout subtype
        // here: a PermissionItem in variant 0, a FragmentContainerView in variant 1.
        this.firstPanel = permissionItem;
        this.toolbar = permissionItem2;
        this.thirdItem = view;
        this.button = materialButton;
        this.secondItem = permissionItem3;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ConstraintLayout constraintLayout = this.root;
        switch (i) {
            default:
                // Both variants keep the same root field type, so the single default branch serves
                // 0 and 1 alike.
                return constraintLayout;
        }
    }

    /**
     * Variant 1: the three text views fill secondItem, thirdItem and button in that order, and
     * button accepts a MaterialTextView because it is declared as TextView.
     */
    public PermissionsBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2, MaterialToolbar materialToolbar, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3) {
        this.variant = 1;
        this.root = constraintLayout;
        this.gridText = fragmentContainerView;
        this.firstPanel = fragmentContainerView2;
        this.toolbar = materialToolbar;
        this.secondItem = materialTextView;
        this.thirdItem = materialTextView2;
        this.button = materialTextView3;
    }
}
