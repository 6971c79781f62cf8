/*
 * Abstract type with no members of its own that implements Settings2.
 */
package app.notifications;

import app.plugin.Settings2;

public abstract class BasePlugin implements Settings2 {
}
