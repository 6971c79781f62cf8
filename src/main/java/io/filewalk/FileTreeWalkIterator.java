/*
 * Walks the file tree with a stack holding one node per directory being visited. The top node
 * supplies candidate files, and finished nodes are popped. Directories found under the top node
 * are pushed, so their contents are visited next. The constructor seeds the stack from root, or
 * marks the iterator done at once when root is neither a directory nor a file.
 */
package io.filewalk;

import app.util.iterator.AbstractIterator;
import app.util.iterator.IterationState;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class FileTreeWalkIterator extends AbstractIterator {
    public final FileTreeWalk config;
    public final ArrayDeque stack;

    public FileTreeWalkIterator(FileTreeWalk fileTreeWalk) {
        super();
        this.config = fileTreeWalk;
        this.stack = new ArrayDeque();
        if (this.config.root.isDirectory()) {
            this.stack.push(newNode(this.config.root));
        } else if (this.config.root.isFile()) {
            File file = this.config.root;
            this.stack.push(new SingleFileNode(file));
        } else {
            this.state = IterationState.Done;
        }
    }

    @Override
    public final void computeNext() {
        File next;
        while (true) {
            FileNode fileNode = (FileNode) this.stack.peek();
            if (fileNode == null) {
                next = null;
                break;
            }
            next = fileNode.computeNext();
            if (next == null) {
                this.stack.pop();
            } else if (Objects.equals(next, fileNode.root) || !next.isDirectory() || this.stack.size() >= this.config.maxDepth) {
                break;
            } else {
                this.stack.push(newNode(next));
            }
        }
        if (next != null) {
            this.nextValue = next;
            this.state = IterationState.Ready;
            return;
        }
        this.state = IterationState.Done;
    }

    public final DirectoryNode newNode(File file) {
        int ordinal = this.config.direction.ordinal();
        DirectoryNode node;
        // Ordinal 0 gets a TopDownNode and ordinal 1 a BottomUpNode; any other ordinal throws.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            node = new BottomUpNode(this, file);
        } else {
            node = new TopDownNode(this, file);
        }
        return node;
    }
}
