/*
 * Client-side Binder stub for two remote module-loading calls. Each method fills a parcel from
 * obtainParcel with the first wrapper, the string, the int and the second wrapper, in the order
 * the remote side reads them. It sends the parcel with transaction code 2 or 3, turns the reply's
 * strong binder into an IModule and recycles the reply.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxyBase;

import parcel.ParcelHelper;

import wrapper.BinderWrapper;
import wrapper.IModule;

public final class CallbackModuleProxy extends BinderProxyBase {
    public CallbackModuleProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final IModule loadModuleWithCallback(BinderWrapper wrapper, String str, int i, BinderWrapper wrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeObject(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeObject(parcel, wrapper2);
        parcel = transact(2, parcel);
        IModule asInterface = BinderWrapper.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    public final IModule createModuleWithCallback(BinderWrapper wrapper, String str, int i, BinderWrapper wrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeObject(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeObject(parcel, wrapper2);
        // Same payload as loadModuleWithCallback; only the transaction code differs.
        parcel = transact(3, parcel);
        IModule asInterface = BinderWrapper.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }
}
