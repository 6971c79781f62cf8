package app.listener;

/**
 * The settings that InAppMessagingPlugin hands its message processor when it attaches; kind 17 is
 * the in-app messaging one.
 */
public final class ErrorPageListener {
    public final int kind;

    public ErrorPageListener(int kind) {
        this.kind = kind;
    }
}
