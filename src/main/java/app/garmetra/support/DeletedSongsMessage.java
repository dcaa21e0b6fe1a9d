/*
 * Formats a count of deleted songs into a localized message and passes it to
 * AppHelpers.showToastText when run, then runs the callback if one is set.
 */
package app.garmetra.support;

import android.content.Context;

import androidx.activity.result.AppHelpers;
import androidx.fragment.app.FragmentActivity;

import code.name.monkey.retromusic.R;

public final class DeletedSongsMessage implements Runnable {
    public final FragmentActivity activity;
    public final int songCount;
    public final Runnable callback = null;

    public DeletedSongsMessage(FragmentActivity fragmentActivity, int songCount) {
        this.activity = fragmentActivity;
        this.songCount = songCount;
    }

    @Override
    public final void run() {
        Context context = this.activity;
        // The count fills the placeholder in the deleted_x_songs string resource, so that resource
        // must take one integer argument.
        String string = context.getString(R.string.deleted_x_songs, Integer.valueOf(this.songCount));
        AppHelpers.showToastText(0, context, string);
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
