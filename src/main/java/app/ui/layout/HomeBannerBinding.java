/*
 * Holds only the banner's root view; getRoot returns the same view the constructor received.
 */
package app.ui.layout;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the home screen's included banner.
 */
public final class HomeBannerBinding implements ViewBinding {
    public final View root;

    public HomeBannerBinding(View view) {
        this.root = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
