// Stand-in for the KARTE SDK's static tracker (io.karte.android.tracking.Tracker), which no registry here serves:
// NOT the real SDK. Hands a screen view to the app instance's tracking service, when there is one.
package io.karte.android.tracking;

import io.karte.android.KarteApp;

public final class Tracker {
    private Tracker() {
    }

    public static void view(String viewName, String title) {
        TrackingService service = KarteApp.o.e;
        if (service != null) {
            service.b(new ViewEvent(viewName, null, title, null), null, null);
        }
    }
}
