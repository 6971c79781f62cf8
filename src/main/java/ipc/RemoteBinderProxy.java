/*
 * Client-side Binder proxy that sends a transaction to the remote object and hands back the reply
 * Parcel.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBinderProxy implements ServiceApi, IInterface {

	public final IBinder remote;

	public RemoteBinderProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	// トランザクションを実行して返信Parcelを返す。送信側のParcelは必ずrecycleする。
	public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flags 0 makes the call synchronous. readException rethrows any exception the remote
			// side wrote, after which the reply is recycled. On success the caller owns the reply
			// and must recycle it.
			this.remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RuntimeException | RemoteException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}

		return reply;
	}
}
