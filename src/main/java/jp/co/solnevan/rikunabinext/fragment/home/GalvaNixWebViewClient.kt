/*
 * Decides, for each navigation in the application-form web view, whether the WebView loads it,
 * stops and hands it to an external browser, or stops and closes the screen, and adds logging and
 * page tweaks once a page finishes loading. onLoadFinished stores the finished URL in currentUrl,
 * which lastPathSegmentEndsWith reads to recognize the form and completion pages. Both
 * shouldOverrideUrlLoading overloads go through handleUrlLoading, which reads and updates the
 * closed and entryPageSeen flags kept across navigations. The Callback interface lets the hosting
 * screen carry out the browser launch and the close.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView

import io.karte.android.KarteApp
import io.karte.android.tracking.TrackingService
import io.karte.android.tracking.ViewEvent
import io.repro.android.Repro

import java.util.regex.Pattern

import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * ナビ適・WebViewのWebViewClient。
 * <p>
 * 主な処理は以下の通り。<br>
 * <ul>
 *     <li>ナビ適申請画面でのヘッダーのリンク解除、フッター・メニュー等の非表示</li>
 *     <li>外部リンクはブラウザからの表示。</li>
 * </ul>
 */
class GalvaNixWebViewClient(context: Context?, val callback: Callback) :
    WebViewClientWithProgress(context) {

    /**
     * Implemented by the host. handleUrlLoading calls it only after stopping the load itself, so
     * the host only has to act and does not need to cancel the navigation.
     */
    interface Callback {
        /**
         * URLを外部ブラウザで開く。<br>
         * <br>
         * externalUrl 外部ブラウザで開く対象のURL。
         */
        fun openExternalUrl(externalUrl: String)

        /** WebViewからクローズする */
        fun onClose()
    }

    /**
     * These names are compared against the end of the last path segment of currentUrl, not against
     * the full URL, so a query string or a different host does not change the match.
     */
    companion object {
        // ナビ適申請ページ
        private const val PAGE_LOGIN = "cf_s05520.jsp"

        // ナビ適完了ページ
        private const val PAGE_COMPLETE = "cf_s05540.jsp"
    }

    // 応募画面を見た後に遷移すると画面を閉じるURLのパターン。
    val homeUrlPattern = "^https://www.jobboard.example/?.*"

    // 遷移先のURL。
    var currentUrl = ""

    // 閉じる操作が行われたかがtrue。
    var closed = false

    // 応募画面を最低１回見たか。
    // true:見た、false:見てない
    var entryPageSeen = false

    /**
     * currentUrl must be set first because both page checks below read it rather than the url
     * argument. A null url becomes empty, which makes every check false. On the form page the
     * script is injected after the logging, and only when view is non-null.
     */
    override fun onLoadFinished(view: WebView?, url: String?) {
        // 遷移先URLを保持。
        currentUrl = url ?: ""

        // ナビ適申請画面
        if (lastPathSegmentEndsWith(PAGE_LOGIN)) {
            SCLog.i(context, SCEvents.HOME_ALERT.spNabitekiRegisterView)

            // KARTEログ:イベント(ナビ適申請画面)
            val trackingService: TrackingService? = KarteApp.o.e
            // If the tracking service lookup yields null, the event is skipped and nothing is
            // reported.
            trackingService?.b(
                ViewEvent("ViewNabitekiApplyForm", null, "ナビ適申請画面", null), null, null)
        }
        // ナビ適完了画面
        if (lastPathSegmentEndsWith(PAGE_COMPLETE)) {
            SCLog.i(context, SCEvents.HOME_ALERT.spNabitekiCompleteView)

            // repro:イベント
            Repro.track("NabitekiComplete")

            // KARTEログ:イベント(ナビ適完了画面)
            val trackingService: TrackingService? = KarteApp.o.e
            trackingService?.b(
                ViewEvent("ViewNabitekiApplyComplete", null, "ナビ適完了画面", null), null, null)
        }

        // 読み込んだページがナビ適申請画面の場合、ヘッダーへのリンクの削除、ヘッダー・フッター・メニュー非表示を行う。
        if (lastPathSegmentEndsWith(PAGE_LOGIN) && view != null) {
            // The three header steps run in order before hiddenElements. hiddenElements hides
            // every element of each listed class and does nothing for an empty collection.
            view.loadUrl("javascript:/* ヘッダのリンク解除、グロナビ非表示化 */document.getElementsByClassName('rnn-icon--headerLogo')[0].parentNode.removeAttribute('href');document.getElementsByClassName('rnn-header__inner')[0].style.height = '65px';document.getElementsByClassName('rnn-header__menu')[0].style.display = 'none';/* 不要コンテンツの非表示化 */function hiddenElements(elements) {    if(elements.length) {        for (var i = 0; i < elements.length; i++) { elements[i].style.display = 'none'; }    }}hiddenElements(document.getElementsByClassName('localResetNamespace'));hiddenElements(document.getElementsByClassName('rnn-login'));hiddenElements(document.getElementsByClassName('rnn-footer'));")
        }
    }

    /**
     * 現在のURLが指定したセグメントで終わっているかを判定する。<br>
     * <br>
     * pathSegment URLの末尾と照合する文字列。
     * @return セグメントで終わっている場合true。
     */
    fun lastPathSegmentEndsWith(pathSegment: String): Boolean {
        if (TextUtils.isEmpty(currentUrl)) {
            return false
        }
        val uri: Uri
        try {
            uri = Uri.parse(currentUrl)
        } catch (e: Exception) {
            return false
        }
        val lastPathSegment = uri.lastPathSegment
        if (TextUtils.isEmpty(lastPathSegment)) {
            return false
        }
        // The !! is covered by the isEmpty check above, which also rejects null.
        return lastPathSegment!!.endsWith(pathSegment)
    }

    /**
     * 遷移されるURLに応じた処理を実行する。<br>
     * 閉じる操作中の場合の処理、外部ブラウザで開くURLの場合の処理を行う。<br>
     * <br>
     * view 描画対象。
     * urlUri 描画対象URL。
     * @return 1:表示しない、0:表示する。
     */
    fun handleUrlLoading(view: WebView, urlUri: Uri): Int {
        // URLを文字列に変更。
        val url = urlUri.toString()

        // 閉じる操作中の場合。
        if (closed) {
            // 該当URLの表示は行わない。
            view.stopLoading()
            // Nothing in this class clears closed once it is set, so every later navigation is
            // stopped and reported as handled.
            return 1
        }

        // 応募画面を見た後に対象URLへ遷移した場合は閉じる。
        if (entryPageSeen && Pattern.compile(homeUrlPattern).matcher(url).find()) {
            // closed is set before onClose, so navigations that fire while the screen is finishing
            // are caught by the first check.
            closed = true
            view.stopLoading()
            callback.onClose()
            return 1
        }

        // 対象URLが応募画面の場合。
        val pattern = Pattern.compile("^https://.*www.career-support.example/entry/cm/.*")
        val matcher = pattern.matcher(url)
        if (matcher.find()) {
            entryPageSeen = true
            return 0
        }

        // 外部ブラウザで開く対象のURLの場合。
        if (!WebViewUtil.isExternalUrl(url) && !WebViewUtil.isHomeUrl(url) ||
            WebViewUtil.isMemberOnlyUrl(Uri.parse(url))
        ) {
            // 外部ブラウザでオープンする。
            view.stopLoading()
            // This branch is reached when WebViewUtil finds the URL neither external nor home, or
            // when it is member-only regardless of the other two checks, because && binds tighter
            // than ||.
            callback.openExternalUrl(url)
            return 1
        }
        // Any other URL is left for the WebView to load normally.
        return 0
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // API24以上ではWebResourceRequest版のメソッドで処理する。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Returning false lets the WebView load the URL itself. On these versions the
            // request-based overload below makes the decision instead.
            return false
        }
        val result = handleUrlLoading(view, Uri.parse(url))
        // A result of 1 maps to true, meaning the WebView must not load the URL, and 0 maps to
        // false, meaning it loads.
        return if (result != -1) result == 1 else super.shouldOverrideUrlLoading(view, url)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // This uses the same mapping as the string overload, working on the request URL directly.
        val result = handleUrlLoading(view, request.url)
        return if (result != -1) result == 1 else super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * The method neither calls super nor uses the handler, so no credentials are supplied for the
     * challenge.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String,
    ) {
        // ナビ適画面ではBasic認証は行わない。
    }
}
