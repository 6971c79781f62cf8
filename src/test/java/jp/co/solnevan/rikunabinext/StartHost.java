package jp.co.solnevan.rikunabinext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of a start, under Robolectric: Android builds the manifest's launcher activity in the app's
 * Application, and each activity that the app starts after it, until the app stops routing on. Run by the README's
 * start command (mvn test -Dtest=StartHost), which saves what the screen shows in target/first-screen.png.
 */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    private static Activity shown;
    private static ActivityController<? extends Activity> controller;

    /** Starts the launcher and follows the activities started from it; returns the one on the screen. */
    public static Activity launch() throws ClassNotFoundException, InterruptedException {
        Application application = ApplicationProvider.getApplicationContext();
        return launch(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
    }

    /** Starts what the intent resolves to (a launcher's or a link's) and follows on; returns the one on the screen. */
    public static Activity launch(Intent intent) throws ClassNotFoundException, InterruptedException {
        shown = null;
        controller = null;
        return follow(intent);
    }

    /** After a tap: follows the activities that the app started from the one on the screen; returns the one shown. */
    public static Activity next() throws ClassNotFoundException, InterruptedException {
        Application application = ApplicationProvider.getApplicationContext();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(shadowOf(application).getNextStartedActivity());
    }

    private static Activity follow(Intent intent) throws ClassNotFoundException, InterruptedException {
        Application application = ApplicationProvider.getApplicationContext();
        for (int started = 0; intent != null && started < 10; started++) {
            ComponentName component = intent.resolveActivity(application.getPackageManager());
            if (component == null || !component.getPackageName().equals(application.getPackageName())) {
                System.out.println("StartHost: the app leaves for " + intent);
                break;
            }
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            if (shown != null && shown.isFinishing()) {
                // Android takes down an activity that finished once the next one is up.
                controller.pause().stop().destroy();
            }
            // Each activity gets its window only once the app stops routing on (the splash screen holds its first draw
            // until it has left).
            controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().postResume();
            shown = controller.get();
            intent = null;
            // The app's own threads post to the main thread in real time (the splash screen waits 500 ms); what they
            // post runs as it comes.
            for (long waited = 0; intent == null && waited < 3000; waited += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(application).getNextStartedActivity();
            }
            // Of a task stack started at once (startActivities) the top one shows; those under it wait for back.
            while (intent != null && shadowOf(application).getNextStartedActivity() != null) {
            }
        }
        if (controller != null) {
            controller.visible();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown;
    }

    @Test
    public void showFirstScreen() throws Exception {
        View screen = launch().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
