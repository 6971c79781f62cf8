package jp.co.solnevan.rikunabinext.util.log;

import androidx.annotation.NonNull;

/**
 * These are the ap_802 page view, its check action and the following ap_803 page view.
 */
public final class SCEvents$ENTRY_RESUME {

    @NonNull
    public static final BaseEventTracker entryResumePageView =
            new PageViewEventTracker("ap_802");

    @NonNull
    public static final BaseEventTracker entryResumeAtCheck =
            new ActionEventTracker("ap_802_at_check", true);

    @NonNull
    public static final BaseEventTracker entryResumeAp803PageView =
            new PageViewEventTracker("ap_803");
}
