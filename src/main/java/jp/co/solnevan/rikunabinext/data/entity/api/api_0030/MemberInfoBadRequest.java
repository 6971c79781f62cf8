/*
 * Maps the error codes a member-info call can return to how the app reacts: each constant holds
 * the code strings it matches, whether the error asks for a logout, and the string resource to
 * show. getCodeSet exposes the set through both implemented interfaces, while isRequestLogout and
 * getMessageId give the reaction once a constant has been chosen.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0030;

import androidx.annotation.StringRes;

import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ErrorCodeSet;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import kotlin.collections.SetsKt;

public enum MemberInfoBadRequest implements WebApiBadRequest.BadRequestInterface, ErrorCodeSet {
    SECURITY(ReproUtil.setOf("api_0000_0001"), false, R.string.noren_error_api),
    /**
     * The six access-token codes share one constant; they request logout, while SECURITY shows the
     * same message without logging out.
     */
    ACCESS_TOKEN(SetsKt.setOf(new String[]{"api_0000_1001", "api_0000_2001", "api_0000_2002",
            "api_0000_2003", "api_0000_2004", "api_0000_2005"}), true, R.string.noren_error_api),
    INVALIDATE_INPUT_DATE(ReproUtil.setOf("api_0000_3001"), true, R.string.error_member_info_get),
    EXPIRED_MEMBER_INFO(ReproUtil.setOf("api_0000_3002"), true, R.string.error_member_expiration_date),
    IN_BLACK_LIST(ReproUtil.setOf("api_0000_3008"), true, R.string.error_account_lock),
    LOCK_MEMBER(ReproUtil.setOf("api_0000_3010"), true, R.string.error_address_lock),
    SERVER(ReproUtil.setOf("api_0000_9999"), false, R.string.other_error);

    private final Set<String> codeSet;
    private final boolean isRequestLogout;
    private final int messageId;

    MemberInfoBadRequest(Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
        this.codeSet = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId = messageId;
    }

    @Override
    public Set<String> getCodeSet() {
        return codeSet;
    }

    public boolean isRequestLogout() {
        return isRequestLogout;
    }

    public int getMessageId() {
        return messageId;
    }
}
