package app.paging;

/**
 * Progress of a paged fetch: the next page to request, how many items have been loaded so far and
 * the total the first response reported.
 */
public final class PagingState {
    public int page;
    public int loaded;
    public int total;

    public PagingState(int loaded) {
        this.loaded = loaded;
    }
}
