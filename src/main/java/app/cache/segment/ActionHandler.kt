package app.cache.segment

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A lock held by one owner at a time; the owner is kept in [owner] (set through [lockOwnerField])
 * and [unlock] releases the lock for it.
 */
class ActionHandler {
    @Volatile
    @JvmField
    var owner: Any? = null

    /** Releases the lock; an owner other than the holder (null matches any) throws IllegalStateException. */
    fun unlock(owner: Any?) {
        val current = this.owner
        check(owner == null || current === owner) { "This lock is held by $current, but $owner is expected" }
        lockOwnerField.set(this, null)
    }

    companion object {
        @JvmField
        val lockOwnerField: AtomicReferenceFieldUpdater<ActionHandler, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(ActionHandler::class.java, Any::class.java, "owner")
    }
}
