package jp.co.solnevan.rikunabinext.util.log;

import androidx.annotation.NonNull;

/**
 * These are the page view for applied_rag and its link to ap_104_rag.
 */
public final class SCEvents$ENTERED_MEDIATION {

    @NonNull
    public static final BaseEventTracker enteredMediationPageView =
            new PageViewEventTracker("applied_rag");

    @NonNull
    public static final BaseEventTracker enteredMediationTo104Rag =
            new ActionEventTracker("applied_to_ap_104_rag", true);

}
