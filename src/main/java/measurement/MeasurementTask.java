package measurement;

import app.measurement.AppCallbackHolder;

/** Registers a trigger on registrar, on the thread that runs it (TaskRunnable kind 6 starts one with kind 3). */
public final class MeasurementTask implements Runnable {
    public final AppCallbackHolder registrar;
    public final int kind;

    public MeasurementTask(AppCallbackHolder registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    @Override
    public final void run() {
        registrar.registerTrigger();
    }
}
