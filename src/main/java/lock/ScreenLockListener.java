package lock;

/**
 * The screen that a ScreenLockManager reports to; RSOScreenLockActivity is the one kind.
 */
public interface ScreenLockListener {
}
