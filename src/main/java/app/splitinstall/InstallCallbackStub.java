/*
 * Dispatches incoming binder transactions of the split install callback interface. Each handled
 * code reads its arguments, checks for leftover data, calls release on the owner's service manager
 * with the callback's task, and logs. Only code 2 and code 6 finish the task: code 2 sets the
 * session id as the result, and code 6 fails it with a SplitInstallException. Every branch casts
 * this to InstallCallback, so a subclass that is not one fails at the cast.
 */
package app.splitinstall;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;

import aa.InstallCallback;
import aa.InstallLogs;
import b8.BinderStub;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitinstall.SplitInstallException;

public abstract class InstallCallbackStub extends BinderStub {
   public InstallCallbackStub() {
      super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback", 1);
   }

   @Override
   public final boolean dispatchTransaction(int actorCarriage, Parcel actorParams, Parcel actorAddr, int uid) {
      // actorCarriage is the transaction code and actorParams is the incoming data parcel.
      // actorAddr and uid are not read.
      switch (actorCarriage) {
         case 2: {
            int sessionId = actorParams.readInt();
            // The bundle is read only to consume the parcel before the leftover-data check. Its
            // content is not used.
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            ServiceManager manager = callback.owner.serviceManager;
            TaskCompletionSource task = callback.task;
            // The task is passed to release before it is completed.
            manager.release(task);
            InstallLogs.LOGGER.info("onStartInstall(%d)", sessionId);
            // trySetResult returns false instead of throwing when the task has already finished,
            // so a later start or error callback for the same task is ignored.
            task.trySetResult(sessionId);
            break;
         }
         case 3: {
            int sessionId = actorParams.readInt();
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onCompleteInstall(%d)", sessionId);
            // Completion, cancel and session lookups leave the task unfinished. Only release and
            // the log run.
            break;
         }
         case 4: {
            int sessionId = actorParams.readInt();
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onCancelInstall(%d)", sessionId);
            break;
         }
         case 5: {
            int sessionId = actorParams.readInt();
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onGetSession(%d)", sessionId);
            break;
         }
         case 6: {
            // Code 6 carries no session id.
            BaseBundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            ServiceManager manager = callback.owner.serviceManager;
            TaskCompletionSource task = callback.task;
            manager.release(task);
            // The error code comes from the bundle's error_code key, and getInt returns 0 when
            // that key is missing.
            int errorCode = bundle.getInt("error_code");
            InstallLogs.LOGGER.error("onError(%d)", errorCode);
            task.trySetException(new SplitInstallException(errorCode));
            break;
         }
         case 7: {
            // The typed list of bundles is read and discarded only so that the parcel is fully
            // consumed.
            actorParams.createTypedArrayList(Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onGetSessionStates");
            break;
         }
         case 8: {
            // Codes 8 to 13 carry only a bundle, which is ignored. Like codes 3 to 5, they leave
            // the task unfinished.
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onDeferredUninstall");
            break;
         }
         case 9: {
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onDeferredInstall");
            break;
         }
         case 10: {
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onGetSplitsForAppUpdate");
            break;
         }
         case 11: {
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onCompleteInstallForAppUpdate");
            break;
         }
         case 12: {
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onDeferredLanguageInstall");
            break;
         }
         case 13: {
            Bundle bundle = (Bundle) ParcelHelper.readTypedObject(actorParams, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(actorParams);
            InstallCallback callback = (InstallCallback) this;
            callback.owner.serviceManager.release(callback.task);
            InstallLogs.LOGGER.info("onDeferredLanguageUninstall");
            break;
         }
         default:
            // Returning false tells the caller that this code was not handled here.
            return false;
      }
      return true;
   }
}
