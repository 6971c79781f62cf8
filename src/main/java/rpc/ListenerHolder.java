package rpc;

/** Holds a completion listener; it is read and called under lock. */
public final class ListenerHolder {
    public final Object lock = new Object();
    public CompletionListener listener;
}
