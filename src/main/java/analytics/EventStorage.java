package analytics;

import android.database.sqlite.SQLiteDatabase;

import app.measurement.MeasurementService;

/** The measurement database, used on the measurement worker thread once it is ready. */
public abstract class EventStorage {
    public final MeasurementService measurement;

    protected EventStorage(MeasurementService measurement) {
        this.measurement = measurement;
    }

    /** Throws unless called on the measurement worker thread. */
    public abstract void checkOnWorkerThread();

    /** Throws unless the storage has been initialized. */
    public abstract void checkReady();

    public abstract Serializer serializer();

    public abstract EventLogger logger();

    public abstract Formatter formatter();

    public abstract SQLiteDatabase database();

    /** Turns stored values into their protocol buffer form. */
    public interface Serializer {
        Message toProto(EventParams params);
    }

    /** A protocol buffer message. */
    public interface Message {
        byte[] toByteArray();
    }

    /** Formats values for the log. */
    public interface Formatter {
        String formatAppId(String appId);
    }
}
