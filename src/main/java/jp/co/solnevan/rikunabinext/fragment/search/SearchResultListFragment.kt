/*
 * Shows a paged list of job results for a SearchCondition and sort read from the arguments.
 * onCreateView binds the views and presenters and shows either a hope-setting header or a
 * narrow-down button. onViewCreated then creates jobListPresenter and calls startSearch, which
 * resets the list and requests a page. Results arrive through the JobListEventDelegate callbacks,
 * and onScroll asks for more when the end of the list is shown. A condition returned from
 * NarrowDownActivity is stored back into the arguments, so later startSearch calls keep it.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.search.NarrowDownActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.HopeSettingHeaderPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchRegisterMemberContainerEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchRegisterMemberContainerPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchResultOverlayPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SeepHeaderPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchResultListAdapter
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 検索結果一覧。引数 "searchCondition" の条件で求人を検索し、"INIT_SELECTED_TAB" の並び順で
 * 50件ずつ読み込む。絞り込みは NarrowDownActivity で条件を編集し、結果の条件で検索し直す。
 */
open class SearchResultListFragment : CommonFragment(), JobListEventDelegate, AbsListView.OnScrollListener {

    companion object {
        /**
         * Request code for NarrowDownActivity; onActivityResult acts only on this code together
         * with RESULT_OK.
         */
        const val REQUEST_NARROW_DOWN = 254
    }

    /**
     * Shared by entry taps, which call tryTap, and onNarrowDownClick, which calls reset.
     */
    val tapGuard = MultipleTapGuard()

    /**
     * Starts as an empty SearchCondition until the argument or a narrow-down result replaces it.
     */
    var condition: SearchCondition = SearchCondition()

    /**
     * TOPIC unless the arguments carry a Sort under INIT_SELECTED_TAB.
     */
    var sort: SearchResultListHelper.Sort = SearchResultListHelper.Sort.TOPIC

    lateinit var jobListPresenter: JobListPresenter

    lateinit var overlayPresenter: SearchResultOverlayPresenter

    lateinit var registerPresenter: SearchRegisterMemberContainerPresenter

    lateinit var headerPresenter: SeepHeaderPresenter

    /**
     * Set in onCreateView; every use goes through a safe call.
     */
    var adapter: SearchResultListAdapter? = null

    lateinit var listView: ListView
    lateinit var emptyView: View
    lateinit var progressView: View
    lateinit var errorLayout: View
    lateinit var errorMessage: TextView

    override fun getInitialNavigationItem(): BottomNavigationFragment.Item = BottomNavigationFragment.Item.SEARCH

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.search_result_list_fragment, container, false)

        // A missing or wrongly typed argument keeps the default, because the as? cast gives null
        // for anything that is not a Sort.
        arguments?.let { args ->
            args.getParcelable<SearchCondition>("searchCondition")?.let { condition = it }
            (args.getSerializable("INIT_SELECTED_TAB") as? SearchResultListHelper.Sort)?.let { sort = it }
        }

        listView = view.findViewById(R.id.search_result_listview)
        emptyView = view.findViewById(R.id.search_result_empty)
        progressView = view.findViewById(R.id.search_result_progress)
        errorLayout = view.findViewById(R.id.common_error_linearlayout)
        errorMessage = view.findViewById(R.id.common_error_message_textview)

        val title = arguments?.getString("KEY_TITLE_VALUE")
        val titleView = view.findViewById<TextView>(R.id.search_result_title)
        titleView.text = title
        // The title row is hidden when the title is null or empty.
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE

        // 希望条件ヘッダーを出す画面では絞り込みもそのヘッダーから行う
        val hopeSettingHeader = view.findViewById<View>(R.id.hope_setting_header)
        val fragmentHeader = view.findViewById<View>(R.id.search_result_list_fragment_header)
        // Only an explicit true shows the hope-setting header; missing arguments or a missing key
        // fall back to the narrow-down button.
        if (arguments?.getBoolean("hope_setting_header") == true) {
            fragmentHeader.visibility = View.GONE
            // This presenter is not kept in a field. It gets the condition as read above, and
            // startSearch does not update it later.
            HopeSettingHeaderPresenter(this, hopeSettingHeader, condition, HopeSettingCallback(this))
        } else {
            hopeSettingHeader.visibility = View.GONE
            view.findViewById<View>(R.id.narrow_down_btn).setOnClickListener(NarrowDownClickListener(this))
        }

        // 条件ボタン(雇用形態・勤務地・年収・こだわり・職種)で選択画面を開く
        headerPresenter = SeepHeaderPresenter(view, condition)
        // The host activity is cast to AppCompatActivity; a host of another type throws
        // ClassCastException.
        headerPresenter.observeCallbacks(requireActivity() as AppCompatActivity, SearchHeaderObserver(this))

        // Starts empty; onSearchResultLoaded appends entries one page at a time.
        adapter = SearchResultListAdapter(baseActivity, ArrayList(), ItemEvent(), false)
        listView.adapter = adapter
        // The fragment is its own scroll listener, which drives paging through onScroll.
        listView.setOnScrollListener(this)

        // 未ログインの会員登録・ログイン案内
        registerPresenter = SearchRegisterMemberContainerPresenter(RegisterEvents())
        registerPresenter.bindView(view, true)

        overlayPresenter = SearchResultOverlayPresenter(this)
        // Each flag is false when arguments are null.
        overlayPresenter.updateShowFlag(
            arguments?.getBoolean("isEnableHopeRegisterAb@SearchResultListFragment") ?: false,
            arguments?.getBoolean("hope_setting_header") ?: false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jobListPresenter = JobListPresenter(this)
        // jobListPresenter is created here and not in onCreateView, so startSearch must not run
        // before onViewCreated.
        jobListPresenter.attachFragment(this)
        startSearch()
    }

    /** 条件と並び順を設定し直して1ページ目から読み込む */
    fun startSearch() {
        // Reads the argument again on each call, so a condition stored by onActivityResult is the
        // one searched.
        arguments?.getParcelable<SearchCondition>("searchCondition")?.let { condition = it }
        // headerPresenter holds its own reference, so it gets the current condition before
        // redrawing its selected states.
        headerPresenter.condition = condition
        headerPresenter.updateSelectedStates()
        // Clearing before setSearch keeps results of the previous condition out of the new list.
        adapter?.clearEntries()
        adapter?.notifyDataSetChanged()
        emptyView.visibility = View.GONE
        errorLayout.visibility = View.GONE
        progressView.visibility = View.VISIBLE
        jobListPresenter.setSearch(condition, sort)
        // setSearch must come first so the page is fetched for the new condition and sort.
        jobListPresenter.loadNextPage()
    }

    /** 絞り込み画面を開く */
    fun onNarrowDownClick() {
        // Does nothing when baseActivity is null.
        val activity = baseActivity ?: return
        tapGuard.reset()
        val intent = Intent(activity, NarrowDownActivity::class.java)
        // The condition goes out under the same key that onActivityResult reads back.
        intent.putExtra("searchCondition", condition)
        startActivityForResult(intent, REQUEST_NARROW_DOWN)
    }

    /** 画面を離れるときに表示中の案内を閉じる */
    fun onLeaveScreen() {
        overlayPresenter.dismissLayout()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_NARROW_DOWN && resultCode == Activity.RESULT_OK) {
            // A result without a condition is ignored, and the current list stays.
            val newCondition = data?.getParcelableExtra<SearchCondition>("searchCondition") ?: return
            condition = newCondition
            // Without this, startSearch would read the old condition from the arguments and
            // overwrite the new one.
            arguments?.putParcelable("searchCondition", newCondition)
            startSearch()
        }
    }

    override fun onSearchResultLoaded(result: TotalSearchResult) {
        progressView.visibility = View.GONE
        errorLayout.visibility = View.GONE
        // Pages are appended, not replaced; only startSearch clears them.
        adapter?.appendEntries(result.jobs)
        adapter?.notifyDataSetChanged()
        // Emptiness is judged by the total count, not by the size of this page; a total of 0 shows
        // the empty view.
        emptyView.visibility = if (result.total == 0) View.VISIBLE else View.GONE
        // Login state is checked on every load, so the register prompt reflects a login made since
        // the last page.
        if (MastersUtil.isMemberLoggedIn(requireContext())) {
            registerPresenter.hideContainer()
        } else {
            registerPresenter.showContainer()
        }
        overlayPresenter.showHopeSettingButton()
    }

    override fun onApiError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        progressView.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        // Only NETWORK gets its own message; every other code shows the generic error.
        errorMessage.setText(if (errorCode == WebApiTask.ErrorCode.NETWORK) R.string.no_network else R.string.other_error)
    }

    override fun onJobCountUpdated(jobCount: Int) {
        // The count view is looked up on each update, and the update is skipped when the view is
        // gone.
        view?.findViewById<TextView>(R.id.search_result_count)?.text = jobCount.toString()
    }

    override fun onJobListStarted() {
        progressView.visibility = View.GONE
    }

    override fun onJobListEnded() {
        progressView.visibility = View.GONE
    }

    /**
     * Empty; paging relies on onScroll alone.
     */
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // 末尾まで表示したら次のページを読み込む
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            jobListPresenter.loadNextPage()
        }
    }

    inner class RegisterEvents : SearchRegisterMemberContainerEventDelegate {
        /**
         * Shown only when no member is logged in.
         */
        override fun isRegisterVisible(): Boolean = !MastersUtil.isMemberLoggedIn(requireContext())

        /** ログインボタン */
        override fun onLoginClicked() {
            // Both buttons pass the fragment itself to registerPresenter, which carries out the
            // login or registration step.
            registerPresenter.attachFragment(this@SearchResultListFragment)
        }

        /** 会員登録ボタン */
        override fun onRegisterClicked() {
            registerPresenter.openRegisterWebView(this@SearchResultListFragment)
        }
    }

    inner class ItemEvent : CommonNListItemEventCallback {
        override fun onEntryClick(view: View, entry: CommonNListJobEntry, position: Int) {
            // Returns early when baseActivity is null or tryTap refuses, opening and marking
            // nothing.
            val activity = baseActivity ?: return
            if (!tapGuard.tryTap()) {
                return
            }
            // The entry is marked as viewed before its detail opens; "ap_103" is passed through
            // unchanged.
            adapter?.markEntryViewed(entry)
            JobDetailSwitchPresenter.showJobDetail(activity, entry, "ap_103")
        }

        /**
         * Empty; toggles have no effect in this list.
         */
        override fun onEntryToggle(view: View, entry: CommonNListJobEntry, position: Int, toggledState: Boolean) {
        }
    }
}
