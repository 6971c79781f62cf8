/*
 * Shows the work-history checks of an applied resume as a list and logs a page view for that
 * screen. The presenter comes from the parent fragment's ViewModel scope in onCreate and must
 * already exist when onCreateView reads entryResume. Page views are triggered by onLoadingChanged.
 * If the fragment is not resumed at that moment, pendingScreenTrack defers the tracking until
 * onResume.
 */
package jp.co.solnevan.rikunabinext.fragment.history.resume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.karte.android.KarteApp
import io.karte.android.tracking.ViewEvent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryResumeScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeWorkHistoryCheckAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents.ENTRY_RESUME
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * 応募済みレジュメ画面の職歴チェックを表示するフラグメント
 */

class EntryResumeWorkHistoryCheckFragment : Fragment(), EntryResumeFragmentInterface {
    /**
     * 画面用プレゼンター
     */
    lateinit var screenPresenter: EntryResumeScreenPresenter
    //再開前に呼ばれた場合に、onResumeが呼ばれた後に改めて計測を行う
    var pendingScreenTrack: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //画面用プレゼンターを親フラグメントのスコープで取得する
        parentFragment?.let {
            // Scoping to the parent gives this fragment the same presenter instance the parent
            // holds. The fragment must therefore sit inside a parent fragment, or screenPresenter
            // is never assigned before onCreateView reads it.
            screenPresenter = ViewModelProvider(it).get(EntryResumeScreenPresenter::class.java)
        }
    }

    /**
     * 職歴チェックの一覧を表示するViewを生成する
     * @return 生成されたView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.entry_resume_work_history_check_fragment, container, false)

        val list = view.findViewById<RecyclerView>(R.id.apply_resume_work_history_check_fragment_recycler_list)

        //職歴チェックの開示リストを取得する
        val entryResume = screenPresenter.entryResume
        val context = view.context
        list.layoutManager = LinearLayoutManager(context)
        // The adapter is built from the workHistoryChecks list that the presenter holds when the
        // view is created.
        val adapter = EntryResumeWorkHistoryCheckAdapter(entryResume.workHistoryChecks)
        list.adapter = adapter

        return view
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before tracking, so one deferred request produces one page view.
        if (pendingScreenTrack) {
            pendingScreenTrack = false
            trackOtherScreen()
        }
    }


    /**
     * isLoading is not inspected, so both the start and the end of loading trigger tracking.
     * Several calls made while the fragment is not resumed collapse into a single page view at the
     * next onResume.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        if (!isResumed) {
            pendingScreenTrack = true
            return
        }
        trackOtherScreen()
    }

    /**
     * Reports the same screen to three sinks: SCLog, the push-permission page view and a Karte
     * ViewEvent. The Karte step is skipped when o.e is null. The method is only reached while the
     * fragment is resumed, so requireContext has a context.
     */
    fun trackOtherScreen() {
        SCLog.i(context, ENTRY_RESUME.entryResumeAp803PageView)
        SPUtil.PushPermission.sendPageView(requireContext(), ALUtil.PAGE.ENTRY_RESUME_EXP_CHECK)
        val event = ViewEvent("ViewOther", null, "他の画面", null)
        KarteApp.o.e?.b(event, null, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
