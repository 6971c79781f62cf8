/*
 * Carries the overlay base URL; empty means the built-in default host.
 */
package app.analytics3;

import app.plugin.Settings2;

public final class OverlayConfig implements Settings2 {
    public String baseUrl;

    public OverlayConfig() {
    }
}
