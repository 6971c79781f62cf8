// Stand-in for the KARTE SDK's entry point (io.karte.android.KarteApp), which no registry here serves: NOT the
// real SDK. It holds the one app instance under the name the app's code reads (KarteApp.o) and, on it, the
// tracking service the app's code reads (o.e), which keeps every event it is handed and sends nothing.
package io.karte.android;

import io.karte.android.tracking.TrackingService;

public final class KarteApp {
    /** The app instance. */
    public static final KarteApp o = new KarteApp();

    /** The tracking service; the app's code checks it for null before each use. */
    public TrackingService e = new TrackingService();

    private KarteApp() {
    }
}
