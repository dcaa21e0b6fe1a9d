/*
 * Exposes the controls of a playback screen: previous, play/pause and next buttons, repeat and
 * shuffle, a progress control, a queue area, and five text views for title, artist, album,
 * duration and elapsed time. Two constructors serve two layouts and each sets variant itself: 0
 * for the layout with a FloatingActionButton and a seek bar, 1 for the other. Fields that the two
 * constructors fill with different widget types are declared as View. getRoot returns the
 * ConstraintLayout root for both variants.
 */
package app.ui.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class NowPlayingBinding implements ViewBinding {
    public final MaterialTextView albumText;
    public final MaterialTextView artistText;
    public final MaterialTextView durationText;
    public final MaterialTextView elapsedText;
    public final AppCompatImageButton nextButton;
    public final ImageButton playPauseButton;
    public final AppCompatImageButton previousButton;
    public final View progressSlider;
    public final View queueContainer;
    public final View repeatButton;
    public final ConstraintLayout root;
    public final View shuffleButton;
    public final MaterialTextView titleText;
    // selects which of the layouts sharing this class is bound
    public final int variant;

    /**
     * Variant 0: the play/pause slot gets the FloatingActionButton, the progress slot the
     * AppCompatSeekBar and the queue slot the inner ConstraintLayout.
     */
    public NowPlayingBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, FloatingActionButton floatingActionButton, AppCompatImageButton appCompatImageButton2, ConstraintLayout constraintLayout2, AppCompatSeekBar appCompatSeekBar, AppCompatImageButton appCompatImageButton3, AppCompatImageButton appCompatImageButton4, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        this.variant = 0;
        this.root = constraintLayout;
        this.previousButton = appCompatImageButton;
        this.playPauseButton = floatingActionButton;
        this.nextButton = appCompatImageButton2;
        this.queueContainer = constraintLayout2;
        this.progressSlider = appCompatSeekBar;
        this.repeatButton = appCompatImageButton3;
        this.shuffleButton = appCompatImageButton4;
        // Both constructors take the five text views in the same fixed order: title, artist,
        // album, duration, elapsed.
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
                // Only a default branch exists, so both variants return root.
                return constraintLayout;
        }
    }

    /**
     * Variant 1 stores its arguments by position into different slots than variant 0 does. The
     * second image button goes to queueContainer, the MaterialCardView to repeatButton, and the
     * SeekBar to shuffleButton. Code that casts these fields must therefore check variant first.
     */
    public NowPlayingBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, ImageButton imageButton, MaterialCardView materialCardView, AppCompatImageButton appCompatImageButton2, SeekBar seekBar, ImageButton imageButton2, ImageButton imageButton3, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        this.variant = 1;
        this.root = constraintLayout;
        this.previousButton = appCompatImageButton;
        this.queueContainer = imageButton;
        this.repeatButton = materialCardView;
        this.nextButton = appCompatImageButton2;
        this.shuffleButton = seekBar;
        this.playPauseButton = imageButton2;
        this.progressSlider = imageButton3;
        this.titleText = materialTextView;
        this.artistText = materialTextView2;
        this.albumText = materialTextView3;
        this.durationText = materialTextView4;
        this.elapsedText = materialTextView5;
    }
}
