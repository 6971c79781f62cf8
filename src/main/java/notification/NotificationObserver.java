/*
 * Adapts an androidx Observer callback into a call to NotificationUtil.onWorkInfoChanged, passing
 * along the context and both listeners held since construction.
 */
package notification;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import calvizo.sds.util.NotificationUtil;

public final class NotificationObserver implements Observer {

    public final NotificationUtil.OnNotificationListener listener;
    public final Context context;
    public final NotificationUtil.OnErrorListener errorListener;

    public NotificationObserver(Context context, NotificationUtil.OnNotificationListener listener, NotificationUtil.OnErrorListener errorListener) {
        this.listener = listener;
        this.context = context;
        this.errorListener = errorListener;
    }

    @Override
    public final void onChanged(Object p0) {
        // The raw Observer passes an Object, so a value that is not a WorkInfo throws
        // ClassCastException here.
        NotificationUtil.onWorkInfoChanged(this.listener, this.context, errorListener, (WorkInfo) p0);
    }

}
