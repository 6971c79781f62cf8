package jp.co.prilelor.ridsso.view.addaccount;

import android.os.Parcel;
import android.os.Parcelable;

public final class RSOAddAccountSessionCreator implements Parcelable.Creator<RSOAddAccountSession> {
    @Override
    public final RSOAddAccountSession createFromParcel(Parcel parcel) {
        // The constructor reads its fields first, so these strings must be the last values written to
        // the parcel.
        RSOAddAccountSession rSOAddAccountSession = new RSOAddAccountSession(parcel);
        rSOAddAccountSession.state = parcel.readString();
        rSOAddAccountSession.nonce = parcel.readString();
        return rSOAddAccountSession;
    }

    @Override
    public final RSOAddAccountSession[] newArray(int size) {
        return new RSOAddAccountSession[size];
    }
}
