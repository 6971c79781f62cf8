package history;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one thread that event history writes run on, in order. */
public final class HistoryExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private HistoryExecutor() {
    }
}
