/*
 * Resume status holder: publication flags for two kinds of offers, a registration status code, the
 * last update time and a remaining-items string. The helper methods compare scoutRegisteredStatus
 * with the three code constants below.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1010;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * レジュメ情報の構造体
 */
public class ResumeInfo {
    public static final String REGISTERED_STATUS_NOT_YET = "0";       // 未登録。
    public static final String REGISTERED_STATUS_DONE    = "1";       // 登録済み。
    public static final String REGISTERED_STATUS_DOING   = "2";       // 登録中。

    /**
     * レジュメ情報フラグ。引数が渡されたレジュメステータスと等しいかを確認する。
     * @param status レジュメステータス
     * @return 引数が渡されたレジュメステータスと等しい場合true
     */
    public boolean equalsScoutRegisteredStatus(@NonNull String status) {
        // equals is called on the non-null argument, so a null scoutRegisteredStatus returns false
        // instead of throwing.
        return status.equals(scoutRegisteredStatus);
    }

    /**
     * レジュメ情報フラグ。登録済みかを確認。
     * @return 登録済みの場合true
     */
    public boolean isAlreadyScoutRegistered() {
        // The constant comes first, so a null status returns false. A status other than the three
        // codes makes every check false.
        return REGISTERED_STATUS_DONE.equals(scoutRegisteredStatus);
    }

    /**
     * レジュメ情報フラグ。未登録かを確認。
     * @return 未登録の場合true
     */
    public boolean isNotAlreadyScoutRegistered() {
        // This is not the negation of isAlreadyScoutRegistered. For status 2 (registering) or
        // null, both methods return false.
        return REGISTERED_STATUS_NOT_YET.equals(scoutRegisteredStatus);
    }

    /**
     * レジュメ情報フラグ。登録中かを確認。
     * @return 登録中の場合true
     */
    public boolean isScoutRegistering() {
        return REGISTERED_STATUS_DOING.equals(scoutRegisteredStatus);
    }

    /** スカウト受信オファーが公開されているかのフラグ（true:公開されている false:公開されていない） */
    public boolean privateOfferPublished;
    /** オープンスカウトオファーが公開されているかのフラグ（true:公開されている false:公開されていない） */
    public boolean openOfferPublished;
    /** レジュメ情報フラグ（0:未登録、1:登録済み、2:登録中） */
    public String  scoutRegisteredStatus;
    /** レジュメの最終更新時間 */
    public Date lastUpdatedTime;
    public String requiredRemainingItems;
}
