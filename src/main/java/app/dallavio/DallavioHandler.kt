/*
 * Runs as a no-argument callback tied to the owning fragment, and either finishes the host
 * activity or shows the fragment's dialog, depending on the fixed mode and two presenter checks.
 */
package app.dallavio

/**
 * 画面を閉じる処理。
 * [mode] が 0 ならそのまま閉じる。それ以外では、離脱抑制が有効で現在の URL がマイページでなければ
 * ダイアログを表示し、そうでなければ閉じる。
 */
internal class DallavioHandler(
    private val owner: ResumeMyPageWebViewFragment,
    private val mode: Int
) : Function0<Any?> {

    override operator fun invoke() {
        when (mode) {
            // The safe call means nothing happens when no base activity is available.
            0 -> owner.getBaseActivity()?.finish()
            else -> {
                // Both checks must hold, so suppression on while on the my-page URL still
                // finishes.
                val shouldPreventExit = owner.dialogPresenter.isSuppressionEnabled()
                        && !owner.webViewPresenter.isMyPageUrl()
                if (shouldPreventExit) {
                    owner.dialogPresenter.showDialog()
                } else {
                    owner.getBaseActivity()?.finish()
                }
            }
        }
    }
}
