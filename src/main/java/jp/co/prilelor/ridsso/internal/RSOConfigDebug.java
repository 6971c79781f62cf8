package jp.co.prilelor.ridsso.internal;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOConfigDebug {

    private RSOConfigDebug(Builder builder) {
    }

    @NonNull
    public String getVerifyPath() {

        String defaultVerifyPath = "/member/OIDCLogin/verify/";
        // TextUtils.isEmpty(null) is true, so this always returns defaultVerifyPath.
        String hostPath = TextUtils.isEmpty(null) ? defaultVerifyPath : null;

        return hostPath;
    }

    public static class Builder {

        private Builder() {
        }
    }
}
