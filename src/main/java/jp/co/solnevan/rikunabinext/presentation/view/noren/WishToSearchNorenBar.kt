/*
 * A dismissable bar that offers to run the saved wish search condition. showIfNeeded shows the bar
 * only when a one-shot preference flag is set and the stored condition is specified, and it shows
 * it after one second. After the bar has shown, onShowComplete schedules an automatic hide after
 * seven seconds. Tapping the setting button applies the condition to the fragment's pager and
 * plays the message animation, and onAnimationEnd then hides the bar two seconds later. Each
 * delayed step rechecks isLocked and dismissed when it runs, and pendingRunnable keeps only the
 * most recent posted step so that release and dismiss can cancel it.
 */
package jp.co.solnevan.rikunabinext.presentation.view.noren

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.TextView
import androidx.preference.PreferenceManager
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.search.OfferSearchTopFragment
import jp.co.solnevan.rikunabinext.util.log.SCEvents.WISH_TO_SEARCH_NOREN
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * A non-null callback is cast to OfferSearchTopFragment in every path that uses it, so a callback
 * of any other type throws ClassCastException.
 */
class WishToSearchNorenBar(private val context: Context, layouts: ViewGroup, private val callback: Callback?) :
    CustomNorenBar(context, layouts),
    View.OnClickListener,
    Animation.AnimationListener,
    CustomNorenBar.NorenBarLayout.OnCompleteListener {

    interface Callback

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper, and every
     * delayed step runs on that thread.
     */
    private val handler: Handler = Handler()

    private var pendingRunnable: Runnable? = null

    /**
     * Set by dismiss and release and cleared only at the end of showIfNeeded, so a step already
     * posted does nothing after a dismiss.
     */
    private var dismissed: Boolean = false

    /**
     * These must be assigned before onClick, onAnimationEnd, showIfNeeded or release touch them,
     * or access throws UninitializedPropertyAccessException.
     */
    lateinit var container: View
    lateinit var messageView: TextView
    lateinit var animation: AnimationSet

    override fun onAnimationEnd(animation: Animation?) {
        if (isLocked) return
        // Only the bar's own message animation schedules the two-second hide. It replaces
        // pendingRunnable without removing the step it held before.
        if (animation == this.animation) {
            messageView.clearAnimation()
            pendingRunnable = Runnable {
                if (!isLocked && !dismissed) {
                    // The hide runs only when there is no callback or the fragment reports
                    // isParentSameType.
                    if (callback == null || (callback as OfferSearchTopFragment).isParentSameType()) {
                        if (!isLocked) barLayout.hide(true)
                    }
                }
            }.also {
                handler.postDelayed(it, 2000)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.noren_wish_to_search_button_setting -> {
                SCLog.i(context, WISH_TO_SEARCH_NOREN.searchCurtainOk)
                if (callback != null) {
                    context.apply {
                        val searchCondition =
                            getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                        val defaultPref = PreferenceManager.getDefaultSharedPreferences(context)
                        val oldAppWishCondition: GsonPreferenceAccessor<AppWishSearchCondition> =
                            GsonPreferenceAccessor<AppWishSearchCondition>(
                                PreferenceKey.SearchCondition.OldAppWishCondition,
                                defaultPref,
                                AppWishSearchCondition()
                            )
                        val appWishCondition: GsonPreferenceAccessor<AppWishSearchCondition> =
                            GsonPreferenceAccessor<AppWishSearchCondition>(
                                PreferenceKey.SearchCondition.AppWishCondition,
                                searchCondition,
                                AppWishSearchCondition()
                            )
                        val updateWishConditionFailureFlg: BooleanPreferenceAccessor = BooleanPreferenceAccessor(
                            PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg,
                            searchCondition,
                            false
                        )
                        val updatedHopeCondition: BooleanPreferenceAccessor = BooleanPreferenceAccessor(
                            PreferenceKey.SearchCondition.UpdatedOnceHopeCondition,
                            searchCondition,
                            false
                        )
                        // Moves a condition kept only under the old key in the default preferences
                        // into the "search_condition" file and deletes the old copy, so the
                        // migration happens once.
                        if (!appWishCondition.hasValue() && oldAppWishCondition.hasValue()) {
                            appWishCondition.setValue(oldAppWishCondition.getValue())
                            oldAppWishCondition.remove()
                        }

                        (callback as OfferSearchTopFragment).apply {
                            pagerAdapter.applySearchCondition(viewPager, SearchCondition(appWishCondition.getValue()))
                        }
                    }
                }
                // Hides the button area and shows the "after" text. Starting the animation leads
                // to onAnimationEnd, which schedules the hide.
                container.visibility = View.INVISIBLE
                messageView.setText(R.string.noren_wish_to_search_message_after)
                messageView.startAnimation(animation)
            }
            R.id.noren_wish_to_search_contents -> {
                SCLog.i(context, WISH_TO_SEARCH_NOREN.searchCurtainClose)
                hide(true)
            }
            else -> {
                // 処理なし
            }
        }
    }

    /**
     * Lets the bar go with its screen's view: runnables already posted do nothing, the pending one
     * is removed and the message animation no longer calls back.
     */
    fun release() {
        dismissed = true
        animation.setAnimationListener(null)
        pendingRunnable?.also {
            handler.removeCallbacks(it)
            pendingRunnable = null
        }
    }

    fun dismiss(animation: Boolean) {
        dismissed = true
        // A visibility of 0 is View.VISIBLE. If the bar is locked or not visible, any pending show
        // or hide is cancelled. Otherwise the bar is hidden now.
        if (isLocked || barLayout.visibility != 0) {
            pendingRunnable?.also {
                handler.removeCallbacks(it)
                pendingRunnable = null
            }
        } else if (!isLocked) {
            barLayout.hide(animation)
        }
    }

    fun onShowComplete(animation: Boolean) {
        if (isLocked || dismissed) {
            return
        }
        SCLog.i(context, WISH_TO_SEARCH_NOREN.searchCurtainShow)

        // This auto-hide runs seven seconds after the show completes unless dismiss or release
        // cancels it first.
        pendingRunnable = Runnable {
            if (!isLocked && !dismissed) {
                if (callback == null || (callback as OfferSearchTopFragment).isParentSameType()) {
                    if (!isLocked) barLayout.hide(true)
                }
            }
        }.also {
            handler.postDelayed(it, 7000)
        }
    }

    fun showIfNeeded(animation: Boolean) {
        if (isLocked) {
            return
        }
        // Returns when the bar is already visible, so a second call does not queue another show.
        if (!isLocked && barLayout.getVisibility() == 0) {
            return
        }
        var hasValue = false
        context.apply {
            val defaultPref =
                PreferenceManager.getDefaultSharedPreferences(context)

            // The flag is one-shot: it is removed right after it is read, so a later call returns
            // early even when this call also exits because no condition is specified.
            hasValue = defaultPref
                .getBoolean(PreferenceKey.WishToSearchNorenBarSettings.NeedToShowNoren.key, false)
            defaultPref
                .edit()
                .remove(PreferenceKey.WishToSearchNorenBarSettings.NeedToShowNoren.key)
                .apply()
            if (!hasValue) {
                // apply is inline, so this return and the one below leave showIfNeeded itself.
                return
            }

            val searchCondition =
                getSharedPreferences(
                    "search_condition",
                    Context.MODE_PRIVATE
                )

            // 以前の希望検索条件からの移行
            val oldAppWishCondition =
                GsonPreferenceAccessor<AppWishSearchCondition>(
                    PreferenceKey.SearchCondition.OldAppWishCondition,
                    PreferenceManager.getDefaultSharedPreferences(context),
                    AppWishSearchCondition()
                )
            val appWishCondition =
                GsonPreferenceAccessor<AppWishSearchCondition>(
                    PreferenceKey.SearchCondition.AppWishCondition,
                    searchCondition,
                    AppWishSearchCondition()
                )
            if (!appWishCondition.hasValue() && oldAppWishCondition.hasValue()) {
                appWishCondition.setValue(oldAppWishCondition.getValue())
                oldAppWishCondition.remove()
            }
            val searchConditionRecord = SearchCondition(appWishCondition.getValue())
            // Leaves without showing when the stored condition is not specified.
            if (!searchConditionRecord.isSpecified()) {
                return
            }
        }

        // The show is posted one second later and only runs if the bar is still unlocked and not
        // dismissed.
        pendingRunnable = Runnable {
            if (!isLocked && !dismissed) {
                if (callback == null || (callback as OfferSearchTopFragment).isParentSameType()) {
                    container.visibility = View.VISIBLE
                    messageView.setText(R.string.noren_wish_to_search_message_before)
                    if (!isLocked) barLayout.show(animation)
                }
            }
        }.also {
            handler.postDelayed(it, 1000)
        }
        // Runs before the posted step can run, because the Handler runs it later on the same
        // thread. The step therefore sees false unless dismiss or release is called during the
        // one-second delay.
        dismissed = false
    }
}
