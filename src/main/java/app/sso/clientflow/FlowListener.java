/*
 * Receives what a client SSO flow produces: completion values, strings through onToken and onUrl,
 * error codes with a session, and the host Activity.
 */
package app.sso.clientflow;

import android.app.Activity;
import android.net.Uri;

import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

public interface FlowListener {
   void onComplete(String token, String state, String codeVerifier, RSOClientFlowSession session, Uri redirectUrl);

   void onToken(String idToken);

   void onError(int errCode, String message, RSOClientFlowSession session);

   void onUrl(String url);

   Activity getActivity();
}
