/*
 * Marker interface that adds no members of its own to Callback.
 */
package app.dispatch;

import app.task.Callback;

public interface ActionListener extends Callback {
}
