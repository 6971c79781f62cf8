/*
 * Login session subtype that adds an account, a token and a validated flag. writeToParcel appends
 * only the token after the superclass data. The Parcel constructor passes the parcel to the
 * superclass and does not read that trailing token itself.
 */
package jp.co.prilelor.ridsso.view.clientflow;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;

import app.eldera.ArgumentsParcelCreator;

import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.view.RSOLoginSession;

@TargetApi(21)
public class RSOClientFlowSession extends RSOLoginSession {
    public static final Parcelable.Creator<RSOClientFlowSession> CREATOR = new ArgumentsParcelCreator(11);
    public Account account;
    public String token;
    public boolean validated;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The token must stay the last value written, after all superclass data.
        parcel.writeString(this.token);
    }

    public RSOClientFlowSession(Parcel parcel) {
        super(parcel);
    }

    public RSOClientFlowSession(RSOClientParam rSOClientParam) {
        super(rSOClientParam);
    }
}
