/*
 * Inflates one item layout, attaches it to a given parent and looks up its image and two text
 * views inside it. If any of them is absent, it fails with the missing id's resource name. The
 * resulting binding holds the root ConstraintLayout and the three views for direct access.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import code.name.monkey.retromusic.R;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import util.ViewUtils;

public final class NowPlayingItemBinding implements ViewBinding {
    public final AppCompatImageView image;
    public final ConstraintLayout root;
    public final MaterialTextView title;
    public final MaterialTextView proText;

    /**
     * The second argument goes to proText and the third to title, the reverse of the field
     * declaration order.
     */
    public NowPlayingItemBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.root = constraintLayout;
        this.image = appCompatImageView;
        this.proText = materialTextView;
        this.title = materialTextView2;
    }

    public static NowPlayingItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflating with attachToRoot false returns the item's own root rather than the parent, so
        // the ids below are searched within the item; it is then added to viewGroup by hand.
        View inflate = layoutInflater.inflate(R.layout.preference_now_playing_screen_item, viewGroup, false);
        // Attachment happens before the lookups, so the item is already a child of viewGroup when
        // any lookup fails.
        viewGroup.addView(inflate);
        // i always holds the id currently being searched, so the exception after the nested checks
        // names the first view that was not found.
        int i = R.id.image;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewUtils.findChildViewById(i, inflate);
        if (appCompatImageView != null) {
            i = R.id.pro_text;
            MaterialTextView materialTextView = (MaterialTextView) ViewUtils.findChildViewById(i, inflate);
            if (materialTextView != null) {
                i = R.id.title;
                MaterialTextView materialTextView2 = (MaterialTextView) ViewUtils.findChildViewById(i, inflate);
                if (materialTextView2 != null) {
                    return new NowPlayingItemBinding((ConstraintLayout) inflate, appCompatImageView, materialTextView, materialTextView2);
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
