/*
 * Two shared marker objects, NONE and PENDING, each created once when the class is initialized.
 */
package flow.internal;

import app.karte.KarteVisit;

public abstract class FlowMarkers {
   public static final KarteVisit NONE;
   public static final KarteVisit PENDING;

   static {
      NONE = new KarteVisit("NONE", 6);
      PENDING = new KarteVisit("PENDING", 6);
   }
}
