/*
 * Models one job-list entry that Gson fills from JSON, using the keys given by @SerializedName.
 * Nested types hold the header, four optional message slots, the job gist, the welcome data, the
 * company summary, the application guidance, the post-join image and the recommendation flags.
 * Each type has its own Parcelable writeToParcel and CREATOR, and the outer writer calls the
 * nested writers in the same order as the outer CREATOR calls the nested creators, so both sides
 * of every pair must change together. Nullable objects and nullable Booleans are written after a
 * presence int of 0 or 1, and lists and arrays after their size. The companion adds a Gson with
 * date adapters and static checks on an entry.
 */
package jp.co.solnevan.rikunabinext.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.util.DetailDateDeserializer
import jp.co.solnevan.rikunabinext.util.DetailDateSerializer
import jp.co.solnevan.rikunabinext.util.JSONUtil.DetailDate
import jp.co.solnevan.rikunabinext.util.JSONUtil.SimpleDate
import jp.co.solnevan.rikunabinext.util.SimpleDateDeserializer
import jp.co.solnevan.rikunabinext.util.SimpleDateSerializer
import app.naviinfo.ImageSource
import app.naviinfo.ReferenceStatus

/**
 * One job entry that is read from JSON by Gson and moved through a Parcel by writeToParcel and
 * CREATOR. CREATOR passes its values to this constructor by position, so a new property must be
 * added at the matching place in the constructor, in writeToParcel and in createFromParcel. title
 * and gist default to empty objects, the lists default to empty ArrayLists, and alreadyViewed
 * defaults to true. alreadyViewed has no SerializedName, so Gson matches it by its own property
 * name.
 */
open class CommonNListJobEntry(
        // Job名
        @JvmField
        @SerializedName("jb_title")
        var title: Title = Title(),
        // n5項目
        @SerializedName("n5_itm")
        var n5: N5? = null,
        // n4項目
        @SerializedName("n4_itm")
        var n4: N4? = null,
        // n3項目
        @SerializedName("n3_itm")
        var n3: N3? = null,
        // n2項目
        @SerializedName("n2_itm")
        var n2: N2? = null,
        // Job概要・業務内容
        @JvmField
        @SerializedName("hire_guid")
        var gist: Gist = Gist(),
        @JvmField
        @SerializedName("jb_type_info_div")
        var nType: String? = null,
        // JobId
        @JvmField
        @SerializedName("rqmt_id")
        var jobId: String? = null,
        // 企業コード
        @JvmField
        @SerializedName("corp_cd")
        var corpCode: String? = null,
        // 応募先コード
        @JvmField
        @SerializedName("cntct_pnt_cd")
        var windowCode: String? = null,
        // JOB詳細へ遷移するURL
        @JvmField
        @SerializedName("rqmt_url")
        var jobUrl: String? = null,
        // 企業ページへ遷移するURL
        @JvmField
        @SerializedName("cmpny_nm_url")
        var companyPageUrl: String? = null,
        // 追加済みかどうか
        @JvmField
        @SerializedName("kc_listed_add_f")
        var examinationAlreadyAdd: Boolean = false,
        // 交通
        @SerializedName("trnsprt")
        var transport: String? = null,
        // 設立年月
        @JvmField
        @SerializedName("estb_year_mnth_cmnt")
        var estbYearMnthCmnt: String? = null,
        // 労働時間
        @JvmField
        @SerializedName("wrk_time")
        var wrkTime: String? = null,
        // 福利厚生・待遇
        @JvmField
        @SerializedName("benefits")
        var benefits: String? = null,
        // 休日・休暇
        @JvmField
        @SerializedName("hldy")
        var hldy: String? = null,
        // 条件コードリスト
        @JvmField
        @SerializedName("prefer_condition_code")
        var preferConditionCode: MutableList<String> = ArrayList(),
        // 社員数
        @JvmField
        @SerializedName("emp_num_cmnt")
        var empNumCmnt: String? = null,
        // 応募先フォーム
        @JvmField
        @SerializedName("app_frm_url")
        var applicationFormUrl: String? = null,
        // 応募ウェルカムデータ
        @JvmField
        @SerializedName("app_wlcm_data")
        var applicationWelcomeData: ApplicationWelcome? = null,
        // 企業にすでに応募したか
        @JvmField
        @SerializedName("application_done_flag")
        var isEntered: Boolean = false,
        // 閲覧済みフラグ
        @JvmField
        @SerializedName("viewed_flag")
        var isViewed: Boolean = false,
        // 1.1応募フォームの導入有無
        @SerializedName("app_form_trans_judg")
        var isEnabledOneOneEntryForm: Boolean = false,
        // ワンタップ応募可対象Jobか
        @JvmField
        @SerializedName("onetap_app_f")
        var isOneTapEntry: Boolean = false,
        // ヒット文字列
        @SerializedName("srch_all_txt")
        var hitText: String? = null,
        // 事業概要
        @SerializedName("cmpny_summ")
        var companySummary: CompanySummary? = null,
        // 入社後イメージ
        @SerializedName("after_join_cmpny")
        var imagePostJoin: ImagePostJoin? = null,
        // 応募案内
        @SerializedName("app")
        var application: Application? = null,
        // 匿名応募可否
        @SerializedName("anony_app_ok_f")
        var enableAnonymousReply: Boolean? = null,
        @SerializedName("pubmt_status")
        var publishmentStatus: ReferenceStatus? = null,
        @SerializedName("source_recommend")
        var sourceRecommend: SourceRecommend? = null,
        @JvmField
        var alreadyViewed: Boolean = true
) : Parcelable {

    // The header of the entry. In the parcel it is two strings, then each date after a presence
    // int, then four strings, then each nullable flag as a presence int followed by 1 or 0 when
    // set. createFromParcel reads these back in the same order and passes them to the constructor
    // by position.
    class Title(
            // 企業名
            @JvmField
            @SerializedName("cmpny_nm")
            var companyName: String? = null,
            // 正式企業名
            @SerializedName("ofcl_cmpny_nm")
            var officialCompanyName: String? = null,
            // 原稿情報開始日時
            @JvmField
            @SerializedName("pubmt_cont_strt_dt")
            var publishStrtDate: SimpleDate? = null,
            // 求人公開終了日
            @JvmField
            @SerializedName("pubmt_end_dy")
            var publishEndDate: SimpleDate? = null,
            // 企業設定のJob名
            @JvmField
            @SerializedName("cmpny_set_jb_type_nm")
            var settingName: String? = null,
            // 求人掲載区分
            @JvmField
            @SerializedName("pubmt_rqmt_ctgry_cd")
            var publishRequirementCategoryCode: String? = null,
            // 採用予定人数
            @SerializedName("hire_ppl_num")
            var numOfReqruitment: String? = null,
            // 雇用形態
            @JvmField
            @SerializedName("employ_frm_cd")
            var employmentCode: String? = null,
            // 未経験者歓迎
            @JvmField
            @SerializedName("no_exp_wlcm_f")
            var welcomeNew: Boolean? = null,
            // 新規入荷
            @JvmField
            @SerializedName("new_arrvl_f")
            var newArrival: Boolean? = null
    ) : Parcelable {
        /**
         * Nothing here writes file descriptors, so the content flags are 0; every describeContents
         * in this class returns 0 for the same reason.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(companyName)
            out.writeString(officialCompanyName)
            // A null date writes only 0. A set date writes 1 and then its own fields through
            // SimpleDate.writeToParcel, which SimpleDate.CREATOR must read back at this same
            // point.
            if (publishStrtDate == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                publishStrtDate?.writeToParcel(out, flags)
            }
            if (publishEndDate == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                publishEndDate?.writeToParcel(out, flags)
            }
            out.writeString(settingName)
            out.writeString(publishRequirementCategoryCode)
            out.writeString(numOfReqruitment)
            out.writeString(employmentCode)
            // A nullable flag takes two ints when set. welcomeNew = false writes 1 then 0, true
            // writes 1 then 1, and null writes only 0. This keeps null apart from false after a
            // round trip.
            if (welcomeNew == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (welcomeNew!!) 1 else 0)
            }
            if (newArrival == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (newArrival!!) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Title> = object : Parcelable.Creator<Title> {
                override fun createFromParcel(`in`: Parcel): Title {
                    // Each read must follow writeToParcel field for field. A read out of place
                    // shifts every later value, for example reading an employment code into
                    // settingName.
                    val companyName = `in`.readString()
                    val officialCompanyName = `in`.readString()
                    // The presence int is read first. On 0 no date fields are read, so the next
                    // readString lines up with settingName.
                    val publishStrtDate =
                            if (`in`.readInt() == 0) null else SimpleDate.CREATOR.createFromParcel(`in`)
                    val publishEndDate =
                            if (`in`.readInt() == 0) null else SimpleDate.CREATOR.createFromParcel(`in`)
                    val settingName = `in`.readString()
                    val publishRequirementCategoryCode = `in`.readString()
                    val numOfReqruitment = `in`.readString()
                    val employmentCode = `in`.readString()
                    // For a null flag only one int is read. For a set flag the second int is
                    // compared with 1, so the 1,0 written for false reads back as false.
                    val welcomeNew = if (`in`.readInt() == 0) null else `in`.readInt() == 1
                    val newArrival = if (`in`.readInt() == 0) null else `in`.readInt() == 1

                    return Title(companyName, officialCompanyName, publishStrtDate,
                            publishEndDate, settingName, publishRequirementCategoryCode,
                            numOfReqruitment, employmentCode, welcomeNew, newArrival)
                }

                // Returns an array of i nulls, as the Parcelable.Creator contract asks for typed
                // arrays.
                override fun newArray(i: Int): Array<Title?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    // The n2 message slot: an upper heading, a lower heading and a body text. In the parcel it is
    // just these three strings in constructor order.
    class N2(
            // 短い見出し(上側)
            @JvmField
            @SerializedName("msg_fld_n2_msg_ttl_1")
            var upperTitle: String? = null,
            // 短い見出し(下側)
            @JvmField
            @SerializedName("msg_fld_n2_msg_ttl_2")
            var bottomTitle: String? = null,
            // 本文
            @JvmField
            @SerializedName("msg_fld_n2_msg_txt")
            var message: String? = null
    ) : ImageSource, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * N2 has no image, so as an ImageSource, for example through n, it always reports a null
         * URL.
         */
        override fun getImageUrl(): String? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(upperTitle)
            out.writeString(bottomTitle)
            out.writeString(message)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<N2> = object : Parcelable.Creator<N2> {
                override fun createFromParcel(`in`: Parcel): N2 {
                    val upperTitle = `in`.readString()
                    val bottomTitle = `in`.readString()
                    val message = `in`.readString()

                    return N2(upperTitle, bottomTitle, message)
                }

                override fun newArray(i: Int): Array<N2?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    // The n3 slot adds an image URL to the two headings and the body. The URL is both parcelled
    // and returned by getImageUrl. The four strings are written and read in constructor order.
    class N3(
            // 短い見出し(上側)
            @JvmField
            @SerializedName("msg_fld_n3_msg_ttl_1")
            var upperTitle: String? = null,
            // 短い見出し(下側)
            @JvmField
            @SerializedName("msg_fld_n3_msg_ttl_2")
            var bottomTitle: String? = null,
            // 画像
            @SerializedName("msg_fld_n3_img")
            @JvmField
            var imageUrl: String? = null,
            // 本文
            @JvmField
            @SerializedName("msg_fld_n3_msg_txt")
            var message: String? = null
    ) : ImageSource, Parcelable {

        override fun getImageUrl(): String? = imageUrl

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(upperTitle)
            out.writeString(bottomTitle)
            out.writeString(imageUrl)
            out.writeString(message)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<N3> = object : Parcelable.Creator<N3> {
                override fun createFromParcel(`in`: Parcel): N3 {
                    val upperTitle = `in`.readString()
                    val bottomTitle = `in`.readString()
                    val imageUrl = `in`.readString()
                    val message = `in`.readString()

                    return N3(upperTitle, bottomTitle, imageUrl, message)
                }

                override fun newArray(i: Int): Array<N3?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    // The n4 slot: a header image URL, two header messages, a section message and an optional
    // array of N4Message sections. In the parcel it is four strings, then the array as a presence
    // int, its size and each element's two strings.
    class N4(
            // ヘッダー画像URL
            @SerializedName("msg_fld_n4_vsul_url")
            @JvmField
            var imageUrl: String? = null,
            // ヘッダーメッセージ（上）
            @JvmField
            @SerializedName("msg_fld_n4_msg_ttl_1")
            var upperTitle: String? = null,
            // ヘッダーメッセージ（下）
            @JvmField
            @SerializedName("msg_fld_n4_msg_ttl_2")
            var bottomTitle: String? = null,
            // セクションメッセージ
            @JvmField
            @SerializedName("msg_fld_n4_msg_txt")
            var message: String? = null,
            // 各セクションの画像
            @JvmField
            @SerializedName("msg_fld_n4")
            var messages: Array<N4Message>? = null
    ) : ImageSource, Parcelable {

        override fun getImageUrl(): String? = imageUrl

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageUrl)
            out.writeString(upperTitle)
            out.writeString(bottomTitle)
            out.writeString(message)
            // A two-section array writes 1, 2 and then four strings, and a null array writes only
            // 0. An empty array writes 1, 0, which reads back as an empty array, not null.
            if (messages == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                val N = messages!!.size
                out.writeInt(N)
                for (i in 0 until N) {
                    messages!![i].writeToParcel(out, flags)
                }
            }
        }

        /**
         * One section of the n4 slot, an image URL and its caption, parcelled as those two strings
         * in order.
         */
        class N4Message(
                // 画像URL
                @JvmField
                @SerializedName("msg_fld_n4_img")
                var imageUrl: String? = null,
                // 説明
                @JvmField
                @SerializedName("msg_fld_n4_capt")
                var caption: String? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(imageUrl)
                out.writeString(caption)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<N4Message> = object : Parcelable.Creator<N4Message> {
                    override fun createFromParcel(`in`: Parcel): N4Message {
                        val imageUrl = `in`.readString()
                        val caption = `in`.readString()

                        return N4Message(imageUrl, caption)
                    }

                    override fun newArray(i: Int): Array<N4Message?> {
                        return arrayOfNulls(i)
                    }
                }
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<N4> = object : Parcelable.Creator<N4> {
                override fun createFromParcel(`in`: Parcel): N4 {
                    var temp: Int

                    val imageUrl = `in`.readString()
                    val upperTitle = `in`.readString()
                    val bottomTitle = `in`.readString()
                    val message = `in`.readString()
                    val messages: Array<N4Message>?
                    if (`in`.readInt() == 0) {
                        messages = null
                    } else {
                        temp = `in`.readInt()
                        // Array(temp) calls the creator once for each index in order, and each
                        // call reads one section's two strings. temp is the size that
                        // writeToParcel wrote just before the elements.
                        messages = Array(temp) { N4Message.CREATOR.createFromParcel(`in`) }
                    }

                    return N4(imageUrl, upperTitle, bottomTitle, message, messages)
                }

                override fun newArray(i: Int): Array<N4?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    // The n5 slot: a list image URL, a copy text and a link. It is parcelled as these three
    // strings in constructor order, and getImageUrl returns the list image.
    class N5(
            // 画像URL
            @SerializedName("n5_list_img_url")
            @JvmField
            var imageUrl: String? = null,
            // 本文
            @JvmField
            @SerializedName("n5_list_copy")
            var message: String? = null,
            // リンク
            @SerializedName("n5_msg_url")
            var messageUrl: String? = null
    ) : ImageSource, Parcelable {

        override fun getImageUrl(): String? = imageUrl

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageUrl)
            out.writeString(message)
            out.writeString(messageUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<N5> = object : Parcelable.Creator<N5> {
                override fun createFromParcel(`in`: Parcel): N5 {
                    val imageUrl = `in`.readString()
                    val message = `in`.readString()
                    val messageUrl = `in`.readString()

                    return N5(imageUrl, message, messageUrl)
                }

                override fun newArray(i: Int): Array<N5?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    // The job's overview texts, work places, salary and added items. In the parcel it is six
    // strings, the place names as a string list, the salary string, the salary examples as
    // presence int, size and elements, and the mediation text. Then come the free items and the PR
    // items, each as a size followed by their elements. Both list properties have non-null types,
    // so they carry a size but no presence int.
    class Gist(
            //Job概要・業務内容／採用の狙い
            @SerializedName("hire_aim")
            var meaning: String? = null,
            //Job概要・業務内容／仕事の概要
            @JvmField
            @SerializedName("jb_summ")
            var description: String? = null,
            //Job概要・業務内容／具体的な業務内容
            @SerializedName("cncrt_jb_desc")
            var concreteDescription: String? = null,
            //Job概要・業務内容／求める人物像
            @JvmField
            @SerializedName("trgt_prsn")
            var target: String? = null,
            //Job概要・業務内容／求める人物像の具体的な説明
            @SerializedName("cncrt_trgt_prsn")
            var concreteTarget: String? = null,
            //Job概要・業務内容／勤務地説明
            @JvmField
            @SerializedName("wrk_plc")
            var placeDesc: String? = null,
            //Job概要・業務内容／勤務地リスト
            @SerializedName("wrk_plc_nm")
            var placeNameList: MutableList<String> = ArrayList(),
            //Job概要・業務内容／給料説明
            @SerializedName("ann_inc_cmnt")
            var salary: String? = null,
            //Job概要・業務内容／給料例リスト
            @JvmField
            @SerializedName("ann_inc_exmpl")
            var examples: Array<SalaryExample>? = null,
            //Job概要・業務内容／仲介会社特有の給料説明
            @JvmField
            @SerializedName("mdat_ann_inc_exmpl")
            var mediationIncomeExample: String? = null,
            //Job概要・業務内容／自由記述欄リスト
            @SerializedName("free_add_itm")
            var freeAddItemList: MutableList<FreeAddItem> = ArrayList(),
            //Job概要・業務内容／PRリスト
            @SerializedName("pr_info")
            var prInfoList: MutableList<PRInfo> = ArrayList()
    ) : Parcelable {

        /** The salary text as a list cassette shows it; empty when the job gives none. */
        fun buildSalaryStringCassette(): String = salary ?: ""

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(meaning)
            out.writeString(description)
            out.writeString(concreteDescription)
            out.writeString(target)
            out.writeString(concreteTarget)
            out.writeString(placeDesc)
            // writeStringList writes the list size and then each string. createFromParcel fills a
            // new ArrayList with readStringList at the same point.
            out.writeStringList(placeNameList)
            out.writeString(salary)
            // Same array layout as N4.messages: null writes 0, and three examples write 1, 3 and
            // then three title/comment pairs.
            if (examples == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                val N = examples!!.size
                out.writeInt(N)
                for (i in 0 until N) {
                    examples!![i].writeToParcel(out, flags)
                }
            }
            out.writeString(mediationIncomeExample)
            // With three free items this writes 3 and then three header/text pairs, and the reader
            // loops exactly three times. An empty list writes only 0.
            out.writeInt(freeAddItemList.size)
            for (freeAddItem in freeAddItemList) {
                freeAddItem.writeToParcel(out, flags)
            }
            out.writeInt(prInfoList.size)
            for (prInfo in prInfoList) {
                prInfo.writeToParcel(out, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Gist> = object : Parcelable.Creator<Gist> {
                override fun createFromParcel(`in`: Parcel): Gist {
                    var temp: Int

                    // The values reach the Gist constructor by position, so the order of these
                    // reads must match both the write order and the parameter order.
                    val meaning = `in`.readString()
                    val descripton = `in`.readString()
                    val concreteDescripton = `in`.readString()
                    val target = `in`.readString()
                    val concreteTarget = `in`.readString()
                    val placeDesc = `in`.readString()
                    // readStringList fills an existing list in place, so an empty ArrayList is
                    // created first and then passed to it.
                    val placeNameList = ArrayList<String>()
                    `in`.readStringList(placeNameList)
                    val salary = `in`.readString()
                    val examples: Array<SalaryExample>?
                    if (`in`.readInt() == 0) {
                        examples = null
                    } else {
                        temp = `in`.readInt()
                        // Reads exactly temp examples, each with its two strings, after the
                        // presence int and size checked above.
                        examples = Array(temp) { SalaryExample.CREATOR.createFromParcel(`in`) }
                    }
                    val mediationIncomeExample = `in`.readString()
                    val freeAddItemList = mutableListOf<FreeAddItem>()
                    // The count is read before the loop. A count of 0 leaves the list empty and
                    // moves straight on to the PR count.
                    val freeAddItemListCount = `in`.readInt()
                    for (j in 0 until freeAddItemListCount) {
                        freeAddItemList.add(FreeAddItem.CREATOR.createFromParcel(`in`))
                    }
                    val prInfoList = mutableListOf<PRInfo>()
                    val prInfoListCount = `in`.readInt()
                    for (j in 0 until prInfoListCount) {
                        prInfoList.add(PRInfo.CREATOR.createFromParcel(`in`))
                    }

                    return Gist(meaning, descripton, concreteDescripton, target, concreteTarget,
                            placeDesc, placeNameList, salary, examples, mediationIncomeExample, freeAddItemList, prInfoList)
                }

                override fun newArray(i: Int): Array<Gist?> {
                    return arrayOfNulls(i)
                }
            }
        }

        /**
         * One salary example, an amount heading and its comment, parcelled as those two strings in
         * order.
         */
        class SalaryExample(
                @JvmField
                @SerializedName("ann_inc_exmpl_mny")
                var title: String? = null,
                @JvmField
                @SerializedName("ann_inc_exmpl_cmnt")
                var comment: String? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(title)
                out.writeString(comment)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SalaryExample> = object : Parcelable.Creator<SalaryExample> {
                    override fun createFromParcel(`in`: Parcel): SalaryExample {
                        val title = `in`.readString()
                        val comment = `in`.readString()

                        return SalaryExample(title, comment)
                    }

                    override fun newArray(i: Int): Array<SalaryExample?> {
                        return arrayOfNulls(i)
                    }
                }
            }

        }

        /**
         * A free-form item, a heading and its text, parcelled as two strings. Kotlin evaluates
         * call arguments left to right, so the two inline readString calls in the creator get
         * header first and then text, matching the write order.
         */
        class FreeAddItem(
                @SerializedName("free_add_itm_heading")
                var header: String? = null,
                @SerializedName("free_add_itm_txt")
                var text: String? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(header)
                out.writeString(text)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FreeAddItem> = object : Parcelable.Creator<FreeAddItem> {
                    override fun createFromParcel(`in`: Parcel): FreeAddItem {
                        return FreeAddItem(`in`.readString(), `in`.readString())
                    }

                    override fun newArray(i: Int): Array<FreeAddItem?> {
                        return arrayOfNulls(i)
                    }
                }
            }

        }

        /**
         * A PR entry, a title and a URL. As with FreeAddItem, the two inline readString calls fill
         * the constructor arguments in write order.
         */
        class PRInfo(
                @SerializedName("pr_info_title")
                var title: String? = null,
                @SerializedName("pr_info_url")
                var url: String? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(title)
                out.writeString(url)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PRInfo> = object : Parcelable.Creator<PRInfo> {
                    override fun createFromParcel(`in`: Parcel): PRInfo {
                        return PRInfo(`in`.readString(), `in`.readString())
                    }

                    override fun newArray(i: Int): Array<PRInfo?> {
                        return arrayOfNulls(i)
                    }
                }
            }

        }

    }

    // The welcome data: a send date with time, a category code and a short message. The date goes
    // after a presence int and through DetailDate's own parcel code, and the two strings follow
    // it.
    class ApplicationWelcome(
            @SerializedName("app_wlcm_snd_dt")
            var applicationWelcomeSendDate: DetailDate? = null,
            @JvmField
            @SerializedName("app_wlcm_ctgry_cd")
            var applicationWelcomeCategoryCode: String? = null,
            @JvmField
            @SerializedName("shrt_msg")
            var shortMessage: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (applicationWelcomeSendDate == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                applicationWelcomeSendDate!!.writeToParcel(out, flags)
            }
            out.writeString(applicationWelcomeCategoryCode)
            out.writeString(shortMessage)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ApplicationWelcome> = object : Parcelable.Creator<ApplicationWelcome> {
                override fun createFromParcel(`in`: Parcel): ApplicationWelcome {
                    // Reads the presence int and then, only on a non-zero value, lets
                    // DetailDate.CREATOR consume the date's own fields before the two strings.
                    val applicationWelcomeSendDate =
                            if (`in`.readInt() == 0) null else DetailDate.CREATOR.createFromParcel(`in`)
                    val applicationWelcomeCategoryCode = `in`.readString()
                    val shortMessage = `in`.readString()

                    return ApplicationWelcome(applicationWelcomeSendDate, applicationWelcomeCategoryCode, shortMessage)
                }

                override fun newArray(i: Int): Array<ApplicationWelcome?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    /**
     * 企業概要を表す
     */
    class CompanySummary(
            @SerializedName("indus_nm")
            var bizType: MutableList<String>? = null,
            @SerializedName("busi_desc")
            var bizDesc: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * bizType is written as a string list, size first, and bizDesc after it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeStringList(bizType)
            out.writeString(bizDesc)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CompanySummary> = object : Parcelable.Creator<CompanySummary> {
                override fun createFromParcel(`in`: Parcel): CompanySummary {
                    // The reader always passes a new empty ArrayList to readStringList. A bizType
                    // that was null when written therefore comes back as an empty list, not as
                    // null.
                    val bizType = ArrayList<String>()
                    `in`.readStringList(bizType)
                    val bizDesc = `in`.readString()

                    return CompanySummary(bizType, bizDesc)
                }

                override fun newArray(i: Int): Array<CompanySummary?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    /**
     * 応募案内を表す
     */
    class Application(
            @SerializedName("app_way")
            var way: String? = null,
            @SerializedName("slctn_prc")
            var process: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * way is written before process, and the creator's inline reads fill the constructor in
         * that same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(way)
            out.writeString(process)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Application> = object : Parcelable.Creator<Application> {
                override fun createFromParcel(`in`: Parcel): Application {
                    return Application(`in`.readString(), `in`.readString())
                }

                override fun newArray(i: Int): Array<Application?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    /**
     * 入社後イメージを表す
     */
    class ImagePostJoin(
            @SerializedName("intv_2_ttl")
            var title: String? = null,
            @SerializedName("intv_2_txt")
            var text: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * title is written before text, and the creator reads them inline in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImagePostJoin> = object : Parcelable.Creator<ImagePostJoin> {
                override fun createFromParcel(`in`: Parcel): ImagePostJoin {
                    return ImagePostJoin(`in`.readString(), `in`.readString())
                }

                override fun newArray(i: Int): Array<ImagePostJoin?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    // Four nullable Boolean flags. Each is parcelled as a presence int and, when set, a second int
    // of 1 or 0, so null, false and true all survive a round trip.
    class SourceRecommend(
            @SerializedName("search_requirement_flag")
            var searchRequirementFlag: Boolean? = null,
            @SerializedName("like_resume_flag")
            var likeResumeFlag: Boolean? = null,
            @SerializedName("parallel_application_flag")
            var parallelApplicationFlag: Boolean? = null,
            @SerializedName("employ_example_recommend_flag")
            var employExampleRecommendFlag: Boolean? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * With searchRequirementFlag = true and the other three null, this writes 1, 1, 0, 0, 0.
         * The reader consumes two ints for the first flag and one for each of the rest.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (searchRequirementFlag == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (searchRequirementFlag!!) 1 else 0)
            }
            if (likeResumeFlag == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (likeResumeFlag!!) 1 else 0)
            }
            if (parallelApplicationFlag == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (parallelApplicationFlag!!) 1 else 0)
            }
            if (employExampleRecommendFlag == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (employExampleRecommendFlag!!) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SourceRecommend> = object : Parcelable.Creator<SourceRecommend> {
                // Each line reads one int for a null flag or two for a set flag, in the same field
                // order as writeToParcel.
                override fun createFromParcel(`in`: Parcel): SourceRecommend? {
                    val searchRequirementFlag = if (`in`.readInt() == 0) null else `in`.readInt() == 1
                    val likeResumeFlag = if (`in`.readInt() == 0) null else `in`.readInt() == 1
                    val parallelApplicationFlag = if (`in`.readInt() == 0) null else `in`.readInt() == 1
                    val employExampleRecommendFlag = if (`in`.readInt() == 0) null else `in`.readInt() == 1

                    return SourceRecommend(searchRequirementFlag,
                            likeResumeFlag,
                            parallelApplicationFlag,
                            employExampleRecommendFlag)
                }

                override fun newArray(i: Int): Array<SourceRecommend?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    // The header's names and flag, and the welcome data's code and message, read from the entry.
    open val companyName: String?
        get() = title.companyName

    open val officialCompanyName: String?
        get() = title.officialCompanyName

    val jobName: String?
        get() = title.settingName

    // A null newArrival counts as false, so callers always get a plain Boolean.
    val isNewArrival: Boolean
        get() = title.newArrival == true

    // Null both when applicationWelcomeData is absent and when its code is null; the same holds
    // for shortMessage below.
    val applicationWelcomeCategoryCode: String?
        get() = applicationWelcomeData?.applicationWelcomeCategoryCode

    val shortMessage: String?
        get() = applicationWelcomeData?.shortMessage

    // The first slot set, n5 before n4, n3 and n2.
    val n: ImageSource?
        get() = n5 ?: n4 ?: n3 ?: n2

    // Stores the model in the slot of its own type and leaves the other slots unchanged. Null, or
    // an ImageSource of any other type, changes nothing. Because n prefers n5, setting an N3 while
    // n5 is set does not change what n returns.
    fun setN(model: ImageSource?) {
        when (model) {
            is N5 -> n5 = model
            is N4 -> n4 = model
            is N3 -> n3 = model
            is N2 -> n2 = model
        }
    }

    // The entry's parcel layout, which CREATOR reads back in the same order. Nested objects go
    // after a presence int, gist goes directly, strings go as strings, and non-null Booleans go as
    // one int of 1 or 0. enableAnonymousReply and publishmentStatus go after a presence int.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // title still carries a presence int, as Gson may leave it null.
        if (title == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            title!!.writeToParcel(out, flags)
        }
        // The four slots are written n5, n4, n3, n2, each on its own, so an entry with several
        // slots set keeps all of them, not just the one n returns.
        if (n5 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            n5!!.writeToParcel(out, flags)
        }
        if (n4 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            n4!!.writeToParcel(out, flags)
        }
        if (n3 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            n3!!.writeToParcel(out, flags)
        }
        if (n2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            n2!!.writeToParcel(out, flags)
        }
        // gist has no presence int. CREATOR calls Gist.CREATOR unconditionally at this same point,
        // so gist must be non-null when this runs.
        gist.writeToParcel(out, flags)
        out.writeString(nType)
        out.writeString(jobId)
        out.writeString(corpCode)
        out.writeString(windowCode)
        out.writeString(jobUrl)
        out.writeString(companyPageUrl)
        // A non-null Boolean takes one int, and CREATOR treats only 1 as true.
        out.writeInt(if (examinationAlreadyAdd) 1 else 0)
        out.writeString(transport)
        out.writeString(estbYearMnthCmnt)
        out.writeString(wrkTime)
        out.writeString(benefits)
        out.writeString(hldy)
        // Written as size and strings; the reader fills a fresh list with readStringList at the
        // same point.
        out.writeStringList(preferConditionCode)
        out.writeString(empNumCmnt)
        out.writeString(applicationFormUrl)
        if (applicationWelcomeData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            applicationWelcomeData!!.writeToParcel(out, flags)
        }
        out.writeInt(if (isEntered) 1 else 0)
        out.writeInt(if (isViewed) 1 else 0)
        out.writeInt(if (isEnabledOneOneEntryForm) 1 else 0)
        out.writeInt(if (isOneTapEntry) 1 else 0)
        out.writeString(hitText)
        if (companySummary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            companySummary!!.writeToParcel(out, flags)
        }
        if (imagePostJoin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            imagePostJoin!!.writeToParcel(out, flags)
        }
        if (application == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            application!!.writeToParcel(out, flags)
        }
        // null, false and true are written as 0, as 1 0 and as 1 1, so the three cases stay
        // distinct after reading.
        if (enableAnonymousReply == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enableAnonymousReply!!) 1 else 0)
        }
        // The enum is written by its name, and CREATOR rebuilds it with ReferenceStatus.valueOf.
        // valueOf throws for a name that is no longer a constant, so renaming a ReferenceStatus
        // constant breaks reading any parcel holding the old name.
        if (publishmentStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(publishmentStatus!!.name)
        }
        if (sourceRecommend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sourceRecommend!!.writeToParcel(out, flags)
        }
        // alreadyViewed is written last and read last. It is passed to the constructor explicitly,
        // so the parcelled value, not the default true, is what comes back.
        out.writeInt(if (alreadyViewed) 1 else 0)
    }

    // Holds the parcel creator, a marker constant, a Gson factory and static checks; @JvmStatic
    // and @JvmField let Java callers use them on the class directly. getEnterpriseDegreeText falls
    // back to companyName when officialCompanyName is null, empty or only whitespace, so an
    // official name of two spaces yields companyName. isInvisibleNewJobList is false when
    // publishmentStatus is null and true for any status other than OPEN. createGson registers a
    // serializer and a deserializer separately for each date type, so both directions go through
    // these adapters.
    companion object {
        /**
         * The company name that marks an attention entry of api_0540 rather than a job; the lists
         * drop entries that carry it. Nothing in the tree gives its text: the plainest reading of
         * the name, "ATTENTION_0540", stands here.
         */
        const val ATTENTION_0540_COMPANY_NAME = "ATTENTION_0540"

        /**
         * The Gson that writes entries to JSON and reads them back (the feature cache): the dates
         * go out and come in the patterns of their own serializer and deserializer.
         */
        @JvmStatic
        fun createGson(): Gson = GsonBuilder()
                .registerTypeAdapter(SimpleDate::class.java, SimpleDateSerializer())
                .registerTypeAdapter(SimpleDate::class.java, SimpleDateDeserializer())
                .registerTypeAdapter(DetailDate::class.java, DetailDateSerializer())
                .registerTypeAdapter(DetailDate::class.java, DetailDateDeserializer())
                .create()

        /**
         * The text that names the enterprise of a job entry; entries without it are not offered.
         * No source describes it further: the plainest reading is taken, the official company
         * name, or the company name where that is missing.
         */
        @JvmStatic
        fun getEnterpriseDegreeText(entry: CommonNListJobEntry): String? =
            entry.officialCompanyName?.takeUnless { it.isBlank() } ?: entry.companyName

        /**
         * Whether the entry is kept out of new-job lists. The plainest reading is taken: an entry
         * whose publication is no longer open (publishmentStatus other than OPEN).
         */
        @JvmStatic
        fun isInvisibleNewJobList(entry: CommonNListJobEntry): Boolean =
            entry.publishmentStatus != null && entry.publishmentStatus != ReferenceStatus.OPEN

        /**
         * Restores a CommonNListJobEntry from a Parcel
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CommonNListJobEntry> = object : Parcelable.Creator<CommonNListJobEntry> {
            // Reads in exactly the order writeToParcel writes. Each presence int decides whether
            // the matching nested creator runs before the next field is read.
            override fun createFromParcel(`in`: Parcel): CommonNListJobEntry {
                // title reads back as null after a 0 presence int. The constructor call below
                // replaces null with an empty Title, so the non-null property holds.
                val title = if (`in`.readInt() == 0) null else Title.CREATOR.createFromParcel(`in`)
                val n5 = if (`in`.readInt() == 0) null else N5.CREATOR.createFromParcel(`in`)
                val n4 = if (`in`.readInt() == 0) null else N4.CREATOR.createFromParcel(`in`)
                val n3 = if (`in`.readInt() == 0) null else N3.CREATOR.createFromParcel(`in`)
                val n2 = if (`in`.readInt() == 0) null else N2.CREATOR.createFromParcel(`in`)
                // No presence int comes before gist, matching the unconditional gist.writeToParcel
                // call.
                val gist = Gist.CREATOR.createFromParcel(`in`)
                val nType = `in`.readString()
                val jobId = `in`.readString()
                val corpCode = `in`.readString()
                val windowCode = `in`.readString()
                val jobUrl = `in`.readString()
                val companyPageUrl = `in`.readString()
                // Any value other than 1 reads as false, which matches the 1 or 0 written for a
                // non-null Boolean.
                val examinationAlreadyAdd = `in`.readInt() == 1
                val transport = `in`.readString()
                val estbYearMnthCmnt = `in`.readString()
                val wrkTime = `in`.readString()
                val benefits = `in`.readString()
                val hldy = `in`.readString()
                // readStringList fills this list in place with the strings written by
                // writeStringList.
                val preferConditionCode = mutableListOf<String>()
                `in`.readStringList(preferConditionCode)
                val empNumCmnt = `in`.readString()
                val applicationFormUrl = `in`.readString()
                val applicationWelcomeData = if (`in`.readInt() == 0)
                    null
                else
                    ApplicationWelcome.CREATOR.createFromParcel(`in`)
                val isEntered = `in`.readInt() == 1
                val isViewed = `in`.readInt() == 1
                val isEnabledOneOneEntryForm = `in`.readInt() == 1
                val isOneTapEntry = `in`.readInt() == 1
                val hitText = `in`.readString()
                val companySummary =
                        if (`in`.readInt() == 0) null else CompanySummary.CREATOR.createFromParcel(`in`)
                val imagePostJoin =
                        if (`in`.readInt() == 0) null else ImagePostJoin.CREATOR.createFromParcel(`in`)
                val application =
                        if (`in`.readInt() == 0) null else Application.CREATOR.createFromParcel(`in`)
                // Reads one int for a null value, or two for a set value whose second int is
                // compared with 1.
                val enableAnonymousReply = if (`in`.readInt() == 0) null else `in`.readInt() == 1
                var publishmentStatus: ReferenceStatus? = null
                // A non-zero presence int means the enum name follows; valueOf maps it back to the
                // constant and throws for an unknown name.
                if (`in`.readInt() != 0) {
                    publishmentStatus = ReferenceStatus.valueOf(`in`.readString())
                }
                // Only on a non-zero presence int does SourceRecommend.CREATOR read its four flag
                // groups.
                val sourceRecommend =
                        if (`in`.readInt() == 0) null else SourceRecommend.CREATOR.createFromParcel(`in`)
                val alreadyViewed = `in`.readInt() == 1

                // Arguments go by position and must follow the constructor's parameter order.
                // title ?: Title() keeps the non-null title property filled even when the parcel
                // held none.
                val nListJobEntry = CommonNListJobEntry(title ?: Title(), n5, n4, n3, n2,
                        gist, nType, jobId, corpCode, windowCode, jobUrl,
                        companyPageUrl, examinationAlreadyAdd, transport, estbYearMnthCmnt,
                        wrkTime, benefits, hldy, preferConditionCode, empNumCmnt,
                        applicationFormUrl, applicationWelcomeData, isEntered, isViewed,
                        isEnabledOneOneEntryForm, isOneTapEntry, hitText, companySummary,
                        imagePostJoin, application, enableAnonymousReply, publishmentStatus,
                        sourceRecommend, alreadyViewed)

                return nListJobEntry
            }

            override fun newArray(i: Int): Array<CommonNListJobEntry?> {
                return arrayOfNulls(i)
            }
        }
    }

}
