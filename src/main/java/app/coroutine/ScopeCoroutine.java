package app.coroutine;

import app.jobs.JobSupport;

/**
 * The job of a scope coroutine (coroutineScope and the like): a flow collected inside it may emit
 * from it on behalf of its parent.
 */
public abstract class ScopeCoroutine extends JobSupport {
}
