/*
 * Each constant pairs a title string resource with a description string resource for one display
 * case, with and without a wish area. The two urgent-recruitment constants share a description, as
 * do the two interview-only-once constants. They differ only in title. NONE holds 0 for both,
 * which is not a valid resource ID, so its resources must not be resolved.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;

public enum UnemploymentCommunicationType {
    /**
     * 表示なし
     */
    NONE(0, 0),

    /**
     * 希望地域あり、急募
     */
    URGENT_RECRUITMENT_WITH_WISH_AREA(R.string.unemployment_communication_title_with_wish_area, R.string.unemployment_communication_kodawari_urgent_recruitment),
    /**
     * 希望地域なし、急募
     */
    URGENT_RECRUITMENT(R.string.unemployment_communication_title, R.string.unemployment_communication_kodawari_urgent_recruitment),

    /**
     * 希望地域あり、面接1回のみ
     */
    INTERVIEW_ONLY_ONCE_WITH_WISH_AREA(R.string.unemployment_communication_title_with_wish_area, R.string.unemployment_communication_kodawari_interview_only_once),
    /**
     * 希望地域なし、面接1回のみ
     */
    INTERVIEW_ONLY_ONCE(R.string.unemployment_communication_title, R.string.unemployment_communication_kodawari_interview_only_once);

    /**
     * Both fields are fixed per constant and set only by the constructor.
     */
    @StringRes
    public final int titleRes;
    @StringRes
    public final int descriptionRes;

    UnemploymentCommunicationType(@StringRes int titleRes, @StringRes int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

}
