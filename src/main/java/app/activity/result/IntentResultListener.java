/*
 * Declares a single callback receiving a result code and an Intent.
 */
package app.activity.result;

import android.content.Intent;

/**
 * 結果コードと Intent を受け取るリスナー<br>
 */
public interface IntentResultListener {
    void onResult(int resultCode, Intent data);
}
