/*
 * Directory step that returns the directory itself first, lists its children on the second call
 * and returns them one per call, then null.
 */
package io.filewalk;

import java.io.File;

public final class TopDownNode extends DirectoryNode {
    public File[] children;
    public int childIndex;
    public final FileTreeWalkIterator owner;
    public boolean rootVisited;

    public TopDownNode(FileTreeWalkIterator owner, File rootDir) {
        super(rootDir);
        this.owner = owner;
    }

    @Override
    public final File computeNext() {
        if (!this.rootVisited) {
            this.rootVisited = true;
            return this.root;
        }
        File[] children = this.children;
        // Once the children are listed, running past the last child returns null.
        if (children != null) {
            if (this.childIndex >= children.length) {
                return null;
            }
        }
        // A null listing leaves children unset, so this branch would list again on a later call;
        // the iterator pops the node at the first null.
        if (this.children == null) {
            this.children = this.root.listFiles();
            File[] listed = this.children;
            // An unreadable or empty directory has nothing left to return.
            if (listed == null) {
                return null;
            }
            if (listed.length == 0) {
                return null;
            }
        }
        File[] current = this.children;
        int index = this.childIndex;
        this.childIndex = index + 1;
        return current[index];
    }
}
