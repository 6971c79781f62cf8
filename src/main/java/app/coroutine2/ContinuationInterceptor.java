package app.coroutine2;

public interface ContinuationInterceptor extends Element {
    int MARKER = 0;

    /**
     * The key of the interceptor in a context; a context holds one interceptor at most.
     */
    Key KEY = new Key() {
    };

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
