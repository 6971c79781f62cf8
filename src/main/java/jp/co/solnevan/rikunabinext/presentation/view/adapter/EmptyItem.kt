/*
 * Describes the rows of a list's empty state as a sealed hierarchy. Each subclass carries the
 * resources, data and click handlers for one kind of row and passes its fixed ViewType up to the
 * base class. ViewType pairs each kind with its layout resource, and the holder classes in
 * EmptyItemViewHolder mirror these kinds.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo

sealed class EmptyItem(open val viewType: ViewType) {

    enum class ViewType(@LayoutRes val layoutRes: Int) {
        /**
         * UNDEFINED has layout 0, which is not a real resource, and no subclass here is built with
         * it.
         */
        UNDEFINED(0),
        MAIN(R.layout.recycler_empty_item_main), // 各種機能のエンプティ表示用レイアウト
        MAIN_FOR_NO_CASSETTE(R.layout.recycler_empty_item_main_for_no_cassette), // カセットなし用
        MAIN_ONLY_TEXT(R.layout.recycler_empty_item_main_only_text), // テキストのみのエンプティ表示
        MAIN_RESUME_INPUT_STATUS(R.layout.recycler_empty_item_main_resume_input_status), // 各種機能のエンプティ表示→入力状況表示
        SPACE(R.layout.recycler_common_item_space),

        TORVANO_MYSELF_HEADER(R.layout.examination_list_myself_header), // きになる　自分の見出し

        JOB_LIST_TITLE(R.layout.recycler_empty_item_job_list_title), // きになる　求人0件のタイトル

        JOB_LIST_DESCRIPTION(R.layout.recycler_empty_item_job_list_description), // きになる　求人0件の説明
        JOB_CASSETTE(R.layout.home_feature_cassette), // きになる　求人カセット
        ENTERED_MEDIATION_LIST_BUTTON(R.layout.entered_mediation_list_button); // 提案を受けている企業一覧ボタン

        companion object
    }

    /**
     * The fields are var, so a caller can change the message, image and prom resources after
     * creation; MainForNoCassette keeps the same fields fixed.
     */
    class Main(
        @StringRes var messageRes: Int,
        @DrawableRes var imageRes: Int,
        @StringRes var promRes: Int
    ) : EmptyItem(ViewType.MAIN)

    class MainForNoCassette(
        @StringRes val messageRes: Int,
        @DrawableRes val imageRes: Int,
        @StringRes val promRes: Int
        // カセットなしエンプティ表示
    ) : EmptyItem(ViewType.MAIN_FOR_NO_CASSETTE)

    class MainOnlyText(@StringRes val textRes: Int) : EmptyItem(ViewType.MAIN_ONLY_TEXT)

    /**
     * Besides the title, the description and the optional resume data, it carries another
     * EmptyItem in defaultItem, so one row can hold a second empty-state item. Its click handlers
     * do nothing by default.
     */
    class MainResumeInputStatus(
        @StringRes var titleRes: Int,
        @StringRes var descriptionRes: Int,
        var info: ResumeDataInfo?,
        var condition: ResumeHopeCondition?,
        val doClickWh: (View) -> Unit = {},
        val doClickElq: (View) -> Unit = {},
        val doClickHc: (View) -> Unit = {},
        // エンプティ表示
        val defaultItem: EmptyItem
    ) : EmptyItem(ViewType.MAIN_RESUME_INPUT_STATUS)

    class Space(
        val sizeRes: Int
    ) : EmptyItem(ViewType.SPACE)

    class TorvanoMyselfHeader( // きになる見出し
        var text: String? = null,
        val doClickJob: (View) -> Unit = {},
        val doClickCompany: (View) -> Unit = {}
    ) : EmptyItem(ViewType.TORVANO_MYSELF_HEADER)

    class JobListTitle(@StringRes val titleRes: Int = R.string.empty_job_list_title) :
        EmptyItem(ViewType.JOB_LIST_TITLE)

    class JobListDescription(@StringRes val descriptionRes: Int = R.string.empty_job_list_description) :
        EmptyItem(ViewType.JOB_LIST_DESCRIPTION)

    /**
     * Unlike the other kinds, both fields are required: the row needs a job entry and a handler
     * that receives the tapped view together with that job.
     */
    class JobCassette(
        val job: CommonNListJobEntry,
        val onJobClick: (View, CommonNListJobEntry) -> Unit
    ) : EmptyItem(ViewType.JOB_CASSETTE)

    class EnteredMediationListButton(
        val doClick: () -> Unit = {}
    ) : EmptyItem(ViewType.ENTERED_MEDIATION_LIST_BUTTON)
}
