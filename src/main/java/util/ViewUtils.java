package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewUtils {
    /**
     * Searches the root's descendants only, never the root itself.
     */
    public static <T extends View> T findChildViewById(int id, View rootView) {
        // Returns null when no descendant has the id; callers must check.
        return ViewBindings.findChildViewById(rootView, id);
    }
}
