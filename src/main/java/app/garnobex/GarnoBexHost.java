package app.garnobex;

/**
 * Marks the activity that hosts GarnoBexFragment (GarnoBexActivity); the fragment keeps it on
 * attach, and its listener casts it back to act on the buttons.
 */
public interface GarnoBexHost {
}
