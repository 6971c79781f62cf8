package app.preview;

import app.identity.IdProvider;
import app.lifecycle2.ActivityTracker;

/**
 * The preview values of a launch intent's URI (__krt_preview, preview_id, preview_token); each is
 * null when the URI lacks it.
 */
public final class PreviewParams {
    public String preview;
    public String previewId;
    public String previewToken;

    /**
     * The overlay URL of the default host for the tracker's app key, visitor and app profile, with
     * the preview values passed on under the names they came with.
     */
    public final String buildUrl(ActivityTracker tracker) {
        IdProvider idProvider = tracker.notifier;
        return "https://cf-native.karte.io/v0/native/overlay?app_key=" + tracker.core.appKey
                + "&_k_vid=" + (idProvider != null ? idProvider.currentId() : "")
                + "&_k_app_prof=" + (tracker.config != null ? tracker.config.appProfile : null)
                + "&__krt_preview=" + preview
                + "&preview_id=" + previewId
                + "&preview_token=" + previewToken;
    }
}
