/*
 * Directory step that lists its children on the first call and hands them out one per call. After
 * the last child it returns the directory itself once, then null.
 */
package io.filewalk;

import java.io.File;

/**
 * BottomUp depth-first traversal step.
 * <p>
 * A rootDir is returned only when all children are iterated.
 */
public final class BottomUpNode extends DirectoryNode {
    public File[] children;
    public int childIndex;
    public boolean listingFailed;
    public final FileTreeWalkIterator owner;
    public boolean rootVisited;

    public BottomUpNode(FileTreeWalkIterator owner, File rootDir) {
        super(rootDir);
        this.owner = owner;
    }

    @Override
    public final File computeNext() {
        // listFiles runs at most once. A null listing sets listingFailed, so the node skips
        // straight to returning root. For a directory holding a and b, the calls yield a, b, the
        // directory, then null.
        if (!this.listingFailed && this.children == null) {
            this.children = this.root.listFiles();
            if (this.children == null) {
                this.listingFailed = true;
            }
        }
        File[] children = this.children;
        if (children != null && this.childIndex < children.length) {
            int index = this.childIndex;
            this.childIndex = index + 1;
            return children[index];
        }
        if (!this.rootVisited) {
            this.rootVisited = true;
            return this.root;
        }
        return null;
    }
}
