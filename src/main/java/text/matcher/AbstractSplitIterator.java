/*
 * Lazily splits a character sequence into string pieces at each character the SplitIterator's
 * matcher accepts. advance computes at most one piece ahead and parks it in pending, tracked by
 * state. consumeNext hands that piece out and resets the state, so the next advance scans on from
 * offset. Subclasses must be SplitIterator, since advance casts this to reach the matcher.
 */
package text.matcher;

import matcher.CharMatcher;
import util.CollectionUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractSplitIterator implements Iterator {
    /**
     * State codes: 2 means no piece is computed yet, 1 means a piece waits in pending, 3 means the
     * input is used up, and 4 means a computation is in progress, so re-entry throws.
     */
    public int state = 2;
    /**
     * Start of the next piece; -1 once the last piece has been taken.
     */
    public int offset = 0;
    public String pending;
    public final boolean omitEmpty;
    /**
     * Pieces still allowed before the rest of the input is returned whole; starts unbounded at
     * Integer.MAX_VALUE.
     */
    public int limit;
    public final CharSequence input;

    public AbstractSplitIterator(SplitOptions strategy, CharSequence sequence) {
        Object obj = strategy.trimmer;
        this.omitEmpty = strategy.omitEmptyStrings;
        this.limit = Integer.MAX_VALUE;
        this.input = sequence;
    }

    public final boolean advance() {
        int i = this.state;
        if (i == 4) {
            throw new IllegalStateException();
        }
        int j = i - 1;
        String result = null;
        if (i == 0) {
            throw null;
        }
        // A ready piece or finished input answers at once, so repeated hasNext calls do not
        // rescan.
        if (j == 0) {
            return true;
        }
        if (j == 2) {
            return false;
        }
        this.state = 4;
        int start = this.offset;
        while (true) {
            int sep = this.offset;
            if (sep == -1) {
                this.state = 3;
                break;
            }

            // find the next separator position from the current offset
            SplitIterator it = (SplitIterator) this;
            CharMatcher matcher = it.splitter.matcher;
            CharSequence seq = it.input;
            int len = seq.length();
            if (sep < 0 || sep > len) {
                String msg;
                if (sep >= 0) {
                    if (len < 0) {
                        throw new IllegalArgumentException(CollectionUtils.formatMessage("negative size: ", len));
                    }
                    msg = com.bumptech.glide.d_2.M("%s (%s) must not be greater than size (%s)", "index", sep, len);
                } else {
                    msg = com.bumptech.glide.d_2.M("%s (%s) must not be negative", "index", sep);
                }
                throw new IndexOutOfBoundsException(msg);
            }
            // Scans forward for the first character the matcher accepts, leaving sep at -1 when
            // none remains.
            while (true) {
                if (sep >= len) {
                    sep = -1;
                    break;
                }
                if (matcher.matches(seq.charAt(sep))) {
                    break;
                }
                sep++;
            }

            CharSequence input = this.input;
            int nextOffset;
            // With no separator left, this piece runs to the end, and offset -1 makes the
            // following advance report the end.
            if (sep == -1) {
                sep = input.length();
                this.offset = -1;
                nextOffset = -1;
            } else {
                nextOffset = sep + 1;
                this.offset = nextOffset;
            }

            if (nextOffset == start) {
                nextOffset++;
                this.offset = nextOffset;
                if (nextOffset > input.length()) {
                    this.offset = -1;
                }
                continue;
            }
            if (start < sep) {
                input.charAt(start);
            }
            if (start < sep) {
                input.charAt(sep - 1);
            }
            // With omitEmpty, an empty piece such as the middle one in "a,,b" is dropped, and the
            // scan restarts at the new offset.
            if (this.omitEmpty && start == sep) {
                start = this.offset;
                continue;
            }
            // At limit 1 the piece takes the whole remaining input; for example, limit 2 over
            // "a,b,c" yields "a" then "b,c".
            if (this.limit == 1) {
                sep = input.length();
                this.offset = -1;
                if (sep > start) {
                    input.charAt(sep - 1);
                }
            } else {
                this.limit--;
            }
            // Trace for "a," split on ',': first "a" with offset 2, then an empty piece from 2 to
            // 2 with offset -1, then the end.
            result = input.subSequence(start, sep).toString();
            break;
        }
        this.pending = result;
        if (this.state != 3) {
            this.state = 1;
            return true;
        }
        return false;
    }

    public final Object consumeNext() {
        if (advance()) {
            // Resetting to 2 makes the next advance look for a fresh piece; pending is cleared so
            // the returned string is no longer held.
            this.state = 2;
            Object result = this.pending;
            this.pending = null;
            return result;
        }
        throw new NoSuchElementException();
    }

    public final void failRemove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return advance();
    }

    @Override
    public final Object next() {
        return consumeNext();
    }

    @Override
    public final void remove() {
        failRemove();
        throw null;
    }
}
