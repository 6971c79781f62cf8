package app.balloon;

/**
 * Called once a BalloonView has been removed from the screen.
 */
public interface DismissListener {
    void onDismiss();
}
