package jp.co.prilelor.ridsso.view;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.prilelor.ridsso.RSOClientParam;

/**
 * The state of one login through the SSO library: the client's parameters, the URIs of the authorization
 * request and the PKCE verifier, login hint and thumbprint that go with it. Subclasses append their own
 * fields after these when parcelled.
 */
@TargetApi(21)
public abstract class RSOLoginSession implements Parcelable {

    @NonNull
    public final RSOClientParam clientParam;

    /**
     * The same client parameters, under the name that the add-account flow reads.
     */
    @NonNull
    public final RSOClientParam param;

    @Nullable
    public Uri requestUri;

    @Nullable
    public Uri authZRequestUri;

    @Nullable
    public Uri ssoUrl;

    @Nullable
    public String codeVerifier;

    @Nullable
    public String loginHint;

    @Nullable
    public String thumbprint;

    public boolean addAccountRequested;

    public RSOLoginSession(@NonNull RSOClientParam clientParam) {
        this.clientParam = clientParam;
        this.param = clientParam;
    }

    public RSOLoginSession(@NonNull Parcel in) {
        this.clientParam = new RSOClientParam(in);
        this.param = this.clientParam;
        this.requestUri = in.readParcelable(Uri.class.getClassLoader());
        this.authZRequestUri = in.readParcelable(Uri.class.getClassLoader());
        this.ssoUrl = in.readParcelable(Uri.class.getClassLoader());
        this.codeVerifier = in.readString();
        this.loginHint = in.readString();
        this.thumbprint = in.readString();
        this.addAccountRequested = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        clientParam.writeToParcel(dest, flags);
        dest.writeParcelable(requestUri, flags);
        dest.writeParcelable(authZRequestUri, flags);
        dest.writeParcelable(ssoUrl, flags);
        dest.writeString(codeVerifier);
        dest.writeString(loginHint);
        dest.writeString(thumbprint);
        dest.writeInt(addAccountRequested ? 1 : 0);
    }
}
