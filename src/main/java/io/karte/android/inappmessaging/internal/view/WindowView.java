package io.karte.android.inappmessaging.internal.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The window the in-app messages show in: a panel over the activity, added to its window manager b. c is set
 * while it is being attached (TaskRunnable kind 11 attaches it once).
 */
public final class WindowView extends FrameLayout {
    public final WindowManager b;
    public boolean c;
    private final WindowManager.LayoutParams params;

    public WindowView(Activity activity) {
        super(activity);
        this.b = activity.getWindowManager();
        this.params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        this.params.token = activity.getWindow().getDecorView().getWindowToken();
    }

    /** Adds the window to its window manager. */
    public static void a(WindowView window) {
        window.b.addView(window, window.params);
    }
}
