package app.image;

import android.graphics.Color;

/** Where an image was loaded from; the color marks it in debug drawing. */
public enum TrackingEvents {
  /**
   * MEMORY loads are drawn at once, while the other sources fade in.
   */
  MEMORY(Color.GREEN),
  DISK(Color.BLUE),
  NETWORK(Color.RED);

  public final int color;

  TrackingEvents(int color) {
    this.color = color;
  }
}
