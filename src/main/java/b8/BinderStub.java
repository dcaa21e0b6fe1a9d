package b8;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base of the AIDL stubs: checks the interface token of each call and hands the call to
 * dispatchTransaction. The constructor's int is the merged-class id the callers pass; it selects
 * nothing here.
 */
public abstract class BinderStub extends Binder implements IInterface {
   protected BinderStub(String descriptor, int mergeId) {
      // Registers this object as the local interface, so an in-process queryLocalInterface with
      // the descriptor gets it back.
      attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above the user range are the system transactions (ping, dump, interface query ...).
      if (code > IBinder.LAST_CALL_TRANSACTION) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // User-range calls must carry this interface's token; a mismatch throws SecurityException
         // before any argument is read.
         data.enforceInterface(getInterfaceDescriptor());
      }
      // A system code that the base Binder did not handle still reaches dispatchTransaction.
      return dispatchTransaction(code, data, reply, flags);
   }

   /**
    * Handles one call; false for a code the stub does not know.
    */
   protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
