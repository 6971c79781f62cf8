/*
 * Holds the career support menu state that AttachFragmentObserver updates: the loading flag, view
 * holder, URL and use case. Calls to MenuCareerSupportEventDelegate are forwarded to delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.careersupport

import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.domain.usecase.menu.EldeRaServiceUseCase

class MenuCareerSupportPresenter(
    val delegate: MenuCareerSupportEventDelegate
) : MenuCareerSupportEventDelegate by delegate {
    var isLoading: Boolean = false
    /**
     * Must be set before showFallbackLink or any status update reads it; otherwise access throws.
     */
    lateinit var holder: ViewHolder
    var eldeRaServiceUseCase: EldeRaServiceUseCase? = null
    var url: String = ""

    /**
     * Hides the layout, shows the job change service text and points url at NAVI_TEKI_URL. The
     * failure branch of AttachFragmentObserver does the same steps inline.
     */
    fun showFallbackLink() {
        holder.lindaTextLayout.visibility = View.GONE
        holder.jobChangeServiceText.visibility = View.VISIBLE
        url = WebApiConstants.URLS.NAVI_TEKI_URL
    }

    class ViewHolder(view: View) {
        val jobChangeServiceLayout: View =
            view.findViewById(R.id.menu_item_job_change_service)
        val lindaTextLayout =
            view.findViewById<View>(R.id.menu_item_top_linda_text_view)
        val jobChangeServiceText =
            view.findViewById<TextView>(R.id.menu_item_job_change_service_text)
        val appropriateJobDiagnosisLayout: View =
            view.findViewById(R.id.menu_item_appropriate_job_diagnosis)
    }
}
