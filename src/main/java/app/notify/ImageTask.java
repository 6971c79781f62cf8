/*
 * One background task class with two behaviours chosen by kind, both using the untyped source and
 * target slots that callers fill before execute. Kind 0 treats source as a CountDownLatch, blocks
 * until signal counts it down, then on delivery drives an AldeRaPresenter reached through a
 * BackKeyListener target. Any other kind treats source as a Glide RequestManager to fetch a bitmap
 * from a URL, and target as NotificationArgs to build and post a notification. Both delivery paths
 * clear source and target afterwards so the task holds no references.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.RequestManager;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.common.NotificationArgs;
import app.common.NotificationHelper;
import app.dallavio.BackKeyListener;
import app.home.AldeRaPresenter;
import app.belritra.AldeRaNotificationFragment;
import app.tracking2.AldeRaEvents;
import app.tracking2.TrackingEvents;
import app.util.dispatch.AldeRaDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import jp.co.solnevan.rikunabinext.R;

// kind 0: waits on a latch, then shows the home alert; otherwise loads an image and posts a notification
public final class ImageTask extends BackgroundTask {
    /**
     * Kind 0 expects a CountDownLatch, other kinds a RequestManager; null makes the background
     * step do no work.
     */
    public Object source;
    /**
     * Kind 0 expects a BackKeyListener, other kinds NotificationArgs; null skips delivery apart
     * from clearing the slots.
     */
    public Object target;
    public final int kind;

    public ImageTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object doInBackground(Object obj) throws InterruptedException, ExecutionException {
        switch (kind) {
            case 0: {
                Unit unit = (Unit) obj;
                CountDownLatch countDownLatch = (CountDownLatch) this.source;
                // Without a latch the task returns straight away instead of blocking.
                if (countDownLatch != null)
                    countDownLatch.await(); // wait until signal()
                return null;
            }
            default: {
                // (String) -> Bitmap
                String url = (String) obj;
                // An invalid URL gives a null result, the case deliverResult renders as a big-text
                // notification.
                String str = !URLUtil.isValidUrl(url) ? null : url;
                Bitmap bitmap = null;
                if (str != null) {
                    RequestManager requestManager = (RequestManager) this.source;
                    if (requestManager != null) {
                        // submit().get() blocks this worker thread until Glide finishes loading; a
                        // failed load surfaces as ExecutionException rather than a null bitmap.
                        bitmap = requestManager.asBitmap().load(str).submit().get();
                    }
                }
                return bitmap;
            }
        }
    }

    @Override
    public final void reset() {
        // Both kinds simply drop their references.
        switch (kind) {
            case 0: {
                this.source = null;
                this.target = null;
                return;
            }
            default: {
                this.source = null;
                this.target = null;
                return;
            }
        }
    }

    @Override
    public final void deliverResult(Object obj) {
        switch (kind) {
            case 0: {
                Unit unit = (Unit) obj;
                BackKeyListener backKeyListener = (BackKeyListener) this.target;
                if (backKeyListener != null) {

                    AldeRaPresenter aldeRaPresenter = (AldeRaPresenter) backKeyListener.target;
                    // Nothing is shown once the presenter is stopped or suspended.
                    if (!aldeRaPresenter.stopped && !aldeRaPresenter.suspended) {
                        if (aldeRaPresenter.dialogShown) {
                            // With a dialog already shown, finish is called with true while some
                            // tasks are still pending and false once all are done.
                            aldeRaPresenter.finish(!aldeRaPresenter.allTasksDone());

                        } else if (aldeRaPresenter.alertDialog != null) {
                            // With every task done, the fragment shows the API error string;
                            // otherwise the stored alert entity is shown, an open event is tracked
                            // and the open is saved.
                            if (aldeRaPresenter.allTasksDone()) {
                                AldeRaNotificationFragment aldeRaNotificationFragment = aldeRaPresenter.alertDialog;
                                String string = aldeRaPresenter.context.getString(R.string.contents_error_api);

                                // getClass() acts as a null check: a null fragment throws here
                                // before it is used.
                                aldeRaNotificationFragment.getClass();
                                Intrinsics.checkNotNullParameter(string, "errorMessage");
                                AldeRaDialog aldeRaDialog = aldeRaNotificationFragment.presenter;
                                // An unset presenter is reported as an uninitialized property
                                // rather than a plain NullPointerException.
                                if (aldeRaDialog != null) {
                                    aldeRaDialog.showMessage(string);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                                    throw null;
                                }

                            } else {
                                aldeRaPresenter.alertDialog.showAlert(aldeRaPresenter.alertEntity);
                                Bundle bundle = new Bundle();
                                bundle.putString("action_name", "AldeRa_open");
                                TrackingEvents.sendEventWithBundle(aldeRaPresenter.context, AldeRaEvents.aldeRaFirst, bundle);

                                aldeRaPresenter.saveOpenedUntil5am();
                            }
                        }
                    }
                }
                // Cleared whatever state the presenter was in, so the latch and listener are not
                // kept after delivery.
                this.source = null;
                this.target = null;

                return;
            }
            default: {
                // (Bitmap) -> Notification
                Bitmap bitmap = (Bitmap) obj; // Maybe null
                // Without args nothing is posted, but the slots are still cleared below.
                NotificationArgs notificationArgs = (NotificationArgs) this.target;
                if (notificationArgs != null) {
                    String str = notificationArgs.channelId;
                    Context context = notificationArgs.context;
                    PendingIntent pendingIntent = notificationArgs.contentIntent;
                    CharSequence charSequence = notificationArgs.contentTitle;
                    String str2 = notificationArgs.bigContentTitle;
                    String str3 = notificationArgs.text;
                    // The builder already carries channel, tap intent, title, big title and text;
                    // only the style differs below.
                    NotificationCompat.Builder buildNotification = NotificationHelper.buildNotification(str, context, pendingIntent, charSequence, str2, str3);

                    // A null bitmap, from an invalid URL or a missing RequestManager, falls back
                    // to showing the full text.
                    if (bitmap == null) {
                        // (String) -> BigTextStyle
                        String str4 = notificationArgs.text;
                        androidx.core.app.NotificationCompat.BigTextStyle bigTextStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(str4);
                        buildNotification.setStyle(bigTextStyle);

                    } else {
                        // (Bitmap) -> BigPictureStyle
                        String str5 = notificationArgs.bigContentTitle;
                        String str6 = notificationArgs.text;
                        androidx.core.app.NotificationCompat.BigPictureStyle bigPictureStyle = new androidx.core.app.NotificationCompat.BigPictureStyle(buildNotification);
                        bigPictureStyle.setBigContentTitle(str5);
                        bigPictureStyle.setSummaryText(str6);
                        bigPictureStyle.bigPicture(bitmap);
                        buildNotification.setStyle(bigPictureStyle);
                    }

                    Notification build = buildNotification.build();

                    // Posting again with the same notificationId replaces the earlier notification
                    // with that id.
                    notificationArgs.notificationManager.notify(notificationArgs.notificationId, build);
                }
                this.source = null;
                this.target = null;
                return;
            }
        }
    }

    /**
     * Does nothing without a latch; each call lowers the latch count by one, and the waiting
     * thread resumes once it reaches zero.
     */
    public final void signal() {
        CountDownLatch countDownLatch = (CountDownLatch) this.source;
        if (countDownLatch != null)
            countDownLatch.countDown();
    }
}
