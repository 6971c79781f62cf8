/*
 * Shows a full-screen dialog for a support service and sends the apply request when the user
 * agrees. onActivityCreated stretches the dialog to the screen width and to the height below the
 * visible frame's top. onViewCreated builds the presenter and binds seven views to it by index,
 * and the inner delegate acts on the presenter's events. currentDialog, presenter and applyTask
 * are public because EldeRaSupportServiceApplyCallback reads and clears them. isUpdatedDate
 * survives recreation through Icepick, so onResume enqueues the update-date job once per
 * saved-state lifetime.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import icepick.Icepick
import icepick.State

import java.security.SecureRandom

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_1230.EldeRaSupportServiceApplyRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_1230.EldeRaSupportServiceApplyResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.EldeRaSupportServiceApplyParser
import jp.co.solnevan.rikunabinext.presentation.presenter.home.EldeRaSupportServiceDialogEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.home.EldeRaSupportServiceDialogPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents.CAREER_CHANGE_SUPPORT_SERVICE_DIALOG
import jp.co.solnevan.rikunabinext.util.log.SCLog

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import unnamed.PresenterClickListener

open class EldeRaSupportServiceFragment : DialogFragment() {

    /**
     * Cached in onActivityCreated. The delegate and the apply callback dismiss the dialog through
     * this field with !!.
     */
    var currentDialog: Dialog? = null

    var presenter: EldeRaSupportServiceDialogPresenter? = null

    /**
     * Assigned after the request starts, cleared by the callback's hideLoading, and cancelled in
     * onDestroy if still set.
     */
    var applyTask: WebApiTask<EldeRaSupportServiceApplyResponse>? = null

    /**
     * Written in onSaveInstanceState and read back in onCreate through Icepick.
     */
    @State
    var isUpdatedDate: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        currentDialog = dialog
        // With no dialog there is no window to size, so the layout code is skipped.
        if (currentDialog == null) {
            return
        }

        val window = currentDialog!!.window
        val activity = activity
        if (window == null || activity == null) {
            return
        }

        // The attributes are edited and then assigned back to the window, which is what applies
        // the new size.
        val params = window.attributes
        val dm = resources.displayMetrics

        window.setBackgroundDrawableResource(android.R.color.transparent)

        // 親Windowの表示領域を取得
        val parentWindow = activity.window ?: return
        val rect = Rect()
        parentWindow.decorView.getWindowVisibleDisplayFrame(rect)

        // ダイアログを画面幅と表示領域上端を除いた高さに合わせる
        parentWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // The height is measured from the top of the visible frame: for example, heightPixels 2000
        // with rect.top 80 gives a dialog 1920 pixels tall.
        val width = dm.widthPixels
        val height = dm.heightPixels - rect.top

        params.width = width
        params.height = height
        window.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Android only accepts requestFeature before the window has content. This is why it is
        // done here, before the view is attached.
        val d = super.onCreateDialog(savedInstanceState)
        val w = d.window
        SCLog.i(activity, CAREER_CHANGE_SUPPORT_SERVICE_DIALOG.gui3rdDialog)
        if (w != null) {
            w.requestFeature(Window.FEATURE_NO_TITLE)
            w.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.career_change_support_dialog, container)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels a request still in progress. Finished requests have already cleared applyTask
        // through the callback.
        MastersUtil.cancelWebApiTask(applyTask)
        applyTask = null
    }

    override fun onResume() {
        super.onResume()

        // The flag is set even when context is null, in which case the job is skipped and not
        // retried.
        if (!isUpdatedDate) {
            isUpdatedDate = true
            val context = context

            if (context != null) {
                AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, JobComponent.EldeRaSupportServiceUpdateDate)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before super, matching the restore in onCreate.
        Icepick.saveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, the presenter and click handlers are never set up.
        if (context == null) {
            return
        }

        val presenter = EldeRaSupportServiceDialogPresenter(EldeRaSupportServiceDialogEvents())
        this.presenter = presenter

        val viewHolder = EldeRaSupportServiceDialogPresenter.ViewHolder(view)
        presenter.viewHolder = viewHolder

        // クリックをプレゼンターに通知する
        viewHolder.text1Link.setOnClickListener(PresenterClickListener(0, presenter))
        // Each view gets a distinct index from 0 to 6 paired with the same presenter. The index is
        // the only thing that tells these listeners apart.
        viewHolder.text3Link.setOnClickListener(PresenterClickListener(1, presenter))
        viewHolder.serviceTermsLink.setOnClickListener(PresenterClickListener(2, presenter))
        viewHolder.privacyPolicyLink.setOnClickListener(PresenterClickListener(3, presenter))
        viewHolder.privacyPolicyNoticeRevisionLink.setOnClickListener(PresenterClickListener(4, presenter))
        viewHolder.closeView.setOnClickListener(PresenterClickListener(5, presenter))
        viewHolder.button.setOnClickListener(PresenterClickListener(6, presenter))
    }

    companion object {
        const val defaultRequestCode = 0
    }

    /**
     * An inner class, so the handlers can reach the fragment's activity, context, presenter and
     * dialog.
     */
    inner class EldeRaSupportServiceDialogEvents : EldeRaSupportServiceDialogEventDelegate {

        /**
         * Does nothing once the fragment has no activity.
         */
        override fun onServiceSelected(service: String) {
            val activity = activity ?: return
            AbTestUtil.SearchResultHopeRegister.openUrlWithChooser(activity, service)
        }

        /**
         * Logs the close event and dismisses the dialog without sending any request.
         */
        override fun onConfirmed() {
            val context = context ?: return
            SCLog.i(context, CAREER_CHANGE_SUPPORT_SERVICE_DIALOG.gui3rdDialogClose)
            currentDialog!!.dismiss()
        }

        /**
         * Logs the agree event, shows the progress bar and sends the apply request. The callback's
         * hideLoading hides the progress bar again on success, error or cancel.
         */
        override fun onCloseRequested() {
            val context = context ?: return
            SCLog.i(context, CAREER_CHANGE_SUPPORT_SERVICE_DIALOG.gui3rdDialogAgree)
            presenter!!.viewHolder!!.progressBar.visibility = View.VISIBLE

            val fragment = this@EldeRaSupportServiceFragment
            val applyContext = fragment.context
            if (applyContext != null) {
                // The token is null when no member is stored.
                val accessToken = MemberDao(applyContext).getMember()?.token
                val callback = EldeRaSupportServiceApplyCallback(fragment, applyContext)

                val request = EldeRaSupportServiceApplyRequest()
                request.accessToken = accessToken
                request.rcgnzMediaCd = "858"
                // The request is serialized to JSON and posted with the given content type.
                // EldeRaSupportServiceApplyParser builds the response passed to the callback.
                val task = WebApiTask(
                        WebApiConstants.URLS.CAREER_CHANGE_SUPPORT_SERVICE_APPLY,
                        EldeRaSupportServiceApplyParser(),
                        request.toJson(),
                        "application/json"
                )

                // トランザクションIDは "RNNand-" に英数字16桁のランダム文字列を付けたもの
                val random = SecureRandom()
                // SecureRandom picks 16 indices from 0 to 35 over digits and uppercase letters, so
                // the ID is always 7 + 16 = 23 characters long.
                val randomChars = StringBuilder(16)
                for (i in 0 until 16) {
                    randomChars.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
                }
                val transactionId = "RNNand-$randomChars"

                task.requestBuilder.header("TRANSACTION-ID", transactionId)
                task.requestBuilder.header("Content-Type", "application/json")
                task.execute(callback)
                // Stored so onDestroy can cancel the request while it is still running.
                fragment.applyTask = task
            }
        }
    }
}
