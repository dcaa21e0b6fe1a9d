/*
 * Holds two MaterialToolbar references, the first of which is also the root that getRoot returns.
 */
package app.ui.layout;

import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarPairBinding implements ViewBinding {
    public final MaterialToolbar root;
    public final MaterialToolbar secondaryToolbar;

    /**
     * The first toolbar becomes root and the second becomes secondaryToolbar.
     */
    public ToolbarPairBinding(MaterialToolbar materialToolbar, MaterialToolbar materialToolbar2) {
        this.root = materialToolbar;
        this.secondaryToolbar = materialToolbar2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
