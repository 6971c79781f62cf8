/*
 * Holds one final j.d_2 reference supplied at construction.
 */
package app.wrapper;

public final class ResultWrapper {
    public final j.d_2 delegate;

    public ResultWrapper(j.d_2 delegate) {
        this.delegate = delegate;
    }
}
