package app.coroutine;

import app.jobs.f1_2;

/**
 * The job of a scope coroutine (coroutineScope and the like): a flow collected inside it may emit
 * from it on behalf of its parent.
 */
public abstract class s_2 extends f1_2 {
}
