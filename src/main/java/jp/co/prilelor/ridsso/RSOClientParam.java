/*
 * Holds a client's self-issued redirect URI and its scope list. It is filled either from an
 * AccountHelper's holder and delegate fields or from a Parcel, and writeToParcel writes the string
 * and then the list in the same order the Parcel constructor reads them.
 */
package jp.co.prilelor.ridsso;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.account.AccountHelper;

import app.eldera.ArgumentsParcelCreator;

@TargetApi(21)
public class RSOClientParam implements Parcelable {
  public static final Parcelable.Creator<RSOClientParam> CREATOR = new ArgumentsParcelCreator(10);
  public final String selfIssuedRedirectUri;
  public final ArrayList scopes;

  public RSOClientParam(AccountHelper accountHelper) {
    selfIssuedRedirectUri = (String) accountHelper.holder;
    scopes = (ArrayList) accountHelper.delegate;
  }

  public RSOClientParam(Parcel in) {
    selfIssuedRedirectUri = in.readString();
    // readStringList fills an existing list rather than returning one, so an empty list is created
    // first.
    scopes = new ArrayList();
    in.readStringList(scopes);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(selfIssuedRedirectUri);
    dest.writeStringList(scopes);
  }
}
