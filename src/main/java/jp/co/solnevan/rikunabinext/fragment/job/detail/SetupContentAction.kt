/*
 * Wraps DetailFragment.setupContent as an ImitationFunction0, so it can be passed around as a
 * value.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import jp.co.solnevan.rikunabinext.util.ImitationFunction0

/**
 * コンテンツのセットアップを行う処理
 */
class SetupContentAction(private val fragment: DetailFragment) : ImitationFunction0 {
    override operator fun invoke() {
        fragment.setupContent()
    }
}
