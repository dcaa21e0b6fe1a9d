// Stand-in for the Play Store's (com.android.vending) split install service, which the app binds to and calls through InstallServiceProxy.
package com.android.vending;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import aa.InstallCallback;
import app.splitinstall.InstallServiceStub;
import app.splitinstall.ParcelHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Offers a set of modules: a request to install offered modules opens the next session and answers
 * its id through the caller's callback binder; a request naming any other module answers error -2
 * (module unavailable).
 */
public final class SplitInstallService extends InstallServiceStub {
   private final Set<String> modules;
   private int lastSessionId;

   public SplitInstallService(Set<String> modules) {
      this.modules = modules;
   }

   @Override
   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 2) {
         return false;
      }
      data.readString();
      List<Bundle> requested = data.createTypedArrayList(Bundle.CREATOR);
      ParcelHelper.readTypedObject(data, Bundle.CREATOR);
      answer(requested, data.readStrongBinder());
      return true;
   }

   @Override
   public void startInstall(String pkgName, ArrayList requested, Bundle extras, InstallCallback callback) throws RemoteException {
      answer(requested, callback);
   }

   private void answer(List<Bundle> requested, IBinder callback) throws RemoteException {
      Bundle result = new Bundle();
      for (Bundle module : requested) {
         if (!modules.contains(module.getString("module_name"))) {
            result.putInt("error_code", -2);
         }
      }
      boolean started = !result.containsKey("error_code");
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
      if (started) {
         parcel.writeInt(++lastSessionId);
         result.putInt("session_id", lastSessionId);
      }
      parcel.writeInt(1);
      result.writeToParcel(parcel, 0);
      try {
         callback.transact(started ? 2 : 6, parcel, null, IBinder.FLAG_ONEWAY);
      } finally {
         parcel.recycle();
      }
   }
}
