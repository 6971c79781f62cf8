/*
 * Exposes getPermission, an EventTag of type 18 whose onPrepare copies offer_permission_status and
 * mail_permission_status from the bundle into prop73 and prop74.
 */
package app.tracking2;

public abstract class PermissionEvents {
    public static final EventTag getPermission;

    static {
        new EventTag(12, null, false);
        new EventTag(13, null, false);
        new EventTag(14, null, false);
        new EventTag(15, null, false);
        new EventTag(16, null, false);
        new EventTag(17, null, false);
        getPermission = new EventTag(18, "ap_get_permission", false);
    }
}
