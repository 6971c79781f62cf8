/*
 * Holds the result of the master-data response: five master sections, each a hash value plus a
 * list of Data rows, and the raw response text. Every field is a public, mutable, nullable
 * property that starts at null, so a section or value missing from the parsed response stays null
 * and readers must check for it. All codes, names and display orders are kept as strings. toString
 * gives back the raw text, falling back to "{}" when there is none.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1110

import android.text.TextUtils

/**
 * ・本WebAPIとの通信を終え、戻されたレスポンスのレスポンス文字列をもつクラス
 */
class MasterGetResponse {

    // 上記レスポンスを解析した、大型職種マスタオブジェクト
    @JvmField
    var largeJbType: LargeJobTypeMaster? = null

    // 上記レスポンスを解析した、中型職種マスタオブジェクト
    @JvmField
    var middleJbType: MiddleJobTypeMaster? = null

    // 上記レスポンスを解析した、小型職種マスタオブジェクト
    @JvmField
    var smallJbType: SmallJobTypeMaster? = null

    // 上記レスポンスを解析した、こだわり条件マスタオブジェクト
    @JvmField
    var prfCnd: KodawariConditionMaster? = null

    // 上記レスポンスを解析した、市区町村マスタオブジェクト
    @JvmField
    var ctyCd: SmallAreaMaster? = null

    // 上記レスポンス
    var responseString: String? = null

    /**
     * Large job-type rows carry a merged code, a category code, two names and a display priority;
     * the priority is a string, so it must be converted to a number before sorting, because text
     * comparison puts "10" before "9".
     */
    class LargeJobTypeMaster {
        // 上記レスポンスを解析した、ハッシュ値
        @JvmField
        var hashValue: String? = null

        // 上記レスポンスを解析した、マスタデータ
        // 内部クラスDataは上記レスポンスから得られる、個々のカテゴリ領域(各段の○○タグのなかと対応)
        @JvmField
        var masterData: List<Data>? = null

        // マスタデータ格納用の内部クラス
        class Data {
            // 上記レスポンスを解析した、統合コード
            @JvmField
            var jbMergedCd: String? = null

            // 上記レスポンスを解析した、カテゴリコード
            @JvmField
            var ctgryCd: String? = null

            // 上記レスポンスを解析した、SEO用カテゴリ名
            @JvmField
            var ctgryNmSeo: String? = null

            // 上記レスポンスを解析した、カテゴリ名
            @JvmField
            var ctgryNm: String? = null

            // 上記レスポンスを解析した、表示優先度(大型)
            @JvmField
            var ctgryDispOrder: String? = null
        }
    }

    /**
     * Middle rows reuse the field names ctgryCd and jbMergedCd from the large rows, which the
     * comments below describe as the large-level codes, beside their own jbMergedSysCd; their
     * order field is named jbTypeSysDispOrder.
     */
    class MiddleJobTypeMaster {
        // 上記レスポンスを解析した、ハッシュ値
        @JvmField
        var hashValue: String? = null

        // 上記レスポンスを解析した、マスタデータ
        // 内部クラスDataは上記レスポンスから得られる、個々のカテゴリ領域(各段の○○タグのなかと対応)
        @JvmField
        var masterData: List<Data>? = null

        // マスタデータ格納用の内部クラス
        class Data {
            // 上記レスポンスを解析した、大型カテゴリコード
            @JvmField
            var ctgryCd: String? = null

            // 上記レスポンスを解析した、統合コード(大型)
            @JvmField
            var jbMergedCd: String? = null

            // 上記レスポンスを解析した、統合コード(中型)
            @JvmField
            var jbMergedSysCd: String? = null

            // 上記レスポンスを解析した、統合名
            @JvmField
            var jbMergedNm: String? = null

            // 上記レスポンスを解析した、SEO用統合名
            @JvmField
            var jbMergedNmSeo: String? = null

            // 上記レスポンスを解析した、表示順(中型)
            @JvmField
            var jbTypeSysDispOrder: String? = null
        }
    }

    /**
     * Same six fields as the middle rows except the order field, which here is jbTypeDispOrder, so
     * code shared between the two levels cannot read both through one property name.
     */
    class SmallJobTypeMaster {
        // 上記レスポンスを解析した、ハッシュ値
        @JvmField
        var hashValue: String? = null

        // 上記レスポンスを解析した、マスタデータ
        // 内部クラスDataは上記レスポンスから得られる、個々のカテゴリ領域(各段の○○タグのなかと対応)
        @JvmField
        var masterData: List<Data>? = null

        // マスタデータ格納用の内部クラス
        class Data {
            // 上記レスポンスを解析した、大型カテゴリコード
            @JvmField
            var ctgryCd: String? = null

            // 上記レスポンスを解析した、統合コード(大型)
            @JvmField
            var jbMergedCd: String? = null

            // 上記レスポンスを解析した、統合コード(小型)
            @JvmField
            var jbMergedSysCd: String? = null

            // 上記レスポンスを解析した、統合名
            @JvmField
            var jbMergedNm: String? = null

            // 上記レスポンスを解析した、SEO用統合名
            @JvmField
            var jbMergedNmSeo: String? = null

            // 上記レスポンスを解析した、表示順(小型)
            @JvmField
            var jbTypeDispOrder: String? = null
        }
    }

    /**
     * Each row holds nine strings with two separate orderings, prfSysDispOrder for the system
     * condition and dispOrder for the condition itself, so sorting by one of them does not give
     * the other.
     */
    class KodawariConditionMaster {
        // 上記レスポンスを解析した、ハッシュ値
        @JvmField
        var hashValue: String? = null

        // 上記レスポンスを解析した、マスタデータ
        // 内部クラスDataは上記レスポンスから得られる、個々のカテゴリ領域(各段の○○タグのなかと対応)
        @JvmField
        var masterData: List<Data>? = null

        // マスタデータ格納用の内部クラス
        class Data {
            // 上記レスポンスを解析した、こだわり条件コード
            @JvmField
            var prfCndCd: String? = null

            // 上記レスポンスを解析した、区分
            @JvmField
            var prfDiv: String? = null

            // 上記レスポンスを解析した、システム条件コード
            @JvmField
            var prfCndSysCd: String? = null

            // 上記レスポンスを解析した、システム条件名
            @JvmField
            var prfCndSysNm: String? = null

            // 上記レスポンスを解析した、こだわり条件名
            @JvmField
            var prfCndNm: String? = null

            // 上記レスポンスを解析した、SEO用システム条件名
            @JvmField
            var prfCndSysNmSeo: String? = null

            // 上記レスポンスを解析した、SEO用こだわり条件名
            @JvmField
            var prfCndNmSeo: String? = null

            // 上記レスポンスを解析した、表示順(システム条件)
            @JvmField
            var prfSysDispOrder: String? = null

            // 上記レスポンスを解析した、表示順
            @JvmField
            var dispOrder: String? = null
        }
    }

    /**
     * The inner Data.ctyCd is one row's city code, while the outer ctyCd field holds this whole
     * section; wrkPlcAreaCd, wrkPlcMergedCd and wrkPlcCd are separate codes on the same row.
     */
    class SmallAreaMaster {
        // 上記レスポンスを解析した、ハッシュ値
        @JvmField
        var hashValue: String? = null

        // 上記レスポンスを解析した、マスタデータ
        // 内部クラスDataは上記レスポンスから得られる、個々のカテゴリ領域(各段の○○タグのなかと対応)
        @JvmField
        var masterData: List<Data>? = null

        // マスタデータ格納用の内部クラス
        class Data {
            // 上記レスポンスを解析した、勤務地エリアコード
            @JvmField
            var wrkPlcAreaCd: String? = null

            // 上記レスポンスを解析した、市区町村個別コード
            @JvmField
            var ctyCd: String? = null

            // 上記レスポンスを解析した、統合コード
            @JvmField
            var wrkPlcMergedCd: String? = null

            // 上記レスポンスを解析した、市区町村個別名
            @JvmField
            var indivDispNm: String? = null

            // 上記レスポンスを解析した、表示順(市区町村)
            @JvmField
            var dispOrder: String? = null

            // 上記レスポンスを解析した、勤務地コード
            @JvmField
            var wrkPlcCd: String? = null
        }
    }

    /**
     * ・受け取った文字列が空だったかどうかの判断はここで行い、空の場合は空の「{}」を返す
     *
     * @return 受け取った文字列。空の場合は「{}」
     */
    override fun toString(): String {
        // TextUtils.isEmpty is true for both null and "", so either gives "{}"; the !! is needed
        // because responseString is a mutable property and cannot be smart-cast after the check.
        return if (TextUtils.isEmpty(responseString)) "{}" else responseString!!
    }

}
