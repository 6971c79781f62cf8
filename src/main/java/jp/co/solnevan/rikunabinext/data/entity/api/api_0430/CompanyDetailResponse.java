/*
 * Holds the company-detail payload as public fields, and its list fields start as empty ArrayLists
 * rather than null. getOfficialCompanyName gives the name to display. The nested BadRequestType
 * groups error reason codes into two outcomes, each with a logout flag and a message resource,
 * which callers match through WebApiBadRequest.BadRequestInterface.getCodeSet.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0430;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;

/**
 * 詳細情報API[ 会社詳細 ] レスポンスモデル【API_0430】
 */
public class CompanyDetailResponse {

    public String searchCompanyName1;
    /** 会社名 フリガナ */
    public String companyNameFuri;
    public String searchCompanyName2;
    public String searchCompanyName3;
    public String searchCompanyName4;
    public String searchCompanyName5;
    /** 会社名 */
    public String companyName;
    /** 公開用会社名 */
    public String officialCompanyName;
    /** 業種名 */
    public List<String> indusNmSeo = new ArrayList<>();
    /** 本社所在地 */
    public String headPlaceName;
    /** 事業内容 */
    public String busiDesc;
    /** 代表者名 */
    public String ceoName;
    /** 設立年月 */
    public String establishment;
    /** 社員数 */
    public String employee;
    /** ホームページURL(リンク) */
    public String hpLinkUrl;

    /** 会社概要 売上 */
    public String salesCommenr;
    /** 会社概要 社員数 */
    public String employeeComment;
    /** 会社概要 設立年月 */
    public String establishmentComment;
    /** 会社概要 資本金 */
    public String capitalComment;
    /** 会社概要 本社所在地 */
    public String place;

    // 企業コード
    /** 窓口コード */
    public String windowCode;
    /** 企業コード */
    public String corpCode;
    /** 求人ID */
    public String jobId;

    /** 求人IDリスト */
    public List<String> publishedJobIds = new ArrayList<>();

    /** 募集条件コードリスト */
    public List<String> preferConditions = new ArrayList<>();

    public String getOfficialCompanyName () {
        // Uses companyName when officialCompanyName is null or empty, so the result is null only
        // if both are missing.
        return TextUtils.isEmpty(officialCompanyName) ? companyName : officialCompanyName;
    }

    /**
     * BadRequest種別
     */
    public enum BadRequestType implements WebApiBadRequest.BadRequestInterface {

        /** アクセスエラー */
        ACCESS(new HashSet<String>() {{
            // ACCESS puts the shared security and token codes together with this API's own codes
            // 2002 through 2010, so all of them get the same message and none causes a logout. The
            // set is filled in the initialiser block of an anonymous HashSet subclass.
            add("api_0000_0001");
            add("api_0000_1002");
            add("api_0000_1003");
            add("api_0000_2006");
            add("api_0000_2007");
            add("api_0430_2002");
            add("api_0430_2003");
            add("api_0430_2004");
            add("api_0430_2005");
            add("api_0430_2006");
            add("api_0430_2007");
            add("api_0430_2008");
            add("api_0430_2009");
            add("api_0430_2010");
        }}, false, R.string.noren_error_api),
        /** サーバエラー */
        SERVER(new HashSet<String>() {{
            // Only the generic server code maps to SERVER, which uses the other_error message
            // instead of noren_error_api.
            add("api_0000_9999");
        }}, false, R.string.other_error);

        /** Reason Code */
        @NonNull
        private Set<String> codeSet;
        /** ログアウトのリクエスト有無 */
        private boolean isRequestLogout;
        /** 判定に使用しているString.xmlのメッセージid */
        @StringRes
        private final int messageId;

        /**
         * Both constants pass false here, so isRequestLogout is false for every BadRequestType.
         */
        BadRequestType(@NonNull final Set<String> codeSet,
                       final boolean isRequestLogout,
                       @StringRes final int messageId) {
            this.codeSet         = codeSet;
            this.isRequestLogout = isRequestLogout;
            this.messageId       = messageId;
        }

        @Override
        public Set<String> getCodeSet() {
            return codeSet;
        }

        public boolean isRequestLogout() {
            return isRequestLogout;
        }

        @StringRes
        public int getMessageId() {
            return messageId;
        }
    }
}
