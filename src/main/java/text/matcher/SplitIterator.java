/*
 * Concrete split iterator that carries the SplitStrategy whose matcher
 * AbstractSplitIterator.advance reads after casting.
 */
package text.matcher;

public final class SplitIterator extends AbstractSplitIterator {
    public final SplitStrategy splitter;

    public SplitIterator(SplitStrategy splitStrategy, SplitOptions strategy, CharSequence sequence) {
        super(strategy, sequence);
        this.splitter = splitStrategy;
    }
}
