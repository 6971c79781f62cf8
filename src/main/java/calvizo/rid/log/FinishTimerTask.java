/*
 * Timer task that, when run, calls finish on its LocationInfoManager with null latitude and
 * longitude, ending the location wait without coordinates.
 */
package calvizo.rid.log;

import java.util.TimerTask;

/**
 * A task executing timeout logging process.
 */
public class FinishTimerTask extends TimerTask {

    public final LocationInfoManager locationInfoManager;

    public FinishTimerTask(LocationInfoManager locationInfoManager) {
        this.locationInfoManager = locationInfoManager;
    }

    @Override
    public void run() {
        locationInfoManager.finish(null, null);
    }
}
