package rpc;

/** Told once when a task has completed. */
public interface CompletionListener {
    void onComplete();
}
