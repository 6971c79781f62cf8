/*
 * Each index selects one of three handlers on the home fragment: showing a given support dialog,
 * reacting to link events from the EldeRa dialog, or handling an activity result. Every branch
 * does nothing when the fragment's activity is gone. The link branch moves
 * presenter.eldeRaFragment between the shown dialog, a finish dialog and null. The result branch
 * either shows the support dialog at once or defers it through pendingEldeRaDialog.
 */
package app.eldera

import home.HomeFragment
import android.app.Activity
import androidx.activity.result.ActivityResult
import app.analytics3.AppLogger
import app.settings.ReviewPrefs
import app.webview2.DismissEvent
import app.webview2.ReloadEvent
import app.webview2.StartBrowserEvent
import app.webview2.StartWebViewEvent
import app.webview2.LinkSpan

/**
 * The index decides how p1 is cast: 0 expects a QuataToSupportDialogFragment, 1 a LinkSpan event, and anything
 * else an ActivityResult; a mismatched type throws ClassCastException.
 */
class QuataToCallback(private val presenter: HomeFragment, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                // The cast runs before the active check, so a wrong argument type throws even when
                // the fragment is inactive.
                val dialogFragment = p1 as QuataToSupportDialogFragment
                if (presenter.isActiveFragment()) {
                    presenter.baseActivity?.let { baseActivity ->
                        baseActivity.showDialogFragment(
                            presenter.childFragmentManager,
                            dialogFragment,
                            "QuataToDialogFragment"
                        )
                    }
                }
            }
            1 -> {
                val event = p1 as LinkSpan
                presenter.baseActivity?.let { baseActivity ->
                    presenter.eldeRaFragment?.let { eldeRaFragment ->
                        if (presenter.isActiveFragment()) {
                            // This is a statement `when`, so a LinkSpan that matches none of the
                            // four event types falls through and nothing happens.
                            when (event) {
                                is StartBrowserEvent -> {
                                    AppLogger.startBrowser(presenter, event.url)
                                }
                                is StartWebViewEvent -> {
                                    presenter.listener9.openWebScreen(presenter, event.url)
                                }
                                is DismissEvent -> {
                                    eldeRaFragment.dismiss()

                                    val dialog = EldeRaFinishDialog()
                                    // The finish dialog replaces the dismissed fragment as
                                    // eldeRaFragment, so later events act on it.
                                    presenter.eldeRaFragment = dialog
                                    baseActivity.showDialogFragment(
                                        presenter.childFragmentManager,
                                        dialog,
                                        EldeRaFinishDialog.FRAGMENT_TAG
                                    )
                                }
                                is ReloadEvent -> {
                                    eldeRaFragment.dismiss()
                                    // With the reference cleared, later link events fail the
                                    // eldeRaFragment let and are ignored until a fragment is
                                    // assigned again.
                                    presenter.eldeRaFragment = null
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val activityResult = p1 as ActivityResult
                presenter.baseActivity?.let { baseActivity ->
                    AppLogger.resolveContext(presenter)?.let { context ->
                        if (activityResult.resultCode == Activity.RESULT_OK) {
                            // This is reached only on RESULT_OK. Any other result code leaves the
                            // activity flag, the preference and the dialog state unchanged.
                            baseActivity.skipNextResume = true
                            // The preference is stored before the resumed check, so it is set
                            // whether the dialog appears now or is deferred.
                            ReviewPrefs(context).showEldeRaSupportService.setValue(true)
                            // 再開中でなければ表示を保留する
                            if (presenter.isResumed) {
                                presenter.showEldeRaSupportServiceDialog()
                            } else {
                                presenter.pendingEldeRaDialog = true
                            }
                        }
                    }
                }
            }
        }
        // Every index returns Unit, because the Function1 signature requires a return value.
        return Unit
    }
}
