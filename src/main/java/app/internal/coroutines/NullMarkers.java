package app.internal.coroutines;

public abstract class NullMarkers {

    /**
     * A single shared instance, created once when the class loads.
     */
    public static final q.a_2 NULL_MARKER = new q.a_2("NULL", 6);
}
