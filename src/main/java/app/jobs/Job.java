package app.jobs;

import app.coroutine2.Element;

/** A job: the context element, keyed by JobKey.INSTANCE, that a coroutine's lifecycle is known by. */
public interface Job extends Element {
}
