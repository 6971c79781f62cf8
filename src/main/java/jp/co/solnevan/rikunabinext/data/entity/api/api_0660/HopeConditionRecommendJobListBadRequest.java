/*
 * Maps server error codes from the API that recommends adoption examples from hope conditions to a
 * message resource and a logout flag. Every one of the four constants passes false, so no error
 * from this API requests a logout. Code working through WebApiBadRequest.BadRequestInterface
 * matches codes through getCodeSet.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0660;

import androidx.annotation.StringRes;

import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import kotlin.collections.SetsKt;

/**
 * 希望条件から採用成功例レコメンド一覧取得APIのbadRequest
 */

public enum HopeConditionRecommendJobListBadRequest implements WebApiBadRequest.BadRequestInterface {
    SECURITY(
        ReproUtil.singletonSetOf("api_0000_0001"),
        false,
        R.string.noren_error_api
    ),
    /**
     * Token codes here are 1002, 1003, 2006 and 2007. They differ from the ones that force a
     * logout in the 0645 enum, and they only show the generic API error.
     */
    ACCESS_TOKEN_NO_LOGOUT(
        SetsKt.setOf(new String[]{
            "api_0000_1002",
            "api_0000_1003",
            "api_0000_2006",
                "api_0000_2007"
        }),
        false,
        R.string.noren_error_api
    ),
    /**
     * Parameter errors specific to this API, all marked by its 0660 number.
     */
    REQUEST_PARAM(
        SetsKt.setOf(new String[]{
            "api_0660_1001",
            "api_0660_2001",
            "api_0660_2002",
            "api_0660_1002",
            "api_0660_2003"
        }),
        false,
        R.string.noren_error_api
    ),
    /**
     * The only constant here that shows other_error instead of noren_error_api.
     */
    SERVER(
            ReproUtil.singletonSetOf("api_0000_9999"),
            false,
            R.string.other_error
    )
    ;

    private final Set<String> codeSet;
    private final boolean isRequestLogout;
    private final int messageId;

    HopeConditionRecommendJobListBadRequest(Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
        this.codeSet = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId = messageId;
    }

    @Override
    public Set<String> getCodeSet() {
        return codeSet;
    }

    public int getMessageId() {
        return messageId;
    }

    public boolean isRequestLogout() {
        return isRequestLogout;
    }
}
