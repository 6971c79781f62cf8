/*
 * Single-method callback receiving an ActivityResult; CallbackResultListener implements it.
 */
package app.activity.result;

import androidx.activity.result.ActivityResult;

/**
 * ActivityResult を受け取るコールバック<br>
 */
public interface ResultCallback {
    void onResult(ActivityResult result);
}
