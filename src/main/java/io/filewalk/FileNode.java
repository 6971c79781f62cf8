/*
 * Base walk step over root; the iterator pops a node once computeNext returns null.
 */
package io.filewalk;

import java.io.File;

public abstract class FileNode {
    public final File root;

    public abstract File computeNext();

    public FileNode(File root) {
        this.root = root;
    }
}
