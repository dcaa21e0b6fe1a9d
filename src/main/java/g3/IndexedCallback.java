package g3;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Saves the preference edits made for the review prompt once the review flow has finished. The
 * constructor's int is the merged-lambda id the caller passes; it selects nothing here.
 */
public final class IndexedCallback implements OnCompleteListener {
   private final SharedPreferences.Editor editor;

   public IndexedCallback(int mergeId, Object editor) {
      // Throws ClassCastException at construction if the object is not an Editor.
      this.editor = (SharedPreferences.Editor) editor;
   }

   @Override
   public final void onComplete(Task task) {
      // The edits are written whether the task succeeded or failed; apply writes asynchronously.
      editor.apply();
   }
}
