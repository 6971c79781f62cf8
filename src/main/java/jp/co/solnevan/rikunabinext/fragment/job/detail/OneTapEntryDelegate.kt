/*
 * Takes the result of one-tap entry URL creation from the presenter and sends the fragment down
 * the one-tap path or the plain form path.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import androidx.annotation.NonNull
import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateResponse
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryPresenterEventDelegate

/**
 * ワンタップエントリーのPresenterからのイベントを処理するDelegate
 */
class OneTapEntryDelegate(val fragment: DetailFragment) : OneTapEntryPresenterEventDelegate {

    /**
     * On failure this falls back to the ordinary application form and clears isSendPvLog.
     * jobDetail must be non-null here.
     */
    override fun onUrlCreateFailed() {
        fragment.isSendPvLog = false
        fragment.startEntryForm(fragment.jobDetail!!.applicationFormUrl)
    }

    override fun onUrlCreated(@NonNull oneTapEntryUrl: OneTapEntryUrlCreateResponse) {
        // The response is stored before the dialog is shown, because OneTapEntryObserver ignores
        // every callback while oneTapEntryResponse is null.
        fragment.oneTapEntryResponse = oneTapEntryUrl
        fragment.showOneTapEntryDialogFragment()
    }
}
