/*
 * Client proxy that writes the startInstall arguments into a parcel and sends them over the
 * wrapped binder as transaction 2.
 */
package app.splitinstall;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import aa.InstallCallback;

import java.util.ArrayList;

public final class InstallServiceProxy implements InstallService, IInterface {
   public final IBinder binder;

   public InstallServiceProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   @Override
   public final void startInstall(String pkgName, ArrayList actorCarriages, Bundle extras, InstallCallback actor) throws RemoteException {
      String descriptor = "com.google.android.play.core.splitinstall.protocol.ISplitInstallService";
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(descriptor);
      parcel.writeString(pkgName);
      parcel.writeTypedList(actorCarriages);
      // Writing 1 marks the following bundle as present, which is the usual convention for a typed
      // object in a parcel.
      parcel.writeInt(1);
      extras.writeToParcel(parcel, 0);
      parcel.writeStrongBinder(actor);

      try {
         // Flag 1 is IBinder.FLAG_ONEWAY, so the call expects no reply parcel, which is why the
         // reply argument is null. Any outcome comes back through the callback binder.
         this.binder.transact(2, parcel, null, 1);
      } finally {
         parcel.recycle();
      }
   }
}
