/*
 * Classifies the error codes of an API that adds a company and gives each group a logout flag and
 * a message. All five constants use exam_add_failure, so the groups differ only in whether logout
 * is requested. Only api_0000_2002 requests logout. REQUEST_PARAM takes api_0000_2001, 2003, 2004
 * and 2005 but leaves out 2002, so an expired token never falls into the non-logout group. The
 * api_0440 job detail errors, by contrast, log out on all of 2001 to 2004.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0510;

import androidx.annotation.StringRes;

import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import kotlin.collections.SetsKt;

/**
 * 気になる企業の追加処理APIのエラー
 */
public enum TorvanoAdditionBadRequest implements WebApiBadRequest.BadRequestInterface {

    /**
     * セキュリティエラー
     */
    SECURITY(
            ReproUtil.singletonSetOf("api_0000_0001"),
            false,
            R.string.exam_add_failure
    ),

    /**
     * リクエストパラメータ内不正
     */
    REQUEST_PARAM(
            SetsKt.setOf(new String[]{
                    "api_0000_1001",
                    "api_0510_1001",

                    "api_0510_1002",
                    "api_0510_1003",
                    "api_0510_1004",
                    "api_0510_1005",
                    "api_0510_1006",

                    "api_0000_2001",
                    "api_0000_2003",
                    "api_0000_2004",
                    "api_0000_2005",

                    "api_0510_2001",
                    "api_0510_2002",
                    "api_0510_2003",
                    "api_0510_2004",
                    "api_0510_2005",
                    "api_0510_2006",
                    "api_0510_2007",
                    "api_0510_2008",
                    "api_0510_2009",
                    "api_0510_2010",
                    "api_0510_2011"
            }),
            false,
            R.string.exam_add_failure
    ),

    /**
     * アクセストークン有効期限切れ
     * ログアウト処理起動
     */
    TOKEN_EXPIRED(
            ReproUtil.singletonSetOf("api_0000_2002"),
            true,
            R.string.exam_add_failure
    ),

    /**
     * ログインステータスチェック用パラメータ内不正
     */
    REQUEST_LOGIN_PARAM(
            SetsKt.setOf(new String[]{
                    "api_0000_3001",
                    "api_0000_3002",
                    "api_0000_3008",
                    "api_0000_3010"
            }),
            false,
            R.string.exam_add_failure
    ),

    /**
     * サーバー側エラー
     */
    SERVER(
            ReproUtil.singletonSetOf("api_0000_9999"),
            false,
            R.string.exam_add_failure
    );

    /**
     * This holds the codes that select this constant. REQUEST_PARAM alone holds 22 of them, from
     * the shared api_0000 range and from this API's api_0510 range.
     */
    private final Set<String> codeSet;

    /**
     * リクエスト後にログアウト処理を起動するか否か
     */
    private final boolean isRequestLogout;

    /**
     * エラーメッセージのリソースID
     */
    @StringRes
    private final int messageId;

    /**
     * Enum constructors run once per constant while the class initialises. The Set passed in is
     * stored as given.
     */
    TorvanoAdditionBadRequest(Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
        this.codeSet = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId = messageId;
    }

    @Override
    public Set<String> getCodeSet() { return codeSet; }

    /**
     * Every constant returns the same resource here, so a caller that only shows the message
     * cannot tell the groups apart.
     */
    public int getMessageId() { return messageId; }

    /**
     * This is true only for TOKEN_EXPIRED.
     */
    public boolean isRequestLogout() { return isRequestLogout; }

}
