/*
 * Holds one shared KarteVisit, NULL_MARKER, built once when the class loads.
 */
package app.internal.coroutines;

import app.karte.KarteVisit;

public abstract class NullMarkers {

    public static final KarteVisit NULL_MARKER = new KarteVisit("NULL", 6);
}
