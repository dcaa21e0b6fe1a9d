/*
 * Binder interface with one call that starts an install for a package, given a list, extras and a
 * callback.
 */
package app.splitinstall;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import aa.InstallCallback;

import java.util.ArrayList;

public interface InstallService extends IInterface {
   void startInstall(String pkgName, ArrayList actorCarriages, Bundle extras, InstallCallback callback) throws RemoteException;
}
