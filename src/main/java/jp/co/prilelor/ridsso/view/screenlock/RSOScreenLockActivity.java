/*
 * Invisible activity that asks the user to confirm the device screen lock and then has a
 * ScreenLockManager request an access token. onCreate wires the manager and, from two flags in the
 * "ridssopref" preferences, either starts the credential confirmation or requests the token
 * straight away. onActivityResult requests the token after the confirmation and clears both flags;
 * the screen-lock amr value is passed only on a confirmed result, null otherwise.
 */
package jp.co.prilelor.ridsso.view.screenlock;

import android.accounts.AccountAuthenticatorResponse;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.prilelor.ridsso.internal.preferences.RSOScreenLockStateRepository;

import app.context.AppContextHelper;

import lock.ScreenLockListener;
import lock.ScreenLockManager;

import jp.co.solnevan.rikunabinext.R;

import app.auth.jwt.IdTokenSigner;

import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

import app.analytics3.AppLogger;

@TargetApi(21)
public class RSOScreenLockActivity extends AppCompatActivity implements ScreenLockListener {
    private static final int REQUEST_CODE = 1000; // 画面ロック解除時のリクエストコード

    public ScreenLockManager screenLockManager;

    /**
     * Packs the arguments as extras under these keys. onCreate passes this intent to
     * screenLockManager.handleIntent.
     */
    public static Intent createIntent(Context context, String loginAccount, String audience, String nonce, String oneTimeToken, AccountAuthenticatorResponse response) {
        return new Intent(context, RSOScreenLockActivity.class)
                .putExtra("loginAccount", loginAccount)
                .putExtra("audience", audience)
                .putExtra("nonce", nonce)
                .putExtra("oneTimeToken", oneTimeToken)
                .putExtra("authenticatorResponse", response);
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.ridsso_activity_blank);
        // A zero-by-zero window keeps the blank layout from showing while the credential screen
        // runs on top.
        this.getWindow().setLayout(0, 0);

		KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		// With no secure keyguard there is nothing to confirm, so the activity finishes before any
		// manager is created.
		if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
            screenLockManager = new ScreenLockManager(this);

            screenLockManager.errorListener = new RSOScreenLockStateRepository(this);
            screenLockManager.ssoClient = new RSOKeyRepository();
            screenLockManager.authResult = new AppContextHelper(getApplicationContext(), 15);
            new IdTokenSigner();
            screenLockManager.listener = this;

            AppLogger.debug("a", "[Keyguard] onCreate");

            screenLockManager.handleIntent(getIntent(), savedInstanceState);

            Context host = screenLockManager.errorListener.context;
            // The launch flag is set just before the confirmation starts and cleared in
            // onActivityResult, so finding it here means an earlier confirmation has no handled
            // result; both flags are cleared and the token is requested with null.
            if (host.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).getBoolean("key_screen_lock_launch", false)) {
                // commit writes synchronously, so both flags are gone before requestAccessToken
                // runs.
                host.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).edit().remove("key_screen_lock_launch").remove("key_screen_lock_authenticator_finish").commit();
                screenLockManager.requestAccessToken(null);
            } else if (!host.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).getBoolean("key_screen_lock_authenticator_finish", false)) {
                // The device credential confirmation is shown only if it has not been shown yet
                host.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).edit().putBoolean("key_screen_lock_launch", true).apply();
                // This flag is removed together with the launch flag once the result is handled,
                // so each new launch asks for the credential again.
                host.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).edit().putBoolean("key_screen_lock_authenticator_finish", true).apply();
                // This intent is null when no secure lock is set, and then the activity just
                // finishes.
                Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
                if (intent != null) {
                    this.startActivityForResult(intent, REQUEST_CODE);
                } else {
                    this.finish();
                }
            } else {
                // Reached when only the finish flag is set, and the token is requested as
                // screen-lock confirmed.
                screenLockManager.requestAccessToken("urn:example:amr:screenlock");
            }
		} else {
			this.finish();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);

        // Passed back to handleIntent through savedInstanceState when the activity is recreated.
        bundle.putBoolean("validateOneTimeToken", screenLockManager.oneTimeTokenValidated);
	}

	@Override
	public final void finish() {
		super.finish();

        // screenLockManager is still null when onCreate finished early on a non-secure keyguard.
        if (screenLockManager != null) {
            screenLockManager.finishAuthentication();
        }
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (REQUEST_CODE == requestCode) {
			if (RESULT_OK == resultCode) {
                screenLockManager.requestAccessToken("urn:example:amr:screenlock");
			} else {
                screenLockManager.requestAccessToken(null);
			}

            // Clearing both flags after every handled result makes the next onCreate start a fresh
            // confirmation.
            screenLockManager.errorListener.context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).edit().remove("key_screen_lock_launch").remove("key_screen_lock_authenticator_finish").commit();
		}
	}
}
