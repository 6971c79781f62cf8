package jp.co.prilelor.ridsso.view.addaccount;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;

import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.view.RSOLoginSession;

@TargetApi(21)
public class RSOAddAccountSession
  extends RSOLoginSession
{
  public static final Parcelable.Creator<RSOAddAccountSession> CREATOR = new RSOAddAccountSessionCreator();
  /**
   * Both are copied from the final authorization request URI after it has been built.
   */
  public String state;
  public String nonce;

  public RSOAddAccountSession(Parcel paramParcel)
  {
    super(paramParcel);
  }

  public RSOAddAccountSession(RSOClientParam paramRSOClientParam)
  {
    super(paramRSOClientParam);
  }

  @Override
  public final int describeContents()
  {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Parent fields are written first and state and nonce after them, so any reader must consume them in
    // that order.
    super.writeToParcel(paramParcel, paramInt);
    paramParcel.writeString(state);
    paramParcel.writeString(nonce);
  }
}
