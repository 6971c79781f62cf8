package app.coroutine2;

public interface ContinuationInterceptor extends Element {
    int MARKER = 0;

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
