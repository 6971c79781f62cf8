package notification;

import android.content.Context;
import android.content.Intent;

import app.common.NotificationSpec;
import app.push2.PushEvent;
import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;

/**
 * Builds the intent that a tapped push notification starts: PushDispatcherActivity, told the
 * screen to open (PUSH_ACTIVITY), the notification id, and the push event to log, the same
 * extras the local pushes (ExaminationListAlertIntentService) give.
 */
public final class IntentCreator {

    /** Free-style notices sent to all ("all": true) open the home screen. */
    public static final IntentCreator FREE_STYLE = new IntentCreator(HomeActivity.class, PushEvent.PUSNA_ALL);

    public final Class<?> activity;
    public final PushEvent pushEvent;

    public IntentCreator(Class<?> activity, PushEvent pushEvent) {
        this.activity = activity;
        this.pushEvent = pushEvent;
    }

    public Intent createIntent(Context context, NotificationSpec id, String additionalInfo) {
        Intent intent = new Intent(context, PushDispatcherActivity.class);
        intent.putExtra("PUSH_ACTIVITY", activity);
        intent.putExtra("NOTIFICATION_ID", id.getId());
        intent.putExtra("PUSH_LOG", pushEvent);
        intent.putExtra("STARTED_FROM_NOTIFICATION", true);
        // No reader of the push's additional info names its key; "additionalInfo", the name
        // the push DTO gives it, is the plainest reading.
        if (additionalInfo != null) {
            intent.putExtra("additionalInfo", additionalInfo);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
