package io.karte.android.inappmessaging.internal.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The window the in-app messages show in: a panel over the activity, added to its window manager. isAttaching is
 * set while it is being attached (TaskRunnable kind 11 attaches it once).
 */
public final class WindowView extends FrameLayout {
    public final WindowManager windowManager;
    public boolean isAttaching;
    private final WindowManager.LayoutParams params;

    public WindowView(Activity activity) {
        super(activity);
        this.windowManager = activity.getWindowManager();
        this.params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        this.params.token = activity.getWindow().getDecorView().getWindowToken();
    }

    /** Adds the window to its window manager. */
    public static void attach(WindowView window) {
        window.windowManager.addView(window, window.params);
    }
}
