/*
 * Classifies the error codes of an API that deletes a company, in the same shape as the addition
 * errors. It uses exam_delete_failure for every constant and the api_0520 range for its own codes.
 * Only api_0000_2002 requests logout. REQUEST_PARAM holds 15 codes and excludes 2002, so that code
 * matches only TOKEN_EXPIRED. The constants differ only in their code sets and the logout flag.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0520;

import androidx.annotation.StringRes;

import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import kotlin.collections.SetsKt;

/**
 * 気になる企業の削除処理APIのエラー
 */
public enum TorvanoDeleteBadRequest implements WebApiBadRequest.BadRequestInterface {

    /**
     * セキュリティエラー
     */
    SECURITY(
            ReproUtil.singletonSetOf("api_0000_0001"),
            false,
            R.string.exam_delete_failure
    ),

    /**
     * リクエストパラメータ内不正
     */
    REQUEST_PARAM(
            SetsKt.setOf(new String[]{
                    "api_0000_1001",
                    "api_0520_1001",
                    "api_0520_1002",

                    "api_0000_2001",
                    "api_0000_2003",
                    "api_0000_2004",
                    "api_0000_2005",

                    "api_0520_2001",
                    "api_0520_2002",
                    "api_0520_2003",
                    "api_0520_2004",
                    "api_0520_2005",
                    "api_0520_2006",
                    "api_0520_2007",
                    "api_0520_2008"
            }),
            false,
            R.string.exam_delete_failure
    ),

    /**
     * アクセストークン有効期限切れ
     * ログアウト処理起動
     */
    TOKEN_EXPIRED(
            ReproUtil.singletonSetOf("api_0000_2002"),
            true,
            R.string.exam_delete_failure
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
            R.string.exam_delete_failure
    ),

    /**
     * サーバー側エラー
     */
    SERVER(
            ReproUtil.singletonSetOf("api_0000_9999"),
            false,
            R.string.exam_delete_failure
    );

    /**
     * This holds the codes that select this constant. REQUEST_PARAM has 15 codes and each other
     * group has one or four.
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
     * The Set passed in is stored as given, and so are the flag and the resource ID.
     */
    TorvanoDeleteBadRequest(Set<String> codeSet, boolean isRequestLogout, @StringRes int messageId) {
        this.codeSet = codeSet;
        this.isRequestLogout = isRequestLogout;
        this.messageId = messageId;
    }

    @Override
    public Set<String> getCodeSet() { return codeSet; }

    /**
     * The message is the same for every constant, so only isRequestLogout changes how a caller
     * reacts.
     */
    public int getMessageId() { return messageId; }

    public boolean isRequestLogout() { return isRequestLogout; }

}
