package app.jobs;

import app.coroutine2.Element;

/** A job: the context element, keyed by w_2.b, that a coroutine's lifecycle is known by. */
public interface x0_2 extends Element {
}
