/*
 * Iterable over the pieces of one input string, split as its SplitOptions direct. Every iterator
 * call starts a fresh SplitIterator, so the pieces can be walked more than once.
 */
package text.matcher;

import java.io.IOException;
import java.util.Iterator;

public final class Splitter implements Iterable {
    public final SplitOptions strategy;
    public final CharSequence input;

    public Splitter(SplitOptions strategy, String input) {
        this.strategy = strategy;
        this.input = input;
    }

    @Override
    public final Iterator iterator() {
        SplitOptions strategy = this.strategy;
        return new SplitIterator(strategy.strategy, strategy, this.input);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        Iterator iter = iterator();
        try {
            AbstractSplitIterator abstractIter = (AbstractSplitIterator) iter;
            // Joins the pieces with ", " inside brackets: "a,b" split on ',' prints [a, b], and an
            // empty input prints [].
            if (abstractIter.advance()) {
                Object next = abstractIter.consumeNext();
                // getClass throws NullPointerException if a piece is null.
                next.getClass();
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (abstractIter.advance()) {
                    ((Appendable) sb).append((CharSequence) ", ");
                    Object next2 = abstractIter.consumeNext();
                    next2.getClass();
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
        } catch (IOException e) {
            // Appending to a StringBuilder does not throw IOException, so reaching here is treated
            // as impossible.
            throw new AssertionError(e);
        }
        sb.append(']');
        return sb.toString();
    }
}
