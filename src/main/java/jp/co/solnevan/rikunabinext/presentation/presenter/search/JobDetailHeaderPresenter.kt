/*
 * Fills the job-detail header from a JobDetailResponse. The constructor looks up every header view
 * once through ViewHolder and switches the container from its cassette elements to its header
 * elements. bindResponse then sets the publish dates and deadline, company name, job type, welcome
 * message, urgent mark and new icon, and hides the mediation marks. Any of these views may be
 * missing, so steps on absent views are skipped.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.fragment.job.detail.HeaderContainer
import jp.co.solnevan.rikunabinext.presentation.view.ApplyWelcomeView
import jp.co.solnevan.rikunabinext.presentation.view.SugumenView
import jp.co.solnevan.rikunabinext.util.AbTestUtil.InterestedJobList
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 詳細画面のヘッダ表示
 */
class JobDetailHeaderPresenter(containerView: HeaderContainer) {

    /**
     * Built once per presenter; the view references it holds are fixed at construction.
     */
    val viewHolder = ViewHolder(containerView)

    /**
     * Within the same container, the header elements are shown and the cassette elements hidden.
     */
    init {
        viewHolder.cassetteElements?.visibility = View.GONE
        viewHolder.headerElements?.visibility = View.VISIBLE
    }

    /**
     * レスポンスからViewにパラメータを設定
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindResponse(
        context: Context,
        response: JobDetailResponse,
        doClickApplyWelcome: (messageOrCategory: String) -> Unit,
        doClickSugumenHint: () -> Unit
    ) {


        // The date block runs only when postDate, postStr, dateDeadline and endDateAlert all
        // exist; if any of them is missing, none of the date views are touched.
        viewHolder.postDate?.let { postDate ->

            // 公開日
            if (viewHolder.postStr == null || viewHolder.dateDeadline == null) return@let

            // 掲載終了アラートは非表示にする
            viewHolder.endDateAlert?.let { endDateAlert ->
                endDateAlert.visibility = View.GONE
                with(response.title) {
                    // Example: when only publishEndDate is set, the else branch still runs, so the
                    // dates and the deadline are shown.
                    if (publishStrtDate == null && publishEndDate == null) {
                        // 公開開始日と公開終了日両方とも未設定の場合
                        viewHolder.dateDeadline.visibility = View.GONE
                        // INVISIBLE, unlike GONE, keeps the post date's space in the layout.
                        postDate.visibility = View.INVISIBLE

                    } else {
                        // どちらか一方でも設定されているとき
                        viewHolder.dateDeadline.visibility = View.VISIBLE
                        viewHolder.postStr.visibility = View.VISIBLE
                        postDate.visibility = View.VISIBLE
                        postDate.text = buildPubDateString()

                        // 掲載残り日数の使用有無は新着お気に入りのABテスト定数に委譲
                        val enabledDetailDeadlineDate =
                            !InterestedJobList.isDetailLimitDeadline(context)

                        // Remaining days are passed as enabled only when isDetailLimitDeadline
                        // returns false. The deadline views passed here may be null.
                        MastersUtil.setDeadlineView(
                            context,
                            publishEndDate,
                            viewHolder.deadlineAfterDay,
                            viewHolder.deadlineType,
                            viewHolder.deadlineDays,
                            viewHolder.deadlineDaysText,
                            viewHolder.dateDeadline,
                            enabledDetailDeadlineDate
                        )
                    }
                }
            }
        }

        // 会社名
        viewHolder.companyName?.text = response.title.getOfficialCompanyName()

        // 職種
        viewHolder.settingName?.text = response.title.buildJobTypeString()

        // 一言メッセージ
        viewHolder.applyWelcome?.let { applyWelcome ->
            val isEnabledMessage = !TextUtils.isEmpty(response.shortMessage)
            // The message icon is enabled only for a non-empty shortMessage; a click forwards the
            // view's string to doClickApplyWelcome.
            applyWelcome.setEnabledMessageIcon(isEnabledMessage)
            applyWelcome.setOnClickMessageIconListener {
                doClickApplyWelcome(it)
            }
            // The category code and the short message are both handed to the view, which decides
            // what to show.
            applyWelcome.showByCategory(
                response.applicationWelcomeCategoryCode,
                response.shortMessage
            )
            applyWelcome.visibility = applyWelcome.visibility
        }

        // 至急マーク
        viewHolder.sugumen?.let { sugumen ->
            val newVisibility = if (response.isSugumen) {
                sugumen.setOnHintIconClickistener { doClickSugumenHint() }
                View.VISIBLE
            } else {
                // Passing null drops any hint listener set by an earlier bind.
                sugumen.setOnHintIconClickistener(null)
                View.GONE
            }
            sugumen.visibility = newVisibility
        }

        // NEW ICON
        val newVisibility = if (response.title.newArrival) View.VISIBLE else View.GONE
        // The visibility is computed even when newIcon is absent and applied only if the view
        // exists.
        viewHolder.newIcon?.let { newIcon ->
            newIcon.visibility = newVisibility
        }

        // 仲介求人のマークは表示しない
        viewHolder.mediationIcon?.visibility = View.GONE
        // Both mediation marks are always hidden here, whatever the response contains.
        viewHolder.mediationWhat?.visibility = View.GONE

    }

    /**
     * ヘッダエリアのViewHolderを作成
     * @param container 親となる要素を含むコンテナ
     */
    class ViewHolder(container: HeaderContainer) {

        // この下にある各viewはnullとなることがある
        val cassetteElements: View? = container.findViewById(R.id.rcm_cassette_elements)
        val headerElements: View? = container.findViewById(R.id.rcm_header_elements)
        /**
         * The user can select the text of the post date and the end-date alert.
         */
        val postDate: TextView? = container.findViewById<TextView>(R.id.rcm_post_date)?.apply {
            setTextIsSelectable(true)
        }
        val endDateAlert: TextView? = container.findViewById<TextView>(R.id.rcm_end_date_alert)?.apply {
            setTextIsSelectable(true)
        }
        val companyName: TextView? = container.findViewById<TextView>(R.id.rcm_company_name)?.apply {
            // setLines(0) sets both line limits to 0; the next line lifts maxLines to unlimited,
            // so the company name wraps over as many lines as it needs.
            setLines(0)
            maxLines = Integer.MAX_VALUE
            setTextIsSelectable(true)
            setSingleLine(false)
        }
        val settingName: TextView? = container.findViewById<TextView>(R.id.rcm_setting_name)?.apply {
            setLines(0)
            maxLines = Integer.MAX_VALUE
            // minLines is also reset to 0, so the job type has no minimum height.
            minLines = 0
            setTextIsSelectable(true)
            setSingleLine(false)
        }
        /**
         * Declared without a type, these hold findViewById's platform type; bindResponse still
         * treats them as possibly null.
         */
        val newIcon = container.findViewById<View>(R.id.rcm_new_icon)
        val applyWelcome = container.findViewById<ApplyWelcomeView>(R.id.rcm_apply_welcome)
        /**
         * Starts invisible until bindResponse sets it to VISIBLE or GONE.
         */
        val sugumen: SugumenView? = container.findViewById<SugumenView>(R.id.rcm_sugumen)?.apply {
            visibility = View.INVISIBLE
        }
        val dateDeadline = container.findViewById<View>(R.id.rcm_date_deadline)
        val deadlineAfterDay = container.findViewById<View>(R.id.rcm_deadline_after_day)

        val deadlineDays = container.findViewById<TextView>(R.id.rcm_deadline_days)
        val deadlineDaysText = container.findViewById<TextView>(R.id.rcm_deadline_days_text)
        val deadlineType = container.findViewById<TextView>(R.id.rcm_deadline_type)
        val postStr = container.findViewById<TextView>(R.id.rcm_post_str)

        // 仲介求人のマーク
        val mediationIcon = container.findViewById<View>(R.id.rcm_header_mediation_icon)
        val mediationWhat = container.findViewById<View>(R.id.rcm_header_mediation_what)

    }

}
