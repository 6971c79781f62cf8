package app.tuple;

/**
 * Two values kept together (a style's background and text colour resources, for one).
 */
public final class MessageCountFetcher {
    public final Object first;
    public final Object second;

    public MessageCountFetcher(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
