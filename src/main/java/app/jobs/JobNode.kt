/*
 * Abstract job-state node that serves both as a job's sole incomplete state and as an entry in the
 * job's node list. It reports itself active and owns no list. The job field must be assigned
 * before getParent, dispose or toString run, since reading an unset lateinit throws. dispose looks
 * at the job's current state and acts on it. If this node is the whole state, it swaps the state
 * for JobUtils.emptyState. If the state holds a list, it marks this node removed by swapping its
 * next link for a RemovedRef.
 */
package app.jobs

import app.coroutine.LockFreeNode
import app.coroutine.RemovedRef

@PublishedApi
internal abstract class JobNode : LockFreeNode(), Incomplete, ListedIncomplete, Function1<Throwable?, Unit> {

    final override fun getList(): NodeList? {
        return null
    }

    final override fun isActive(): Boolean {
        return true
    }

    abstract fun onCancellation(cause: Throwable?)
    lateinit var job: JobSupport

    open fun getParent(): Job {
        return job
    }

    // removes this node from the job's state, or unlinks it from the job's node list
    final override fun dispose() {
        // Reading the lateinit job here throws if it was never assigned.
        val _state: JobSupport = job
        while (true) {
            var state = _state.state
            when {
                state is JobNode -> {
                    // Another node being the state means this one is no longer attached, so there
                    // is nothing to remove.
                    if (state !== this) {
                        return
                    }
                    do {
                        // If this compareAndSet loses because the state changed, the inner loop
                        // exits and the outer loop rereads the state and decides again.
                        if (JobSupport.stateUpdater.compareAndSet(_state, state, JobUtils.emptyState)) {
                            return
                        }
                    } while (JobSupport.stateUpdater.get(_state) === state)
                }
                state is ListedIncomplete -> {
                    if (state.getList() != null) {
                        while (true) {
                            val next = getNext()
                            // A RemovedRef as next means this node is already marked removed.
                            if (next is RemovedRef) {
                                return
                            }
                            if (next === this) {
                                return
                            }
                            val node = next as LockFreeNode
                            // The successor's RemovedRef is created on first use and stored with
                            // lazySet so later removals can reuse it.
                            var removed = LockFreeNode.removedRefUpdater.get(node) as RemovedRef?
                            if (removed == null) {
                                removed = RemovedRef(node)
                                LockFreeNode.removedRefUpdater.lazySet(node, removed)
                            }
                            do {
                                // Swapping next for the marker is the removal step itself;
                                // correctPrev then repairs the successor's back link.
                                if (LockFreeNode.nextUpdater.compareAndSet(this, next, removed)) {
                                    node.correctPrev()
                                    return
                                }
                            } while (LockFreeNode.nextUpdater.get(this) === next)
                        }
                    }
                    // A list-capable state without a list leaves nothing to unlink.
                    return
                }
                else -> return
            }
        }
    }

    final override fun toString(): String {
        return "${this.javaClass.simpleName}@${JobUtils.hexAddress(this)}[job@${JobUtils.hexAddress(job)}]"
    }
}
