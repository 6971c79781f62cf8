/*
 * Client-side Binder stub for four remote module calls. Each method writes the first wrapper and
 * the string. It then adds an int, an int plus a second wrapper, or a boolean plus a long, in the
 * exact order the remote side reads them. It sends this with transaction code 4, 7, 2 or 8,
 * converts the reply's strong binder into an IModule through BinderWrapper.asInterface, and
 * recycles the reply parcel.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxyBase;

import parcel.ParcelHelper;

import wrapper.BinderWrapper;
import wrapper.IModule;

public final class ModuleProxy extends BinderProxyBase {
    public ModuleProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final IModule createModule(BinderWrapper wrapper, String str, int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeObject(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        parcel = transact(4, parcel);
        IModule asInterface = BinderWrapper.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    public final IModule createModuleWithFlag(BinderWrapper wrapper, String str, boolean z, long j) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeObject(parcel, wrapper);
        parcel.writeString(str);
        // The boolean travels as an int, 1 for true and 0 for false, so the receiver reads an int
        // before the long.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeLong(j);
        parcel = transact(7, parcel);
        IModule asInterface = BinderWrapper.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    public final IModule getModule(BinderWrapper wrapper, String str, int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeObject(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        // Carries the same payload as createModule, but under transaction code 2.
        parcel = transact(2, parcel);
        IModule asInterface = BinderWrapper.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    public final IModule getModuleWithCallback(BinderWrapper wrapper, String str, int i, BinderWrapper wrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeObject(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeObject(parcel, wrapper2);
        parcel = transact(8, parcel);
        IModule asInterface = BinderWrapper.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }
}
