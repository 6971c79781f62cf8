/*
 * Lazy sequence of the files under root. The constructor fixes a bottom-up order and no practical
 * depth limit, and each iterator call starts a separate walk.
 */
package io.filewalk;

import kotlin.sequences.Sequence;

import java.io.File;
import java.util.Iterator;

public final class FileTreeWalk implements Sequence {
    public final Expression direction;
    public final int maxDepth;
    public final File root;

    public FileTreeWalk(File file) {
        Expression expression = Expression.BOTTOM_UP;
        this.root = file;
        this.direction = expression;
        this.maxDepth = Integer.MAX_VALUE;
    }

    @Override
    public final Iterator iterator() {
        return new FileTreeWalkIterator(this);
    }
}
