/*
 * Immutable data for one alert row: an icon resource, a title, a subtitle and a click action. The
 * type is fixed to NOTIFICATION for every instance.
 */
package app.aldera;

import kotlin.jvm.functions.Function0;

public final class AlertItem {
    public final AlertType type = AlertType.NOTIFICATION;
    public final int iconRes;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;

    public AlertItem(final int iconRes, final String title, final String subtitle, final Function0 onClick) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }
}
