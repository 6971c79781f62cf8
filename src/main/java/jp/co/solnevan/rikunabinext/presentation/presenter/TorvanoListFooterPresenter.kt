/*
 * Drives the resume input status footer of a ListView. bindFooter reuses the existing footer or
 * inflates and adds one, then captures its views in holder. updateStatus binds resume data into
 * the status view and shows or hides the footer according to the status. The class implements
 * TorvanoListFooterEventDelegate by forwarding to delegate, and bindFooter must run before
 * updateStatus because holder is lateinit.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.view.View
import android.widget.ListView
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.view.ResumeInputStatusView

class TorvanoListFooterPresenter(private val delegate: TorvanoListFooterEventDelegate) :
        TorvanoListFooterEventDelegate by delegate {

    /**
     * キニナルリストフッター用のholderクラスです。
     */
    class ViewHolder(footerView: View) {
        /**
         * Each view is nullable because the layout may lack the id; every use goes through a safe
         * call.
         */
        val titleView: View? =
                footerView.findViewById(R.id.torvanoRisFooterTitle)
        val statusView: ResumeInputStatusView? =
                footerView.findViewById(R.id.torvanoRisFooterView)
        val spaceView: View? =
                footerView.findViewById(R.id.torvanoSpaceFooterView)
    }

    private lateinit var holder: ViewHolder

    /**
     * キニナルリストフッターを設定する。
     * フッターViewがセットされていない場合は、新しくViewをセットします。
     * @param listView 対象とするListView
     */
    fun bindFooter(listView: ListView) {
        // Finding the footer by id first keeps repeated binds from adding a second footer; a new
        // one is added as unselectable with no data.
        val footerView = listView.findViewById<View>(R.id.torvanoListFooter) ?: View.inflate(listView.context, R.layout.footer_torvano_list, null).also { value ->
            value.findViewById<TextView>(R.id.risDescription)?.setText(R.string.resume_input_status_description_torvano_footer)
            listView.addFooterView(value, null, false)
        }

        // 空白Viewは恒常的にフッターには非表示
        footerView.findViewById<View>(R.id.search_refine_common_footer_navigation_space)?.visibility = View.GONE

        // Rebuilt on each bind, so holder always points at the current footer's views.
        holder = ViewHolder(footerView)
    }

    /**
     * レジュメ入力ステータスを元に値を設定する。
     * @param status ResumeStatus
     */
    fun updateStatus(status: ResumeInputStatusUseCase.Status) {
        // Only CanVisible and Error carry data to bind; NotLogin, NotRegistered and NeedGone just
        // hide the footer.
        when (status) {
            is ResumeInputStatusUseCase.Status.CanVisible -> {
                bindResumeView(status.resumeDataInfo, status.hopeCondition)
                // The != false test treats a missing status view (null) like all sections hidden,
                // so the footer is hidden in both cases.
                if (holder.statusView?.isAllHidden() != false) {
                    hideFooter()
                } else {
                    showFooter()
                }
            }
            is ResumeInputStatusUseCase.Status.Error -> {
                bindResumeView(status.resumeDataInfo, status.hopeCondition)
                if (holder.statusView?.isAllHidden() != false) {
                    hideFooter()
                } else {
                    showFooter()
                }
            }
            is ResumeInputStatusUseCase.Status.NotLogin -> hideFooter()
            is ResumeInputStatusUseCase.Status.NotRegistered -> hideFooter()
            is ResumeInputStatusUseCase.Status.NeedGone -> hideFooter()
        }
    }

    /**
     *  レジュメデータをセットする。
     * @param resumeDataInfo 登録ステータスデータ
     * @param hopeCondition 希望条件データ
     */
    private fun bindResumeView(resumeDataInfo: ResumeDataInfo?, hopeCondition: ResumeHopeCondition?) = holder.statusView?.run {
        // Each section's tap selects its ResumeType only while canLoadMore() is true.
        bindWorkHistory(resumeDataInfo) {
            if (canLoadMore()) onResumeTypeSelected(ResumeType.CONFIRM_WORK_HISTORY)
        }

        bindElqSection(resumeDataInfo) {
            if (canLoadMore()) onResumeTypeSelected(ResumeType.CONFIRM_ELQ)
        }

        bindHopeCondition(hopeCondition) {
            if (canLoadMore()) onResumeTypeSelected(ResumeType.CONFIRM_HOPE_CONDITION)
        }
    }

    /**
     * フッターを表示します。
     */
    private fun showFooter() {
        holder.titleView?.visibility = View.VISIBLE
        holder.statusView?.visibility = View.VISIBLE
        // The spacer stays INVISIBLE in both states, keeping its layout space without drawing.
        holder.spaceView?.visibility = View.INVISIBLE
    }

    /**
     * フッターを非表示にします。
     */
    private fun hideFooter() {
        holder.titleView?.visibility = View.GONE
        holder.statusView?.visibility = View.GONE
        holder.spaceView?.visibility = View.INVISIBLE
    }
}
