/*
 * Carries the member number, name, sex, age and optional prefecture code from the member-info
 * response.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0030;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemberInfoResponse {

    /**
     * 会員番号
     */
    public String mbrNo;
    /**
     * 姓
     */
    public String lastName;
    /**
     * 名前
     */
    public String firstName;
    /**
     * 性別区分
     */
    public String sex;
    /**
     * 年齢
     */
    public int age;
    /**
     * 都道府県コード
     */
    @Nullable
    public String prefecturesCode;


    @NonNull
    @Override
    public String toString() {
        // age is a primitive int, so an unset age prints as 0, whereas unset String fields print
        // as null.
        return "MemberInfoResponse{" +
                "mbrNo=" + mbrNo +
                "lastName=" + lastName +
                "firstName=" + firstName +
                "sex=" + sex +
                "age=" + age +
                "prefecturesCode=" + prefecturesCode +
                '}';
    }
}
