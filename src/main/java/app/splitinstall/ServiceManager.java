package app.splitinstall;

import android.content.Context;
import android.content.ServiceConnection;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;

/**
 * Keeps the binding to the install service while tasks wait on it.
 */
public final class ServiceManager {
   public final Context context;
   public final ServiceConnection connection;
   public final Set<TaskCompletionSource> pendingTasks;

   public ServiceManager(Context context, ServiceConnection connection, Set<TaskCompletionSource> pendingTasks) {
      this.context = context;
      this.connection = connection;
      this.pendingTasks = pendingTasks;
   }

   /**
    * The task no longer waits on the service; the release of the last waiting task unbinds it.
    */
   public final void release(TaskCompletionSource task) {
      synchronized (this.pendingTasks) {
         // Removal and the emptiness check share one lock; a task not in the set changes nothing,
         // so a repeated release never unbinds twice.
         if (this.pendingTasks.remove(task) && this.pendingTasks.isEmpty()) {
            this.context.unbindService(this.connection);
         }
      }
   }
}
