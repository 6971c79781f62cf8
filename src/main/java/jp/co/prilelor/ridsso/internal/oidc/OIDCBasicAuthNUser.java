/*
 * Declares an empty class with no fields or methods, marked for lint as targeting API level 21.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCBasicAuthNUser {
}
