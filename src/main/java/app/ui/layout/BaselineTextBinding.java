/*
 * Wraps a ConstraintLayout root and the BaselineGridTextView inside it so callers can reach both
 * as typed fields; getRoot returns the root unchanged.
 */
package app.ui.layout;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import code.name.monkey.retromusic.views.BaselineGridTextView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class BaselineTextBinding implements ViewBinding {
    public final BaselineGridTextView gridText;
    public final ConstraintLayout root;

    /**
     * Only the root and the grid text view are kept; the image view and MaterialTextView arguments
     * are accepted but not stored.
     */
    public BaselineTextBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, BaselineGridTextView baselineGridTextView, MaterialTextView materialTextView) {
        this.root = constraintLayout;
        this.gridText = baselineGridTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
