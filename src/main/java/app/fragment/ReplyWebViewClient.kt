/*
 * Reacts to each page the message reply WebView loads by matching its URL against patterns and
 * path names. When a load starts, onPageStartedHook hides the native reply container and, on reply
 * form URLs, the WebView itself. beforePageFinished then injects scripts: it hides back inputs,
 * restores a saved draft once, hooks the submit button to a bridge, and trims the template page.
 * It also shows the native back button on the completion page, and finally shows the WebView
 * again. afterPageFinished records the URL, sends tracking events and may offer a review dialog.
 * Help and non-external links are stopped and passed to AppLogger.openUrl instead of loading.
 */
package app.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.analytics3.AppLogger
import app.common.WebUrls
import app.offer2.OfferListFragment
import app.settings.ReviewPrefs
import app.settings.TrackingEvent
import app.tracking2.ReplyMessageEvents
import app.tracking2.TrackingEvents
import app.balloon.BalloonView
import app.parser.SetUpNameParser
import webview.client.BaseWebViewClient
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView
import java.util.regex.Pattern

/**
 * メッセージ返信画面で使用するWebViewClient。
 */
class ReplyWebViewClient(
    @JvmField val activity: CommonFragmentActivity,
    val container: ViewGroup,
    val fromOfferList: Boolean,
    @JvmField val webView: OverScrollableWebView,
    val showTemplate: Boolean,
    val linkHandler: WebViewBackKeyListener
) : BaseWebViewClient(activity), View.OnClickListener {
    /** 現在のURL */
    @JvmField var currentUrl: String? = null

    /** メッセージ返信画面表示用トラッキング情報. */
    @JvmField var replyMessageTemp: TrackingEvent = ReplyMessageEvents.replyFormToMessageTempEvent

    /** 下書きロード済みフラグ. */
    @JvmField var draftLoaded = false
    /** レビュー依頼ダイアログ */
    @JvmField var reviewDialog: PleaseReviewDialogFragment? = null

    /** 保存していたメッセージ情報. */
    @JvmField var draftInfo: LoadMessageDraftResponse.LoadMessageDraftInfo? = null
    /** 下書き情報保持Bridge. */
    @JvmField var draftStore: SavedMessageBridge? = null

    /** 保持しているメッセージデータ. */
    @JvmField var pendingBody: String? = null
    /** リプライテンプレートを反映済みの場合はtrue. */
    @JvmField var templateApplied = false
    /** 破棄済みの場合はtrue. */
    @JvmField var disposed = false

    @JvmField var balloonView: BalloonView? = null

    /** 返信フォーム画面でメッセージ取得処理BRIDGE. */
    @JvmField var replyForm: MessageFetchBridge? = null


    /**
     * currentUrl is set before the four track calls because each of them reads it rather than the
     * url argument. The review dialog is reached only when the review answer flag is false and the
     * URL matches replyCompletePattern; otherwise the method ends after tracking.
     */
    override fun afterPageFinished(view: WebView, url: String) {

        val context: Context = this.context
        val reviewPrefs = ReviewPrefs(context)
        val reviewAnswered = reviewPrefs.willWriteReview.value
        // Assumes the client's context is a CommonFragmentActivity; any other context throws
        // ClassCastException here, before tracking runs.
        val nonBackActivity = context as CommonFragmentActivity

        currentUrl = url
        trackMessageOpen()
        trackUrlLink()
        trackReplyCompletion()
        trackFormPage()

        val loadedUrl = currentUrl
        // Clearing history on the cf_s06092.jsp page leaves the WebView with nothing before that
        // page to go back to.
        if (loadedUrl != null && loadedUrl.isNotEmpty() && loadedUrl.contains("cf_s06092.jsp")) {
            webView.clearHistory()
        }

        // レビュー未回答で返信完了画面の場合のみ、レビューダイアログを表示する。
        if (reviewAnswered || !replyCompletePattern.matcher(url).find()) return

        // レビューダイアログ準備
        reviewDialog = PleaseReviewDialogFragment().also {
            it.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
            // The listener is built from this client and the same ReviewPrefs instance that
            // supplied the answered flag.
            it.resultListener =
                androidx.privacysandbox.ads.adservices.java.internal.a_2(6, this, reviewPrefs)
        }

        // Clears the activity's key event delegate, as beforePageFinished also does for the
        // completion URL.
        nonBackActivity.keyEventDelegate = null
        try {
            // 画面が停止していない場合のみ、ダイアログを表示する。
            if (!nonBackActivity.isStop) {
                reviewDialog!!.show(
                    nonBackActivity.supportFragmentManager,
                    "PLEASE_REVIEW"
                )
            }
            com.bumptech.glide.c_2.S(context, 14)
        } catch (e: WindowManager.BadTokenException) {
            Log.w(ReplyWebViewClient::class.java.simpleName, e.message, e)
        }


    }

    /**
     * The checks below are independent and run in order, so one URL can trigger several of them.
     * The method always ends by making the WebView visible, undoing the hide done in
     * onPageStartedHook.
     */
    override fun beforePageFinished(view: WebView, url: String) {

        // 「戻る」ボタンを非表示にする。
        if (MessageDetailFragment.URL_PATTERN.matcher(url).find()) {
            // The script hides every input element whose value is '戻る', not just the first one.
            view.loadUrl(
                "javascript:(function(){"
                        + " var elements = document.getElementsByTagName('input');"
                        + "for(var i = 0, len = elements.length; i < len; i++){"
                        + "if(elements[i].value == '戻る')elements[i].style.display = 'none';}"
                        + "})()"
            )
        }

        val urlObject = Uri.parse(url)
        // Draft restoring is tried on every reply form page load, but restoreDraft itself acts at
        // most once.
        if (SetUpNameParser.isReplyFormUri(urlObject)) {
            restoreDraft(view)
        }

        // The script only hooks the page if it defines window.appFetchMessage. It adds a click
        // listener to the first btn_primary element, which passes the matter_nm and txt field
        // values to onFetchMessageData. A listener is added on every page load while replyForm is
        // set.
        if (replyForm != null) {
            view.loadUrl(
                "javascript:"
                        + "if('appFetchMessage' in window){"
                        + "      var elements = document.getElementsByClassName(\"btn_primary\");"
                        + "    elements[0].addEventListener('click', function(){"
                        + "        var titleArea = document.form1.matter_nm;"
                        + "        var messageArea = document.form1.txt;"
                        + "        window.appFetchMessage"
                        + "            .onFetchMessageData(titleArea.value, messageArea.value);"
                        + "    }, false);"
                        + "}"
            )
        }

        // リプライテンプレートを取得した際の処理
        val lastPath = urlObject.lastPathSegment
        // lastPathSegment can be null, so the isEmpty check must come before the !! on it. A path
        // ending in cf_s06100.jsp matches because the test is contains, not equality.
        if (!TextUtils.isEmpty(lastPath) && lastPath!!.contains("cf_s06100")) {
            applyReplyTemplate()
            container.findViewById<View>(R.id.message_detail_reply_container).visibility =
                View.VISIBLE

            // The reply container is shown either way; only the template section inside it depends
            // on showTemplate.
            if (!showTemplate) {
                container.findViewById<View>(R.id.message_detail_reply_template).visibility =
                    View.GONE
            } else {
                val handler = Handler(Looper.getMainLooper())
                // With templates shown, a runnable is posted to the main thread after a 100 ms
                // delay.
                handler.postDelayed(androidx.appcompat.widget.e(this, 9), 100L)
            }
        }

        // メッセージ返信登録完了の場合
        if (replyCompletePattern.matcher(url).find()) {
            val activity = context as CommonFragmentActivity
            // On the completion page the native back button is wired with this client as its click
            // listener, so onClick decides where to navigate.
            activity.keyEventDelegate = null
            val backButtonContainer =
                container.findViewById<FrameLayout>(R.id.reply_completion_container)

            // 戻るボタン押下時のイベントを登録する
            val reply_complete_back = backButtonContainer
                .findViewById<TextView>(R.id.reply_completion_dialog_back)
            reply_complete_back.setText(R.string.back_to_message_list)
            reply_complete_back.setOnClickListener(this)
            backButtonContainer.visibility = View.VISIBLE
        }

        webView.visibility = View.VISIBLE
    }

    /**
     * The reply container is hidden at the start of every load and is shown again only when the
     * template page finishes in beforePageFinished.
     */
    override fun onPageStartedHook(url: String) {
        // 読み込み開始時に,リプライテンプレートの画面を非表示にする
        container.findViewById<View>(R.id.message_detail_reply_container).visibility = View.GONE

        if (SetUpNameParser.isReplyFormUri(Uri.parse(url))) {
            // 読み込み開始時に,WebView部分を非表示にする
            webView.visibility = View.GONE
        }
    }

    /**
     * 下書きをWeb上に設定します。
     * @param webView WebView
     */
    fun restoreDraft(webView: WebView) {
        //下書き復元
        val info = draftInfo
        // draftLoaded is set before draftStore is checked, so if the store is null at that point
        // the draft is never restored on later loads.
        if (info != null && !draftLoaded) {
            // 下書き取得後,一度だけ実行する
            draftLoaded = true
            val store = draftStore
            if (store != null) {
                // The draft is handed to the store before the script runs. The script reads the
                // title and message back through window.appOverwriteMessage and writes only values
                // that are not null.
                store.draft = info
                webView.loadUrl(
                    "javascript:"
                            + "(function(){"
                            + "    if('appOverwriteMessage' in window){"
                            + "        var title = window.appOverwriteMessage.getSavedTitle();"
                            + "        if (title != null) {"
                            + "            document.form1.matter_nm.value = title;"
                            + "        }"
                            + "        var message =  window.appOverwriteMessage.getSavedMessage();"
                            + "        if (message != null) {"
                            + "            document.form1.txt.value = message;"
                            + "        }"
                            + "    }"
                            + "})()"
                )
            }
        }
    }

    /**
     * メッセージテンプレートを使用します。
     */
    fun applyReplyTemplate() {
        // Builds a single self-invoking script that hides the second p element and the first
        // element of several classes on the template page.
        var javaScript = "javascript:(function(){ "

        // 返信フォームの不要な要素を隠す
        javaScript += "document.getElementsByTagName('p')[1].style.display = 'none'; "
        javaScript += "document.getElementsByClassName('selectTemplates')[0].style.display = 'none'; "
        javaScript += "document.getElementsByClassName('selectTemplates')[0].style.display = 'none'; "
        javaScript += "document.getElementsByClassName('title_pt06')[0].style.display = 'none'; "
        javaScript += "document.getElementsByClassName('top_message')[0].style.display = 'none'; "
        javaScript += "document.getElementsByClassName('text_center')[0].style.display = 'none';"

        // 前画面のメッセージを埋め込みます。
        if (!TextUtils.isEmpty(pendingBody)) {
            // pendingBody is placed between double quotes and prepended to the current text. For
            // example, "Hi" with existing text "X" gives "HiX".
            javaScript += (" document.form1.txt.value=\""
                    + pendingBody + "\" + document.form1.txt.value;")
        }

        javaScript += "})()"
        webView.loadUrl(javaScript)

        // 反映したのでここで破棄
        pendingBody = null
        templateApplied = true
    }

    /**
     * メッセージ詳細画面のトラッキングを送信します。
     */
    fun trackFormPage() {
        // Sends the spInterviewListScreen event only when currentUrl matches messageDetailPattern
        // anywhere, since find allows a partial match.
        if (TextUtils.isEmpty(currentUrl)) return

        if (messageDetailPattern.matcher(currentUrl!!).find()) {
            TrackingEvents.sendEvent(this.context, TrackingEvents.spInterviewListScreen)
        }
    }

    /**
     * 返信完了画面のトラッキングを送信します。
     */
    fun trackReplyCompletion() {
        if (TextUtils.isEmpty(currentUrl)) return

        // Completion tracking uses the same pattern that afterPageFinished uses to decide whether
        // to offer the review dialog.
        if (replyCompletePattern.matcher(currentUrl!!).find()) {
            // 返信完了画面へ遷移
            val context = this.context
            TrackingEvents.sendEvent(context, ReplyMessageEvents.ap404Screen)
            com.bumptech.glide.c_2.S(context, 18)
        }
    }

    /**
     * 返信確認画面のトラッキングを送信します。
     */
    fun trackMessageOpen() {
        // Only null is rejected here; an empty URL still goes on to parsing, unlike in the other
        // track methods.
        if (null == currentUrl) return

        val urlObject: Uri
        // A parsing exception ends the method silently with no event sent.
        try {
            urlObject = Uri.parse(currentUrl)
        } catch (exception: Exception) {
            // 何もしない
            return
        }

        if (SetUpNameParser.isConfirmUrl(urlObject)) {
            TrackingEvents.sendEvent(this.context, ReplyMessageEvents.replyMessageConfirmScreen)
        }
    }

    /**
     * 返信フォーム画面のトラッキングを送信します。
     */
    fun trackUrlLink() {
        if (TextUtils.isEmpty(currentUrl)) return

        // Both a parsing exception and a URL that is not a reply form end the method without
        // sending anything.
        try {
            val urlObject = Uri.parse(currentUrl!!)

            if (!SetUpNameParser.isReplyFormUri(urlObject)) {
                return
            }
        } catch (exception: Exception) {
            // 何もしない
            return
        }

        val context = this.context
        TrackingEvents.sendEvent(context, ReplyMessageEvents.replyMessageFormScreen)
        com.bumptech.glide.c_2.S(context, 17)
    }

    /**
     * Handles the completion page's back button. When opened from the offer list, it returns to an
     * OfferListFragment in the back stack, or else starts a fresh OfferListActivity. Otherwise it
     * pops the current fragment.
     */
    override fun onClick(v: View) {
        if (fromOfferList) {
            val activity = context as CommonFragmentActivity

            val fm = activity.supportFragmentManager
            // バックスタックにオファー一覧があればそこまで戻す
            var findFlg = false
            // Each back stack entry's name is used as a fragment tag, so a match needs fragments
            // added with a tag equal to their entry name. Only the exact class OfferListFragment
            // matches, not subclasses.
            for (i in 0 until fm.backStackEntryCount) {
                fm.findFragmentByTag(fm.getBackStackEntryAt(i).name)?.takeIf {
                    OfferListFragment::class.java == it.javaClass
                }?.run {
                    findFlg = true
                    // return@run only leaves the run block; the break below is what stops the
                    // loop.
                    return@run
                }
                if (findFlg) break
            }
            if (findFlg) {
                activity.popToFragmentClass(OfferListFragment::class.java)
            } else {
                // With no offer list in the back stack, this activity is replaced by
                // OfferListActivity, started with NEW_TASK and CLEAR_TOP.
                val intent = Intent(context, OfferListActivity::class.java).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                }
                activity.startActivity(intent)
                activity.finish()
            }
        } else {
            val activity: BaseFragmentActivity = context as CommonFragmentActivity
            // The back press gate is released before popFragmentIfAllowed is called.
            BaseFragmentActivity.backPressGate.release()
            activity.popFragmentIfAllowed()
        }
    }

    /**
     * Help article URLs are stopped and opened through AppLogger.openUrl with linkHandler's
     * fragment; the base class's onPageStarted is skipped for them.
     */
    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        val uri = Uri.parse(url)
        if (WebUrls.isHelpArticle(uri)) {
            view?.stopLoading()
            AppLogger.openUrl(linkHandler.fragment, url)
        } else {
            super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * @param view
     * @param request
     * @return 処理中止ならtrue
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Returns true when the URL is handed off. Non-external URLs other than RELEASE_URL are
        // handed off, and so is the login_dekinai help page even if it is external. Every other
        // URL goes to the base class.
        val url = request.url.toString()
        val type: Int
        if ((!WebUrls.isExternalUrl(url) && !ApiConstants.RELEASE_URL.equals(url))
            || url.contains("/rnc/contents/help/qa/login_dekinai.html")
        ) {
            // 外部に飛ばない条件から外れているので処理終了
            view.stopLoading()
            type = 1
            AppLogger.openUrl(linkHandler.fragment, url)
        } else {
            //画面内で処理します。
            type = -1
        }

        // type is only ever set to -1 or 1 above.
        return when (type) {
            -1 -> super.shouldOverrideUrlLoading(view, request)
            1 -> true
            else -> {
                // type =  0
                false
            }
        }
    }

    /**
     * The patterns are compiled once from the ApiConstants regexes and shared by all instances;
     * every use calls find, so a match anywhere in the URL is enough.
     */
    companion object {

        /**
         * 返信完了URLパターン.
         */
        @JvmField
        val replyCompletePattern: Pattern

        @JvmField
        val messageDetailPattern: Pattern

        init {
            replyCompletePattern = Pattern.compile(ApiConstants.REPLY_COMPLETE_URL_REGEX)
            messageDetailPattern = Pattern.compile(ApiConstants.MESSAGE_DETAIL_URL_REGEX)
        }
    }
}
