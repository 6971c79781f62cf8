package notification;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the answer to HomeActivity's notification permission request. The system keeps the
 * answer; the app reads the permission state where it posts, so nothing is stored here.
 */
public final class PostNotificationCallback implements ActivityResultCallback<Boolean> {

    @Override
    public final void onActivityResult(Boolean granted) {
    }
}
