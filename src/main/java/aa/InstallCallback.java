package aa;

import app.splitinstall.InstallCallbackStub;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback binder of one install service call: its results settle the task of the client's call.
 */
public class InstallCallback extends InstallCallbackStub {
   /**
    * The client whose call this callback answers; set once and never changed.
    */
   public final InstallServiceClient owner;
   public final TaskCompletionSource task;

   /**
    * One callback serves exactly one service call and settles only its own task.
    */
   public InstallCallback(InstallServiceClient owner, TaskCompletionSource task) {
      this.owner = owner;
      this.task = task;
   }
}
