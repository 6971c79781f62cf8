package jp.co.prilelor.ridsso.internal;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOConfigDebug {

    public RSOConfigDebug(Builder builder) {
    }

    @NonNull
    public String getVerifyPath() {

        String defaultVerifyPath = "/member/OIDCLogin/verify/";
        // TextUtils.isEmpty(null) is true, so this always returns defaultVerifyPath.
        String hostPath = TextUtils.isEmpty(null) ? defaultVerifyPath : null;

        return hostPath;
    }

    /**
     * The path on the web front that takes the authorization response (id_token and state): the verify
     * path.
     */
    @NonNull
    public String getResponsePath() {
        return getVerifyPath();
    }

    public static class Builder {

        public Builder() {
        }
    }
}
