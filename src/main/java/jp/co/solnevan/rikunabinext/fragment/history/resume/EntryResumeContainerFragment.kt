/*
 * Hosts the resume entry flow in one container view and switches it between the input screen and
 * the work-history check screen. A presenter scoped to this fragment publishes which screen to
 * show, and showScreen turns each value into a child transaction on the child back stack. The
 * back-stack listener counts the child fragments so it can tell the visible child whether it is
 * being returned to or covered. Once no screen child is left, it pops the parent's back stack.
 */
package jp.co.solnevan.rikunabinext.fragment.history.resume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryResumeScreenPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil
import org.parceler.Parcel

/**
 * 応募書類入力画面のコンテナとなるフラグメントです。
 * 状態によって入力画面、職務経歴確認画面を表示します。
 */
class EntryResumeContainerFragment : Fragment()
        , FragmentManager.OnBackStackChangedListener {

    /**
     * Set in onCreate; its result goes to the presenter and its companyName goes to the input
     * screen.
     */
    lateinit var fragmentArguments: Companion.Arguments

    lateinit var screenPresenter: EntryResumeScreenPresenter
    /**
     * Child fragment count after the last back-stack change, compared with the new count to tell a
     * pop from a push.
     */
    var childFragmentCount: Int = 0
    lateinit var childFragment: EntryResumeFragmentInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 引数の取得
        fragmentArguments = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(
                arguments,
                Companion.Arguments()
        )

        // Only non-null screen values reach showScreen, and the entry resume from the arguments is
        // handed to the presenter after the observer is attached.
        screenPresenter = ViewModelProvider(this)
                    .get(EntryResumeScreenPresenter::class.java)
                    .also {
                        it.screen.observe(this, Observer { screen ->
                            screen?.let {
                                showScreen(it)
                            }
                        })
                    }.apply {
                        entryResume = fragmentArguments.result
                    }

        // 戻るボタン対応
        childFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.entry_resume_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the restored child is reused and its count recorded; otherwise the
        // input screen is created, which also sets childFragment.
        childFragmentManager.findFragmentById(R.id.fragment_container_entry_resume).let {
            if (it !is EntryResumeFragmentInterface) {
                showScreen(EntryResumeScreenPresenter.Screen.ENTRY_RESUME)
            } else {
                childFragment = it
                childFragmentCount = childFragmentManager.fragments.size
            }
        }
    }

    override
    fun onResume() {
        super.onResume()
        // Reads childFragment, which onViewCreated assigns on both of its branches.
        childFragment.onLoadingChanged(true)
    }

    // 戻るボタン対応
    override
    fun onBackStackChanged() {
        // If no screen child remains, the first transaction, which used replace, has been popped,
        // so this container also leaves the parent's stack.
        childFragmentManager.findFragmentById(R.id.fragment_container_entry_resume).let {
            if (it is EntryResumeFragmentInterface) {
                childFragment = it
                // Example: the input screen alone gives a count of 1, and adding the check screen
                // makes 2, so the check screen gets false; popping back to 1 is below 2, so the
                // input screen gets true.
                childFragmentManager.fragments.size.let {
                    if (it < childFragmentCount) {
                        // 子画面が消える（戻る）場合
                        childFragment.onLoadingChanged(true)
                    } else {
                        childFragment.onLoadingChanged(false)
                    }
                    childFragmentCount = it
                }
            } else {
                // 自分（親）の画面が戻った場合
                parentFragment?.childFragmentManager?.popBackStack()
            }
        }
    }

    /**
     * 表示画面を切り替えます。
     * 既に表示済みの画面は何もしません。
     * @param screen 表示画面
     */
    fun showScreen(screen: EntryResumeScreenPresenter.Screen) {
        when (screen) {
            // Only the fragment currently in the container is checked, so an input screen covered
            // by the check screen does not count and a new one replaces the content.
            EntryResumeScreenPresenter.Screen.ENTRY_RESUME -> {
                // 表示済みの入力画面の場合は何もしない
                (childFragmentManager.findFragmentById(R.id.fragment_container_entry_resume) as? EntryResumeFragment)?.let {
                    childFragment = it
                    return
                }
                val fragment = EntryResumeFragment().apply {
                    arguments = Bundle().also {
                        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(it, EntryResumeFragment.Arguments(fragmentArguments.companyName))
                    }
                }
                // The same animations serve enter, exit, pop-enter and pop-exit, and the
                // back-stack entry lets the back button undo this change.
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.open_enter_anim_slide, R.anim.close_exit_anim_slide, R.anim.open_enter_anim_slide, R.anim.close_exit_anim_slide)
                    replace(R.id.fragment_container_entry_resume, fragment)
                    addToBackStack(EntryResumeFragment::class.java.simpleName)
                    commit()
                }
                childFragment = fragment
            }
            EntryResumeScreenPresenter.Screen.ENTRY_RESUME_WORK_HISTORY_CHECK -> {
                // 表示済みの確認画面の場合は何もしない
                (childFragmentManager.findFragmentById(R.id.fragment_container_entry_resume) as? EntryResumeWorkHistoryCheckFragment)?.let {
                    childFragment = it
                    return
                }
                val fragment = EntryResumeWorkHistoryCheckFragment().apply {
                    arguments = Bundle()
                }
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.open_enter_anim_slide, R.anim.close_exit_anim_slide, R.anim.open_enter_anim_slide, R.anim.close_exit_anim_slide)
                    // Using add rather than replace keeps the input screen underneath, so popping
                    // this entry returns to it.
                    add(R.id.fragment_container_entry_resume, fragment)
                    addToBackStack(EntryResumeWorkHistoryCheckFragment::class.java.simpleName)
                    commit()
                }
                // childFragmentCount is not changed here; onBackStackChanged updates it once the
                // commit runs.
                childFragment = fragment
            }
        }
    }

    /**
     * View解放時に実行されます。
     */
    override
    fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val defaultIndex = 0

        // Parcelerでgetter/setter経由で直列化される画面引数
        @Parcel(Parcel.Serialization.BEAN)
        data class Arguments(
                var result: GetEntryResume.Result = GetEntryResume.Result(),
                var companyName: String = ""
        ) : ArgumentsUtil.FragmentArgumentsInterface
    }
}
