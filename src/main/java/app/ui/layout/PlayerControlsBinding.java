/*
 * Exposes a playback control panel rooted in a ConstraintLayout: previous, next and shuffle
 * buttons, a Slider for progress, two image views and five text views. Two constructors serve two
 * layouts and set variant 0 or 1 themselves, and getRoot returns the root for both. The image
 * fields are typed ImageView so each layout can supply its own widget there: a
 * FloatingActionButton and an image button in variant 0, two AppCompatImageViews in variant 1.
 */
package app.ui.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class PlayerControlsBinding implements ViewBinding {
    public final MaterialTextView albumText;
    public final MaterialTextView artistText;
    public final ImageView coverImage;
    public final MaterialTextView durationText;
    public final MaterialTextView elapsedText;
    public final ImageView imageView;
    public final AppCompatImageButton nextButton;
    public final AppCompatImageButton previousButton;
    public final Slider progressSlider;
    public final ConstraintLayout root;
    public final AppCompatImageButton shuffleButton;
    public final MaterialTextView titleText;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * In variant 0 the FloatingActionButton is stored as coverImage and the fourth image button as
     * imageView; the text views follow in title, artist, album, duration, elapsed order.
     */
    public PlayerControlsBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, FloatingActionButton floatingActionButton, AppCompatImageButton appCompatImageButton2, Slider slider, AppCompatImageButton appCompatImageButton3, AppCompatImageButton appCompatImageButton4, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        this.variant = 0;
        this.root = constraintLayout;
        this.previousButton = appCompatImageButton;
        this.coverImage = floatingActionButton;
        this.nextButton = appCompatImageButton2;
        this.progressSlider = slider;
        this.shuffleButton = appCompatImageButton3;
        this.imageView = appCompatImageButton4;
        this.titleText = materialTextView;
        this.artistText = materialTextView2;
        this.albumText = materialTextView3;
        this.durationText = materialTextView4;
        this.elapsedText = materialTextView5;
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ConstraintLayout constraintLayout = this.root;
        switch (i) {
            default:
                // Only a default branch exists, so both variants return the same root.
                return constraintLayout;
        }
    }

    /**
     * In variant 1 argument order is not field order. The first AppCompatImageView is imageView,
     * the third image button is shuffleButton and the slider sits sixth. The second
     * AppCompatImageView, which becomes coverImage, comes between the title and artist text views.
     */
    public PlayerControlsBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, AppCompatImageButton appCompatImageButton2, AppCompatImageView appCompatImageView, AppCompatImageButton appCompatImageButton3, Slider slider, MaterialTextView materialTextView, AppCompatImageView appCompatImageView2, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        this.variant = 1;
        this.root = constraintLayout;
        this.previousButton = appCompatImageButton;
        this.nextButton = appCompatImageButton2;
        this.imageView = appCompatImageView;
        this.shuffleButton = appCompatImageButton3;
        this.progressSlider = slider;
        this.titleText = materialTextView;
        this.coverImage = appCompatImageView2;
        this.artistText = materialTextView2;
        this.albumText = materialTextView3;
        this.durationText = materialTextView4;
        this.elapsedText = materialTextView5;
    }
}
