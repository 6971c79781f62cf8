/*
 * Tracker that is told either onResult with an AuthResult, or onError with no details.
 */
package app.auth3;

import app.dispatch.Tracker;

import auth.AuthResult;

public interface ResultCallback extends Tracker {

    public void onError();

    public void onResult(AuthResult result);
}
