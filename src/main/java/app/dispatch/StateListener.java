/*
 * Marker interface that adds no members of its own to Observer.
 */
package app.dispatch;

import app.task.Observer;

public interface StateListener extends Observer {
}
