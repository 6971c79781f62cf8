package app.tracking2;

/**
 * The labels of the tracking breadcrumbs that AppLogger.recordTrack writes to the crash log: a
 * page view or a track action.
 */
public final class TrackLogType {
    public static final String SC_PV = "SC_PV";
    public static final String SC_TRACK_ACTION = "SC_TRACK_ACTION";

    private TrackLogType() {
    }
}
