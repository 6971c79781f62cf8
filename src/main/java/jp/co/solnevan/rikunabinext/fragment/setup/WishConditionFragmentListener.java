/*
 * Callbacks a host activity implements so setup pages can signal that a page is finished, record a
 * page view and log analytics events.
 */
package jp.co.solnevan.rikunabinext.fragment.setup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;

public interface WishConditionFragmentListener {
    void onSetupComplete();

    void trackPage(
            @NonNull ALUtil.PAGE pageType
    );

    /**
     * params may be null, and the pages pass null for plain page-view events.
     */
    void logEvent(@NonNull SCEvent event, @Nullable Bundle params);
}
