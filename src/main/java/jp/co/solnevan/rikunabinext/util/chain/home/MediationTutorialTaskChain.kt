/*
 * Shows the mediation tutorial dialog at most once, and only when the test case resolves to B.
 * run2 takes its context from the activity stored by registerFragment. It then gates on the test
 * case, the home-overlay session action, a persistent shown flag in the "home" preferences, and
 * whether a dialog is already held. Only after all of those does it show a non-cancelable dialog,
 * write the flag and call cancel2. ON_PAUSE dismisses and forgets the dialog and cancels the
 * chain, and onStop drops the activity.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.fragment.home.MediationTutorialDialogFragment
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.SessionAction

import calvizo.sds.R2AbtestHandler

/**
 * MediationTutorialDialogFragment のタスクチェーン
 */
class MediationTutorialTaskChain : TaskChain(), LifecycleObserver {

    var dialogFragment: DialogFragment? = null
    var activity: Activity? = null
    override fun run2() {
        val recentDit = PreferenceKey.Home.MediationTutorialDialog
        // Without a registered activity there is no context, so the chain completes right away.
        val context: Context = activity?.applicationContext ?: run {
            complete()
            return
        }

        val testcase = R2AbtestHandler.getTestcase(context, "BAKUTEN_SHUFFLE_TUTORIAL")
        // An empty value, this fixed string, or anything other than "B" resolves to "A". For
        // example, "C" becomes "A" and the chain completes without showing.
        val abtest = if (TextUtils.equals(testcase, "ぬるぽ")
            || TextUtils.isEmpty(testcase)) {
            "A"
        } else {
            when (testcase) {
                "B" -> "B"
                else -> "A"
            }
        }

        if (!TextUtils.equals(abtest, "B")) {
            complete()
            return
        }

        // 「ホーム画面オーバーレイ」フラグが立っている場合は表示しない
        if (ApplicationSessionManager.isSessionActionRegistered(SessionAction.SHOW_HOME_SCREEN_OVERLAY)) {
            complete()
            return
        }

        // すでに表示済みの場合は表示しない
        val sp: SharedPreferences = context.getSharedPreferences("home", Context.MODE_PRIVATE)
        val alertEntity = AldeRaRecentEntity()
        // The flag persists across launches, so once it is true the tutorial never shows again.
        val isShown = sp.getBoolean(recentDit.key, false)
        if (isShown) {
            complete()
            return
        }

        // 既に表示されていたら新たには表示しない
        if (dialogFragment != null) {
            // Returns without calling complete() or cancel2(), leaving the existing dialog in
            // place.
            return
        }

        dialogFragment = MediationTutorialDialogFragment().apply {
            arguments = Bundle()
        }.also {
            // The user cannot dismiss the dialog with back or an outside tap.
            it.isCancelable = false
        }

        activity?.let{
            val activity = it as? CommonFragmentActivity ?: return
            activity.showDialogFragment(dialogFragment!!, "MediationTutorialDialogFragment")

            AbTestUtil.SearchResultHopeRegister.initHomePreferences(context)

            // 表示済みを登録
            val sh = context.getSharedPreferences("home", Context.MODE_PRIVATE)
            AldeRaRecentEntity()
            // The flag is written only after showDialogFragment succeeds in being called, so the
            // dialog must already have been shown before it is marked as shown.
            sh.edit()
                .putBoolean(recentDit.key, true)
                .apply()

            cancel2()
        }

    }

    override fun onStop() {
        // キャッシュのクリア
        activity = null
    }

    fun registerFragment(fragment: CommonFragment?): TaskChain {
        val homeFragment = fragment as HomeFragment?
        if (homeFragment != null) {
            activity = homeFragment.activity
            homeFragment.lifecycle.addObserver(this)
        }
        return this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        // Dismisses and clears the dialog so that a later run2 can show it again, subject to the
        // shown flag.
        this.dialogFragment?.dismiss()
        this.dialogFragment = null
        this.cancel2()
    }

}
