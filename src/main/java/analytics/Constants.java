/*
 * Holds no behaviour, only two parallel constant arrays, so turning one name form into the other
 * means finding the index in one array and reading the same index in the other.
 */
package analytics;

/** The short names under which events are stored (SOURCE_NAMES) and the full names the event rules know them by (TARGET_NAMES, same index). */
public final class Constants {
    /**
     * Both arrays hold 35 entries; a name added or removed here needs the same change at the same
     * position in TARGET_NAMES, or every later pair shifts.
     */
    public static final String[] SOURCE_NAMES = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug", "_au", "_dlao", "_dlau", "_dlfo", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"};
    /**
     * Index 1 pairs "_ac" with "ad_click", and the four app_store names are identical in both
     * arrays, so they map to themselves.
     */
    public static final String[] TARGET_NAMES = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "dynamic_link_app_open", "dynamic_link_app_update", "dynamic_link_first_open", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter", "firebase_campaign"};

    /**
     * No instance is ever made.
     */
    private Constants() {
    }
}
