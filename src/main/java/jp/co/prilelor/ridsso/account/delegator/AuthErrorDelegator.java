/*
 * validateCaller screens the package behind an add-account request and returns null when it passes
 * or an error Bundle when it does not, so callers go on only on null. Checks run in order: empty,
 * "android" or "com.android.settings" callers are rejected with a Toast; then the RIDSSO config
 * must be set, the permissions granted, and a signature fingerprint obtainable for the caller.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.RSOPermissions;

public class AuthErrorDelegator extends AbstractAuthenticatorDelegator {

    @Nullable public String loginHint;
    @Nullable public String callerPackage;

    public AuthErrorDelegator(@NonNull Context context,
                              @Nullable String loginHint,
                              @Nullable String callerPackage) {
        super(context);
        this.loginHint = loginHint;
        this.callerPackage = callerPackage;
    }

    public final Bundle validateCaller(@NonNull String logHeader) {
        Bundle result = new Bundle();
        String errorMessage;

        // Example: callerPackage "com.android.settings" shows the illegal-flow Toast and returns
        // UNSUPPORTED_OPERATION with logHeader plus "unsupported operation.".
        if (TextUtils.isEmpty(callerPackage)
                || "android".equals(callerPackage)
                || "com.android.settings".equals(callerPackage)) {

            final CharSequence text = context.getText(R.string.ridsso_message_illegal_add_account_flow);
            // A Toast needs a thread with a Looper, so it is posted to the main-looper handler
            // instead of being shown from the calling thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });

            errorMessage = logHeader + "unsupported operation.";
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        // A missing config throws NullPointerException out of validateCaller instead of producing
        // an error Bundle.
        Objects.requireNonNull(RIDSSO.getInstance().config);
        if (!RSOPermissions.hasRequiredPermissions(context)) {
            errorMessage = logHeader + "not granted needs permission.";
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        if (TextUtils.isEmpty(callerPackage)) {
            StringBuilder sb = new StringBuilder();
            sb.append(logHeader);
            sb.append("can not calculate to certificate fingerprint. caller package:");
            sb.append(callerPackage);
            errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        // A null or empty result from getSignatureSha256 rejects the caller.
        String fingerprint = ReproUtil.getSignatureSha256(context, callerPackage);
        if (TextUtils.isEmpty(fingerprint)) {
            StringBuilder sb = new StringBuilder();
            sb.append(logHeader);
            sb.append("can not calculate to certificate fingerprint. caller package:");
            sb.append(callerPackage);
            errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        // null means every check passed.
        return null;
    }

}
