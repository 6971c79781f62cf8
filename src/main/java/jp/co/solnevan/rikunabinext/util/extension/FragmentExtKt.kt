/*
 * Kotlin extension helpers for fragments, exposed to Java under the class name FragmentExtKt. Most
 * of them resolve the host activity or its application context for several fragment base types,
 * each through that type's own activity accessor. They yield null or false when no suitable
 * activity is attached. Other helpers stretch a dialog window to the screen. One runs an A/B test
 * callback only when its code maps to a session action not yet registered, and then registers that
 * action.
 */
@file:JvmName("FragmentExtKt")

package jp.co.solnevan.rikunabinext.util.extension

import android.app.Dialog
import android.graphics.Rect
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import app.garnobex.GarnoBexFragment
import jp.co.solnevan.rikunabinext.fragment.home.BaseHomeListFragment
import jp.co.solnevan.rikunabinext.fragment.torvano.CommonExaminationFragment
import jp.co.solnevan.rikunabinext.fragment.offer.BaseOfferListViewFragment
import jp.co.solnevan.rikunabinext.fragment.search.CommonTopSearchFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.FromLaunchType
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.SessionAction

/**
 * Returns UNDEFINED without an activity. Otherwise both branches resolve to the launch type read
 * from the fragment arguments.
 */
fun CommonFragment.findFromLaunchType(): FromLaunchType {
    if (myActivity == null) {
        return FromLaunchType.UNDEFINED
    }
    val defaultValue = PushPermission.getFromLaunchType(myActivity)
    val type = SearchResultHopeRegister.getFromLaunchType(arguments)

    return if (type == defaultValue) {
        defaultValue
    } else {
        type
    }
}

/**
 * Each property reaches the activity through the accessor its fragment type exposes, so the result
 * is null whenever that accessor returns null.
 */
val CommonFragment.applicationContext: Context? get() = myActivity?.applicationContext
val GarnoBexFragment.applicationContext: Context? get() = activity?.applicationContext
val BaseHomeListFragment.applicationContext: Context? get() = commonActivity?.applicationContext
val CommonExaminationFragment.applicationContext: Context? get() = commonActivity?.applicationContext
/**
 * findCommonActivity casts the activity, so this is also null when the host is not a
 * CommonFragmentActivity.
 */
val BaseOfferListViewFragment.applicationContext: Context? get() = findCommonActivity()?.applicationContext
val CommonTopSearchFragment.applicationContext: Context? get() = commonActivity?.applicationContext
val CommonRefineFragment.applicationContext: Context? get() = hostActivity?.applicationContext

/**
 * The application context of the fragment's activity; null while no activity is attached.
 */
fun Fragment.getApplicationContext(): Context? = activity?.applicationContext

/**
 * The fragment's context; null while it is not attached.
 */
fun Fragment.contextIfAttached(): Context? = if (isAdded) context else null

/**
 * Same result as contextIfAttached: null unless the fragment is added.
 */
fun Fragment.getContextOrNull(): Context? = contextIfAttached()

/**
 * True while the fragment is added to a CommonFragmentActivity that is not finishing.
 */
fun Fragment.isActivityAvailable(): Boolean {
    // A missing host, or one of another activity type, counts as unavailable.
    val host = activity as? CommonFragmentActivity ?: return false
    return isAdded && !host.isFinishing
}

fun BaseOfferListViewFragment.findCommonActivity(): CommonFragmentActivity? = activity as? CommonFragmentActivity

/**
 * Gives the dialog the full display width and the display height minus the top of the parent's
 * visible frame. For example, a 1920-pixel display with a frame top of 72 gives a height of 1848.
 * Returns early when there is no activity, dialog or window.
 */
fun DialogFragment.resizeDialog(dialog: Dialog?) {
    val parentActivity = activity ?: return
    val targetDialog = dialog ?: return
    val window = targetDialog.window ?: return
    // Changes to lp take effect only when it is set back on the window at the end.
    val lp = window.attributes
    val dm = this.resources.displayMetrics
    window.setBackgroundDrawableResource(android.R.color.transparent)
    // The transparent background above is already applied if the method returns here.
    val parentWindow = parentActivity.window ?: return
    val r = Rect()
    val decorView = parentWindow.decorView
    decorView.getWindowVisibleDisplayFrame(r)
    parentWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    lp.width = dm.widthPixels
    lp.height = dm.heightPixels - r.top
    window.attributes = lp
}

/**
 * False when the fragment has no activity.
 */
val CommonFragment.isAvailed: Boolean get() = myActivity?.isAvailable() ?: false
val BaseOfferListViewFragment.isAvailed: Boolean get() = findCommonActivity()?.isAvailable() ?: false

fun CommonFragment.sendApGetAbTest(code: String, runnable: Runnable) {
    sendApGetAbTestWithCallback(code) {
        runnable.run()
    }
}

/**
 * セッション中に未登録のアクションの場合のみ callback を実行し、そのアクションを登録します。
 */
fun CommonFragment.sendApGetAbTestWithCallback(code: String, callback: () -> Unit) {
    // An unknown code maps to null, so nothing runs and nothing is registered.
    when (code) {
        "ap_001" -> SessionAction.AB_TEST_SEARCH_TOP
        "ap_103" -> SessionAction.AB_TEST_SEARCH_RESULT
        "ap_104" -> SessionAction.AB_TEST_JOB_DETAIL
        "ap_301" -> SessionAction.AB_TEST_TORVANO_LIST
        "ap_403" -> SessionAction.AB_TEST_OFFER_DETAIL
        "sp_801" -> SessionAction.AB_TEST_ENTRY_FORM
        "ap_history" -> SessionAction.AB_TEST_HISTORY
        "_myself" -> SessionAction.AB_TEST_TORVANO_LIST_MY_SELF
        else -> null
    }.let { sessionAction ->
        if (sessionAction != null) {
            if (!ApplicationSessionManager.isSessionActionRegistered(sessionAction)) {
                // The callback runs before the action is registered. If it throws, the action
                // stays unregistered and a later call runs it again.
                callback()
                ApplicationSessionManager.registerSessionAction(sessionAction)
            }
        }
    }
}
