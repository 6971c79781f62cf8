package ssologin

import android.app.Activity

/**
 * The result SsoLoginActivity ends with; code is the activity result code it sets.
 */
enum class SsoResultCode(val code: Int) {
    OK(3100),
    CANCEL(Activity.RESULT_CANCELED),
}
