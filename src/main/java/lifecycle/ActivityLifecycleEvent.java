package lifecycle;

import android.os.Bundle;

/**
 * How far the host activity has come, for LifecycleCallbacks added late (TaskRunnable2 replays the calls they missed):
 * 0 not created, 1 created, 2 started, 3 resumed, 4 stopped; savedState is the state the host was created with.
 */
public final class ActivityLifecycleEvent {
    public int state;
    public Bundle savedState;
}
