package androidx.constraintlayout.core.state;

import androidx.core.splashscreen.SplashScreen;

/**
 * The system splash screen's keep-on-screen condition. Type 28 is the start screen's: it shows no
 * view of its own, so the splash stays up until it has left for the next screen.
 */
public final class SplashKeepOnScreenCondition implements SplashScreen.KeepOnScreenCondition {

    public final int type;

    public SplashKeepOnScreenCondition(int type) {
        this.type = type;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return true;
    }
}
