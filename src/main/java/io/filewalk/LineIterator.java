/*
 * Reads lines lazily with a one-line lookahead. hasNext fills pendingLine from the BufferedReader
 * held in the LineReader's source, and next hands that line out and clears it. Once readLine
 * returns null, done stops any further reads.
 */
package io.filewalk;

import app.util.iterator.LineReader;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An [Iterator] over the lines of a [BufferedReader].
 */
public final class LineIterator implements Iterator {
    public boolean done;
    public String pendingLine;
    public final LineReader reader;

    public LineIterator(LineReader lineReader) {
        this.reader = lineReader;
    }

    @Override
    public final boolean hasNext() {
        // For input a then b: next gives a, next gives b, and the following hasNext reads null,
        // sets done and returns false.
        try {
            String line = this.pendingLine;
            if (line != null) {
                return true;
            }
            if (this.done) {
                return false;
            }
            BufferedReader bufferedReader = (BufferedReader) this.reader.source;
            this.pendingLine = bufferedReader.readLine();
            if (this.pendingLine == null) {
                this.done = true;
            }
            if (this.pendingLine == null) {
                return false;
            }
            return true;
        } catch (Throwable thrown) {
            // Rethrows the reader's checked exception unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            String line = this.pendingLine;
            this.pendingLine = null;
            return line;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * The unchecked cast to T is erased, so any Throwable escapes without a throws clause. The
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
