/*
 * Shows and hides an entry-resume container inside a fragment and keeps the activity's back key in
 * step with it. The constructor registers the presenter as a back-stack listener on the fragment's
 * child FragmentManager and installs an InnerCustomKeyEventHandler on the base activity. It also
 * reattaches to an EntryResumeContainerFragment that is already present. showEntryResume makes the
 * container view visible, adds the container fragment when needed and publishes SHOW.
 * onBackStackChanged hides the view and publishes HIDE once that fragment is gone. The container
 * view's visibility serves as the shown or hidden flag throughout, and onDestroyFragment undoes
 * the registrations.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.entry

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.history.resume.EntryResumeContainerFragment
import jp.co.solnevan.rikunabinext.fragment.history.resume.EntryResumeFragmentInterface
import jp.co.solnevan.rikunabinext.util.AbTestUtil

class EntryResumeLayoutPresenter(
    fragment: CommonFragment,
    view: View?,
    @IdRes private val containerId: Int,
    handler: BaseFragmentActivity.CustomKeyEventHandler
) : LifecycleObserver, FragmentManager.OnBackStackChangedListener {

    /**
     * UNDEFINED is never assigned here; stateLiveData starts with no value and only receives SHOW
     * or HIDE.
     */
    enum class State {
        SHOW, HIDE, UNDEFINED
    }

    val stateLiveData: MutableLiveData<State> = MutableLiveData()

    /**
     * Set to null in init and never changed, so the fallback in InnerCustomKeyEventHandler returns
     * false.
     */
    private val keyEventHandler: BaseFragmentActivity.CustomKeyEventHandler?

    private var fragment: CommonFragment? = null
    private var view: View? = null
    /**
     * Assigned in init only when a container fragment already exists, and otherwise in
     * showEntryResume.
     */
    private lateinit var containerFragment: EntryResumeContainerFragment

    init {
        keyEventHandler = null

        val fm = fragment.childFragmentManager
        fm.addOnBackStackChangedListener(this)

        this.fragment = fragment
        attachKeyEventHandler()

        // The container is looked up by id inside the given root. A null root or a missing id
        // leaves view null, which makes isContainerShown false and turns showEntryResume into a
        // no-op.
        this.view = view?.findViewById(containerId)

        val targetFragment = fm.fragments.find {
            it is EntryResumeContainerFragment
        }
        // An existing container fragment, for example after recreation, is reused and its view
        // shown, but no state is published.
        if (targetFragment != null) {
            containerFragment = targetFragment as EntryResumeContainerFragment
            this.view?.visibility = View.VISIBLE
        }
    }

    /**
     * 書類確認内にいるかどうかを判断するため、
     * 自身に CustomKeyEventHandler を割り当て、backkey を処理する
     */
    private fun attachKeyEventHandler() {
        var activity: BaseFragmentActivity? = null
        if (fragment != null) {
            activity = fragment?.baseActivity
        }
        if (activity != null) {
            activity.customKeyEventHandler = InnerCustomKeyEventHandler(this)
        }
    }

    private class InnerCustomKeyEventHandler(private val presenter: EntryResumeLayoutPresenter) :
        BaseFragmentActivity.CustomKeyEventHandler {

        override fun onKeyEvent(event: KeyEvent?): Boolean {
            // Only the back key's ACTION_UP is handled, so each press is processed once.
            if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (presenter.isContainerShown) {
                    // コンテナが表示されている時に backkey の処理を行う
                    val containerFragment = presenter.containerFragment
                    if (containerFragment.isResumed) {
                        val fm = containerFragment.childFragmentManager

                        val fragments = fm.fragments
                        val nestedFramentCount =
                            fragments.filter { it is EntryResumeFragmentInterface }.count()
                        // With exactly one EntryResumeFragmentInterface child, the pop below
                        // leaves the container empty. So the container's own entry is also popped
                        // from its parent manager 300 ms later.
                        if (nestedFramentCount == 1) {
                            containerFragment.view?.postDelayed({
                                containerFragment.fragmentManager?.popBackStack()
                            }, 300)
                        }

                        // The key is consumed whenever the container is shown and resumed, even if
                        // its child back stack has nothing to pop.
                        fm.popBackStack()
                        return true
                    }
                }
            }

            // Events not handled above go to keyEventHandler, or yield false when it is null.
            return presenter.keyEventHandler?.onKeyEvent(event) ?: false
        }
    }

    val isContainerShown: Boolean
        get() = view?.visibility == View.VISIBLE

    fun showEntryResume(result: GetEntryResume.Result, companyName: String) {
        if (view != null) {
            view?.visibility = View.VISIBLE

            // Both the view and the fragment are required; without them, nothing changes apart
            // from the visibility and no state is published.
            if (fragment?.childFragmentManager != null) {
                val fm = fragment?.childFragmentManager
                // An existing container in the slot is reused as it is, so result and companyName
                // apply only when a new fragment is created.
                var target = fm?.findFragmentById(containerId) as? EntryResumeContainerFragment
                if (target == null) {
                    target = EntryResumeContainerFragment()
                    val args = Bundle()
                    val conArgs = EntryResumeContainerFragment.Companion.Arguments(result, companyName)
                    AbTestUtil.SearchResultHopeRegister.putFragmentArguments(args, conArgs)
                    target.arguments = args

                    fm?.run {
                        beginTransaction()?.let {
                            it.replace(containerId, target)
                            // The named back-stack entry lets the back key pop the container, and
                            // that pop triggers onBackStackChanged.
                            it.addToBackStack(EntryResumeContainerFragment::class.java.simpleName)
                            it.commit()
                        }
                    }
                }

                containerFragment = target
                stateLiveData.value = State.SHOW
            }
        }
    }

    override fun onBackStackChanged() {
        // Only a visible container can become hidden, so HIDE is published at most once per SHOW.
        if (!isContainerShown) {
            // container 表示が消えている場合は何もしない
            return
        }

        val fm = fragment?.childFragmentManager
        val targetFragment = fm?.fragments?.find {
            it is EntryResumeContainerFragment
        }

        if (fm != null && targetFragment == null) {
            // コンテナが返っているのにBackstackから消えている場合は非表示とする
            view?.visibility = View.GONE
            stateLiveData.value = State.HIDE
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyFragment() {
        // Clearing view first makes isContainerShown false, so a later key event or back-stack
        // callback does nothing.
        view = null

        val fragment = this.fragment
        if (fragment != null) {
            val activity: BaseFragmentActivity? = fragment.baseActivity
            if (activity != null) {
                // The activity's handler is cleared outright; any handler it had before this
                // presenter is not restored.
                activity.customKeyEventHandler = null
            }

            fragment.childFragmentManager.removeOnBackStackChangedListener(this)
        }

        this.fragment = null
    }
}
