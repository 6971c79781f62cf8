/*
 * Shows a screen where the user picks a message template, adds dates through a separate activity,
 * and returns the composed text to the calling activity. onCreate builds a chain that runs
 * GetMemberInfo and then GetTemplate. Each finished task fills a component of the Presenter's
 * ViewHolder, and the submit button replaces the progress view once the chain finishes or fails.
 * The Presenter is built from the fragment's view and owns the ViewHolder, the two list components
 * and the leave-confirmation dialog. PresenterInterface routes clicks back into the fragment.
 * Adapter contents, the selection, the full name, the date cache and the scroll state are saved to
 * the instance-state bundle and restored from it under fixed keys.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.template

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import io.karte.android.KarteApp
import io.karte.android.tracking.TrackingService
import io.karte.android.tracking.ViewEvent

import java.util.Date

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.message.send.MessageInputDateTimeActivity
import jp.co.solnevan.rikunabinext.activity.message.send.MessageInputTemplateActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0030.MemberInfoResponse
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetMemberInfo
import jp.co.solnevan.rikunabinext.util.chain.api.GetTemplate
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import org.parceler.Parcels

class InputTemplateFragment : BaseParentFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** 起動時のAPI呼び出し用 */
    private lateinit var chainCallApiManager: ChainCallApiManager
    /**
     * Created together with chainCallApiManager in onCreate, and only when the manager is not yet
     * initialized, so both objects live as long as this fragment instance.
     */
    private lateinit var chainCallApiCallback: ChainCallApiCallback

    /**
     * Assigned in onCreateView and otherwise built lazily by getPresenter. Every caller goes
     * through getPresenter and does nothing when it returns null.
     */
    private var presenter: Presenter? = null

    /**
     * Lets the Presenter and ViewHolder, which are nested classes rather than inner ones, reach
     * the fragment's activity and its actions.
     */
    private val presenterInterface = object : PresenterInterface {
        override fun getFragment(): InputTemplateFragment {
            return this@InputTemplateFragment
        }

        override fun openDateTimeInput() {
            // The tap guard blocks further touches while the date-time activity opens.
            // onVisibilityUpdated hides it again.
            getPresenter()?.setTapGuardVisible(true)
            SCLog.i(context, SCEvents.MESSAGE.TEMPLATE.templateAddScheduleAction)

            with(baseActivity) {
                val intent = Intent(this, MessageInputDateTimeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                // REORDER_TO_FRONT brings an existing MessageInputDateTimeActivity forward instead
                // of stacking a second one.
                startActivityForResult(intent, 140)
                overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
            }
        }

        override fun submitTemplate() {
            getPresenter()?.let {
                // The guard stays up until the activity finishes, so a second tap cannot submit
                // twice.
                it.setTapGuardVisible(true)

                val bundle = Bundle().apply {
                    // The template number is one-based: a selectedPosition of 0 is tracked as 1,
                    // and 2 as 3.
                    putInt(
                        "template_no",
                        it.viewHolder.templateListComponent.adapter.selectedPosition + 1
                    )
                }
                val tracker: BaseEventTracker = SCEvents.MESSAGE.TEMPLATE.templateToReplyMessageFormAction
                // Tracking is wrapped so that a failure cannot stop the result from being set and
                // the activity from finishing.
                try {
                    context?.let { tracker.track(it, bundle) }
                } catch (e: Exception) {
                    // 計測の失敗は無視する
                }

                // Only rows with output are kept (not the date input row), each with its section
                // separators. Newlines are then turned into a literal backslash-n and double quotes
                // are escaped. reduce throws if no row has output.
                Intent().let { intent ->
                    val messageSchedule = it.viewHolder.templateComponent.adapter.items
                        .asSequence()
                        .filter(OutputFlagSelector)
                        .map(OutputTextSelector)
                        .reduce { acc, s -> acc + s }
                        .replace("\n", "\\n")
                        .replace("\"", "\\\"")

                    // For example, joined text containing a newline followed by "b" in quotes
                    // becomes a literal backslash-n and then \"b\". The result is wrapped with
                    // Parcels under KEY_ACTIVITY_RESULTS for the caller to unwrap.
                    intent.putExtra(
                        "KEY_ACTIVITY_RESULTS",
                        Parcels.wrap(MessageInputTemplateActivity.ActivityResult(messageSchedule))
                    )
                    // setResult must run before finish for RESULT_OK and the extras to reach the
                    // caller.
                    baseActivity.setResult(Activity.RESULT_OK, intent)
                    baseActivity.finish()
                }
            }
        }

        override fun onLeaveDialogResult(which: Int, exit: () -> Unit) {
            // Only the positive button runs exit. Either button then falls through to dismiss the
            // stored dialog and clear the reference, so a later openLeaveWarningDialog starts with
            // none.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                exit()
            }

            getPresenter()?.let { p ->
                p.leaveDialog?.let {
                    AbTestUtil.SearchResultHopeRegister.cancelDialogSafely(it)
                    p.leaveDialog = null
                }
            }
        }

        override fun onClose() {
            // The close icon and the back key both end up in onLeave, so both get the same
            // confirmation rule.
            onLeave()
        }
    }

    override fun onVisibilityUpdated(isVisible: Boolean) {
        super.onVisibilityUpdated(isVisible)

        // メッセージ作成時に、画面情報を送信
        SCLog.i(context, SCEvents.MESSAGE.TEMPLATE.templatePage)

        getPresenter()?.let {
            // Clears any tap guard left up by openDateTimeInput or submitTemplate when the
            // fragment's visibility is updated.
            it.setTapGuardVisible(false)

            // テンプレートリストまたは氏名が未取得の場合に再取得
            if (it.viewHolder.templateListComponent.adapter.itemCount == 0 || it.viewHolder.templateComponent.fullName == null) {
                // isCanceled is cleared and every task is reset before start, so tasks stopped in
                // onPause or already finished run again. Both tasks rerun even when only one of
                // the two values is missing.
                chainCallApiManager.let { chain ->
                    chain.isCanceled = false
                    chain.tasks.forEach { task -> task.reset() }
                    chain.start()
                }
            }
        }

        // KARTEに画面表示イベントを送信
        val event = ViewEvent("ViewOther", null, "他の画面", null)
        val trackingService: TrackingService? = KarteApp.o.e
        trackingService?.b(event, null, null)
    }

    /**
     * Called when the chain finishes or a task fails. It does nothing while there is no presenter.
     */
    private fun showSubmitButton() {
        getPresenter()?.viewHolder?.let {
            it.progressLayout.visibility = View.GONE
            it.submitButton.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the Presenter from the fragment's current view on first use. It returns null while no
     * presenter is set and there is no view.
     */
    private fun getPresenter(): Presenter? {
        if (presenter == null) {
            presenter = view?.let { Presenter(it, presenterInterface) }
        }
        return presenter
    }

    /**
     * The leave lambda ends with Unit so it fits the () -> Unit type that openLeaveWarningDialog
     * expects. If any template row passes HasDateFilter, the user must confirm first. If there is
     * no presenter, the elvis branch leaves at once.
     */
    private fun onLeave() {
        val leave = {
            SCLog.i(context, SCEvents.MESSAGE.TEMPLATE.templateCloseAction)
            baseActivity.finish()
            Unit
        }

        getPresenter()?.let { p ->
            val hasDate = p.viewHolder.templateComponent.adapter.items
                .asSequence().filter(HasDateFilter).toList().isNotEmpty()
            if (!hasDate) {
                leave()
                return
            }

            // openLeaveWarningDialog returns Unit, which is non-null, so the elvis leave() does
            // not also run on this path.
            p.openLeaveWarningDialog { leave() }
        } ?: leave()
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //           ライフサイクル
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API呼び出しはChain処理で順に実行する
        if (!::chainCallApiManager.isInitialized) {
            // Tasks run in list order: member info first, then templates. context!! throws if the
            // fragment is not attached yet.
            chainCallApiCallback = ChainCallApiCallback()
            chainCallApiManager = ChainCallApiManager(
                chainCallApiCallback,
                arrayListOf(
                    GetMemberInfo(context!!),
                    GetTemplate()
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // コンテナのContextでレイアウトを生成
        val themedInflater = LayoutInflater.from(container!!.context)
        val view = themedInflater.inflate(R.layout.input_template, container, false)

        // Replaces any earlier Presenter with one bound to the new view, so callbacks never touch
        // views from a previous onCreateView.
        presenter = Presenter(view, presenterInterface)
        getPresenter()!!.let { p ->
            p.viewHolder.templateListComponent.also {
                // Restoration runs only on recreation. Every key read here must match one written
                // in onSaveInstanceState.
                if (savedInstanceState != null) {
                    with(it.adapter) {
                        val insertable = items

                        insertable.run {
                            clear()
                            // The adapter's existing list is cleared and refilled in place rather
                            // than replaced.
                            addAll(Parcels.unwrap(savedInstanceState.getParcelable("HorizontalAdapter:list")))
                        }

                        // The selection is restored after the items so it indexes into the
                        // restored list.
                        selectedPosition = savedInstanceState.getInt("HorizontalAdapter:selectedIndex")
                    }

                    it.recyclerView.layoutManager?.let { lm ->
                        lm.onRestoreInstanceState(savedInstanceState.getParcelable("HorizontalComponent:LayoutManager"))
                    }
                }
            }

            p.viewHolder.templateComponent.also {
                if (savedInstanceState != null) {
                    with(it.adapter) {
                        val insertable = items

                        insertable.run {
                            clear()
                            addAll(Parcels.unwrap(savedInstanceState.getParcelable("TemplateAdapter:List")))
                        }
                    }

                    // A null full name is restored as null, and onVisibilityUpdated then refetches
                    // it.
                    it.fullName = Parcels.unwrap(savedInstanceState.getParcelable("TemplateComponent:FullName"))

                    // The cache key is written only when dateSet is non-empty, so it can be
                    // absent. toSet drops duplicate timestamps, so the longs 1000 and 1000 become
                    // a single Date.
                    if (savedInstanceState.containsKey("TemplateComponent:Cache")) {
                        val list = it.dateSet
                        list.clear()

                        val ary = savedInstanceState.getLongArray("TemplateComponent:Cache")
                        ary?.let { cache ->
                            list.addAll(cache.map { date -> Date(date) }.toSet())
                        }
                    }

                    // Scroll state is applied after the template rows are refilled.
                    it.recyclerView.layoutManager?.let { lm ->
                        lm.onRestoreInstanceState(savedInstanceState.getParcelable("TemplateComponent:LayoutManager"))
                    }
                }
            }
        }

        // 戻るボタン押下時は離脱確認を行う
        baseActivity.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            // Only the ACTION_UP of back is consumed and starts onLeave. Its ACTION_DOWN and all
            // other keys return false, so the activity handles them as usual.
            override fun onKeyEvent(event: KeyEvent): Boolean {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (event.action == KeyEvent.ACTION_UP) {
                            onLeave()
                            return true
                        }
                    }
                }

                return false
            }
        }

        return view
    }

    override fun onPause() {
        // Stops the API chain while paused. onVisibilityUpdated restarts it if templates or the
        // name are still missing.
        chainCallApiManager.stop()

        super.onPause()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Without a presenter nothing is saved here.
        getPresenter()?.let {
            it.viewHolder.templateListComponent.also { list ->
                list.adapter.also { adapter ->
                    bundle.putParcelable("HorizontalAdapter:list", Parcels.wrap(adapter.items))
                    bundle.putInt("HorizontalAdapter:selectedIndex", adapter.selectedPosition)

                    val lm = list.recyclerView.layoutManager
                    // A layout manager that is absent stores null under this key.
                    bundle.putParcelable("HorizontalComponent:LayoutManager", lm?.onSaveInstanceState())
                }
            }

            it.viewHolder.templateComponent.also { temp ->
                bundle.putParcelable("TemplateAdapter:List", Parcels.wrap(temp.adapter.items))
                bundle.putParcelable("TemplateComponent:FullName", Parcels.wrap(temp.fullName))

                if (temp.dateSet.isNotEmpty()) {
                    // Dates are stored as epoch milliseconds and rebuilt with Date(long) in
                    // onCreateView. For example, Date(1000).time saves 1000.
                    val ary = temp.dateSet.map { date -> date.time }.toLongArray()
                    bundle.putLongArray("TemplateComponent:Cache", ary)
                }

                val lm = temp.recyclerView.layoutManager
                bundle.putParcelable("TemplateComponent:LayoutManager", lm?.onSaveInstanceState())
            }
        }

        super.onSaveInstanceState(bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An inner class, so it can reach the fragment's presenter and chainCallApiManager.
     */
    inner class ChainCallApiCallback : ChainCallApiManager.Callback {

        //////////////////////////////////////////////////////////////////////////////////////////////
        //
        //           ChainCallApiCallback
        //
        //////////////////////////////////////////////////////////////////////////////////////////////
        override fun onTaskStart(task: CallApiTask<*>) {
            // Runs at each task start, so the progress view stays up across both tasks until
            // showSubmitButton is called.
            getPresenter()?.let {
                it.viewHolder.run {
                    progressLayout.visibility = View.VISIBLE
                    submitButton.visibility = View.GONE
                }
            }
        }

        /**
         * The result is force-unwrapped, so a task reported as finished must carry a result.
         */
        override fun onTaskFinish(task: CallApiTask<*>) {
            // タスク種別ごとに結果を反映
            if (task is GetMemberInfo) {
                // タスクから結果を取得
                val result: MemberInfoResponse = task.result!!

                getPresenter()?.let {
                    // FullNameDto takes firstName first and lastName second.
                    it.viewHolder.templateComponent.fullName = TemplateComponent.FullNameDto(
                        result.firstName,
                        result.lastName
                    )
                }
            } else if (task is GetTemplate) {
                val result: SendMessageInputTemplateDto = task.result!!

                getPresenter()?.let { p ->
                    with(p.viewHolder) {
                        val templates = result.contents

                        templateListComponent.adapter.also {
                            // Replaces the template type list completely on each fetch, so a
                            // refetch does not duplicate entries.
                            it.items.clear()
                            it.items.addAll(templates)
                            it.notifyDataSetChanged()
                        }

                        // 先頭のテンプレートを表示
                        templateComponent.setTemplate(templates.first())
                    }
                }
            }

            // 全項目終了時に表示
            if (chainCallApiManager.isFinished()) {
                // isFinished is checked after every task, so the submit button appears only after
                // the last task, GetTemplate, completes.
                showSubmitButton()
            }
        }

        /**
         * showError disables the submit button and shows the error layout. showSubmitButton then
         * puts that disabled button in place of the progress view.
         */
        override fun onTaskError(task: CallApiTask<*>) {
            // タスク種別ごとにエラーを表示
            if (task is GetMemberInfo) {
                getPresenter()?.let { p ->
                    p.showError(R.string.error_invalid_inner_member_info)
                }
            } else if (task is GetTemplate) {
                getPresenter()?.let { p ->
                    p.showError(R.string.noren_error_network)
                }
            }

            // リトライは未実装
            chainCallApiManager.stop()
            showSubmitButton()
        }
    }

    /**
     * The Presenter and ViewHolder use these callbacks to call back into the fragment.
     */
    interface PresenterInterface {
        fun getFragment(): InputTemplateFragment

        fun openDateTimeInput()

        fun submitTemplate()

        fun onLeaveDialogResult(which: Int, exit: () -> Unit)

        fun onClose()
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //           ViewHolder
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    class ViewHolder(
        view: View,
        presenterInterface: PresenterInterface,
        templateListInterface: TemplateListComponent.TemplateListInterface,
        templateInterface: TemplateComponent.TemplateInterface
    ) {
        val templateListComponent: TemplateListComponent
        val templateComponent: TemplateComponent
        val progressLayout: RelativeLayout
        val errorLayout: RelativeLayout
        val submitButton: Button
        val tapGuard: View

        /**
         * Each view is looked up once, and the submit and close clicks are wired to
         * PresenterInterface.
         */
        init {
            templateListComponent = TemplateListComponent(
                view.findViewById(R.id.input_template_type),
                templateListInterface
            )

            templateComponent = TemplateComponent(
                view.findViewById(R.id.input_template_message),
                templateInterface
            )

            progressLayout = view.findViewById(R.id.input_template_progress)
            errorLayout = view.findViewById(R.id.input_template_error)

            submitButton = view.findViewById<Button>(R.id.input_template_submit).also {
                it.setOnClickListener {
                    presenterInterface.submitTemplate()
                }
            }

            tapGuard = view.findViewById(R.id.input_template_tap_guard)

            // The close image is not kept as a field; only its click listener is attached.
            view.findViewById<ImageView>(R.id.input_template_close).also {
                it.setOnClickListener {
                    presenterInterface.onClose()
                }
            }
        }
    }

    /**
     * The two listener objects are declared before viewHolder because Kotlin runs property
     * initializers in declaration order, and ViewHolder receives both objects at construction.
     */
    class Presenter(view: View, private val presenterInterface: PresenterInterface) {

        private val templateListInterface = object : TemplateListComponent.TemplateListInterface {
            override fun onTemplateSelected(
                template: SendMessageInputTemplateDto.TemplateDto
            ) {
                // Showing a template chosen in the type list replaces what the message component
                // displays.
                viewHolder.templateComponent.setTemplate(template)
            }
        }

        private val templateInterface = object : TemplateComponent.TemplateInterface {
            override fun onInputClick() {
                presenterInterface.openDateTimeInput()
            }
        }

        val viewHolder: ViewHolder = ViewHolder(
            view,
            presenterInterface,
            templateListInterface,
            templateInterface
        )

        /**
         * At most one leave dialog is tracked. It is cleared after a button result and replaced
         * when the dialog is reopened.
         */
        var leaveDialog: AlertDialog? = null

        fun setTapGuardVisible(isVisible: Boolean) {
            viewHolder.tapGuard.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        /**
         * Shows the error bar on the fragment's activity and keeps the error layout visible with
         * submit disabled. Nothing in this class clears that state again.
         */
        fun showError(@StringRes messageRes: Int) {
            ErrorNorenBar.showMessageRes(presenterInterface.getFragment().baseActivity, messageRes)

            viewHolder.errorLayout.visibility = View.VISIBLE
            viewHolder.submitButton.isEnabled = false
        }

        fun openLeaveWarningDialog(leave: () -> Unit) {
            // Any dialog that is still tracked is cancelled first, so repeated back presses never
            // stack two dialogs.
            leaveDialog?.let {
                AbTestUtil.SearchResultHopeRegister.cancelDialogSafely(it)
                leaveDialog = null
            }

            presenterInterface.getFragment().baseActivity.let { fragmentActivity ->
                val listener = DialogInterface.OnClickListener { _, n ->
                    presenterInterface.onLeaveDialogResult(n, leave)
                }
                // Both buttons share one listener. onLeaveDialogResult uses the button code to
                // decide whether to run leave.
                leaveDialog =
                    AbTestUtil.SearchResultHopeRegister.createDialogWithListener(
                        fragmentActivity,
                        AlertDialog.Builder(fragmentActivity)
                            .setMessage(R.string.input_template_leave)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener)
                    ).apply {
                        AbTestUtil.SearchResultHopeRegister.showDialogSafely(this)
                    }
            }
        }
    }
}
