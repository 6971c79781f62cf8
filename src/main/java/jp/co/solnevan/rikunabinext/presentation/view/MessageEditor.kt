/*
 * Builds the message block of a job detail page from a JobDetailResponse, using one of four editor
 * types chosen by the response's nType. The factory picks the subclass, the base constructor
 * inflates the layout returned by getLayoutId, and callers then pass view to bindView to fill it
 * from the matching notice type. N2, N3 and N4 switch to an enlarged-font layout when the
 * AbTestUtil check is on. N5 adds a tap handler that opens MessageDetailWebViewActivity, deciding
 * from an A/B test and saved job ids whether the page should use JavaScript.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.squareup.picasso.Picasso
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.job.detail.MessageDetailWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.sp.N5MessageIdTemplate
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import calvizo.sds.R2AbtestHandler

/**
 * view is initialized during the base constructor and calls the abstract getLayoutId before any
 * subclass initializer runs. The subclasses read only context there, which is declared above view,
 * so that field order must be kept. context must be an Activity for the inflation to succeed.
 */
abstract class MessageEditor protected constructor(context: Context, response: JobDetailResponse) {

    companion object {
        /** ファクトリメソッド */
        @JvmStatic
        fun create(context: Context, response: JobDetailResponse): MessageEditor =
            when (response.nType) {
                "03" -> EditorN3(context, response)
                "04" -> EditorN4(context, response)
                "05" -> EditorN5(context, response)
                else -> EditorN2(context, response)
            }
    }

    /** コンテキスト */
    var context: Context = context

    /** レスポンスデータ */
    var response: JobDetailResponse = response

    /**
     * レイアウト
     */
    val view: View = (context as Activity).layoutInflater.inflate(getLayoutId(), null)

    /** レイアウトID(return) */
    abstract fun getLayoutId(): Int

    /** データとViewをバインドする */
    abstract fun bindView(view: View)

    /** タップガード */
    var tapGuard: MultipleTapGuard? = null

    // n3 型エディタ
    class EditorN3 constructor(context: Context, response: JobDetailResponse) :
        MessageEditor(context, response) {

        /**
         * Called once, from the base constructor, to choose the layout to inflate, so the size-up
         * check is evaluated only at construction.
         */
        override fun getLayoutId(): Int {
            // 文字サイズアップ
            if (AbTestUtil.InterestedJobList.isDetailFontSizeUp(requireNotNull(context))) {
                return R.layout.search_detail_page_message_n3_size_up
            }
            return R.layout.search_detail_page_message_n3
        }

        override fun bindView(view: View) {
            // Requires response.n to be an N3; any other type makes this cast throw
            // ClassCastException.
            val notice: JobDetailResponse.N3 = response.n as JobDetailResponse.N3

            // 上部タイトル
            view.findViewById<TextView>(R.id.n3_upper_title).text = notice.upperTitle

            // 下部タイトル
            val bottomTitle: TextView = view.findViewById(R.id.n3_bottom_title)
            // An empty or null bottom title hides the view; otherwise it is shown, overriding
            // whatever visibility the layout set.
            if (TextUtils.isEmpty(notice.bottomTitle)) {
                bottomTitle.visibility = View.GONE
            } else {
                bottomTitle.text = notice.bottomTitle
                bottomTitle.visibility = View.VISIBLE
            }

            val messages =
                notice.messages

            // Only the first two messages are shown. With none, container 1 is hidden; with one,
            // container 2 is hidden; with three, both are filled and the third is ignored.
            if (messages != null && 0 < messages.size) {
                val msg: JobDetailResponse.N3.N3Message = messages[0]

                // Picasso loads the image asynchronously and shows the noimage drawable until it
                // arrives; no callback is passed.
                view.findViewById<ImageView>(R.id.n3_photo_1).let {
                    context?.let { ctx ->
                        Picasso.with(ctx).load(msg.imageUrl).apply {
                            placeholder(R.drawable.noimage)
                        }.into(it, null)
                    }
                }

                // キャプション
                view.findViewById<TextView>(R.id.n3_photo_1_cap).text = msg.caption

                // メッセージ
                view.findViewById<TextView>(R.id.n3_message_1).text = msg.mesasge

            } else {
                view.findViewById<View>(R.id.n3_container_1).visibility = View.GONE
            }

            // コンテナー 2
            if (messages != null && 1 < messages.size) {
                // The second message fills container 2 only when at least two messages exist.
                val msg: JobDetailResponse.N3.N3Message = messages[1]

                view.findViewById<ImageView>(R.id.n3_photo_2).let {
                    context?.let { ctx ->
                        Picasso.with(ctx).load(msg.imageUrl).apply {
                            placeholder(R.drawable.noimage)
                        }.into(it, null)
                    }
                }

                view.findViewById<TextView>(R.id.n3_photo_2_cap).text = msg.caption
                view.findViewById<TextView>(R.id.n3_message_2).text = msg.mesasge

            } else {
                view.findViewById<View>(R.id.n3_container_2).visibility = View.GONE
            }

        }
    }

    // n4 型エディタ
    class EditorN4 constructor(context: Context, response: JobDetailResponse) :
        MessageEditor(context, response) {

        /**
         * Same layout choice as EditorN3, using the N4 layouts.
         */
        override fun getLayoutId(): Int {
            // 文字サイズアップ
            if (AbTestUtil.InterestedJobList.isDetailFontSizeUp(requireNotNull(context))) {
                return R.layout.search_detail_page_message_n4_size_up
            }
            return R.layout.search_detail_page_message_n4
        }

        override fun bindView(view: View) {
            // Requires response.n to be an N4. The main image and main message are always bound,
            // unlike the photo rows below.
            val notice: JobDetailResponse.N4 = response.n as JobDetailResponse.N4
            // 上部タイトル
            view.findViewById<TextView>(R.id.n4_upper_title).text = notice.upperTitle

            // 下部タイトル
            val bottomTitle: TextView = view.findViewById(R.id.n4_bottom_title)
            if (TextUtils.isEmpty(notice.bottomTitle)) {
                bottomTitle.visibility = View.GONE
            } else {
                bottomTitle.text = notice.bottomTitle
                bottomTitle.visibility = View.VISIBLE
            }

            // メイン画像
            view.findViewById<ImageView>(R.id.n4_main_image).let {
                context?.let { ctx ->
                    Picasso.with(ctx).load(notice.mainImageUrl).apply {
                        placeholder(R.drawable.noimage)
                    }.into(it, null)
                }
            }

            // メインメッセージ
            view.findViewById<TextView>(R.id.n4_main_message).text = notice.message

            // MESSAGE
            val messages = notice.messages

            // Rows 1 to 3 map to messages[0], [1] and [2]. Each row is hidden when the list is
            // null or too short, so two messages hide only row 3, and a fourth message is never
            // shown.
            if (messages != null && 0 < messages.size) {
                val msg: JobDetailResponse.N4.N4Message = messages[0]

                view.findViewById<ImageView>(R.id.n4_photo_img_1).let {
                    context?.let { ctx ->
                        Picasso.with(ctx).load(msg.imageUrl).apply {
                            placeholder(R.drawable.noimage)
                        }.into(it, null)
                    }
                }
                view.findViewById<TextView>(R.id.n4_photo_cap_1).text = msg.caption
            } else {
                view.findViewById<View>(R.id.n4_photo_row_1).visibility = View.GONE
            }

            // コンテナー 2
            if (messages != null && 1 < messages.size) {
                val msg: JobDetailResponse.N4.N4Message = messages[1]

                view.findViewById<ImageView>(R.id.n4_photo_img_2).let {
                    context?.let { ctx ->
                        Picasso.with(ctx).load(msg.imageUrl).apply {
                            placeholder(R.drawable.noimage)
                        }.into(it, null)
                    }
                }
                view.findViewById<TextView>(R.id.n4_photo_cap_2).text = msg.caption
            } else {
                view.findViewById<View>(R.id.n4_photo_row_2).visibility = View.GONE
            }

            // コンテナー 3
            if (messages != null && 2 < messages.size) {
                val msg: JobDetailResponse.N4.N4Message = messages[2]

                view.findViewById<ImageView>(R.id.n4_photo_img_3).let {
                    context?.let { ctx ->
                        Picasso.with(ctx).load(msg.imageUrl).apply {
                            placeholder(R.drawable.noimage)
                        }.into(it, null)
                    }
                }
                view.findViewById<TextView>(R.id.n4_photo_cap_3).text = msg.caption
            } else {
                view.findViewById<View>(R.id.n4_photo_row_3).visibility = View.GONE
            }
        }
    }

    /**
     * n2 型エディタ
     */
    class EditorN2 constructor(context: Context, response: JobDetailResponse) :
        MessageEditor(context, response) {

        override fun getLayoutId(): Int {
            // 文字サイズアップ
            if (AbTestUtil.InterestedJobList.isDetailFontSizeUp(requireNotNull(context))) {
                return R.layout.search_detail_page_message_n2_size_up
            }
            return R.layout.search_detail_page_message_n2
        }

        override fun bindView(view: View) {
            // Requires response.n to be an N2, and binds only text: two titles and one message,
            // with no images.
            val notice: JobDetailResponse.N2 = response.n as JobDetailResponse.N2

            // 上部タイトル
            view.findViewById<TextView>(R.id.n2_upper_title).text = notice.upperTitle

            // 下部タイトル
            val bottomTitle: TextView = view.findViewById(R.id.n2_bottom_title)
            if (TextUtils.isEmpty(notice.bottomTitle)) {
                bottomTitle.visibility = View.GONE
            } else {
                bottomTitle.text = notice.bottomTitle
                bottomTitle.visibility = View.VISIBLE
            }

            // メインメッセージ
            view.findViewById<TextView>(R.id.n2_message).text = notice.message
        }
    }

    // n5 型のエディタ
    class EditorN5 constructor(context: Context, response: JobDetailResponse) :
        MessageEditor(context, response), View.OnClickListener {

        /**
         * N5 has no enlarged-font variant, so the AbTestUtil check is never consulted.
         */
        override fun getLayoutId(): Int {
            return R.layout.search_detail_page_message_n5
        }

        override fun bindView(view: View) {
            val notice: JobDetailResponse.N5 = response.n as JobDetailResponse.N5

            // メイン画像
            view.findViewById<ImageView>(R.id.n5_main_image_url).let {
                context?.let { ctx ->
                    Picasso.with(ctx).load(notice.imageUrl).apply {
                        placeholder(R.drawable.noimage)
                    }.into(it, null)
                }
            }

            // メインメッセージ
            view.findViewById<TextView>(R.id.n5_main_message).text = notice.message

            // 詳細表示ボタン
            view.findViewById<LinearLayout>(R.id.n5_show_detail_button).apply {
                // The editor itself handles the tap, so onClick reads response.n again rather than
                // capturing this notice.
                setOnClickListener(this@EditorN5)
            }
        }

        /**
         * Opens the message detail web view for this job after the tap guard check and after
         * deciding whether the page should use JavaScript.
         */
        override fun onClick(view: View) {
            // With a guard set, a rejected tap returns early and an accepted tap locks the guard;
            // with no guard, every tap proceeds.
            tapGuard?.let {
                // ダブルタップガード
                if (!it.tryTap()) {
                    return
                }
                it.lock()
            }

            val notice: JobDetailResponse.N5 = response.n as JobDetailResponse.N5

            // n5表示ABテスト
            val abTestValue = R2AbtestHandler.getTestcase(context, "CONTINGENCY_NEXT_N5").let {
                // ABテストの値が割り当てられていなかった場合、または問題があった場合"A"とみなす
                when (it) {
                    "ぬるぽ", null -> "A"
                    "B" -> "B"
                    else -> "A"
                }
            }

            // abTestValue is "B" only when the handler returns exactly "B"; null, the literal
            // listed beside null, and any other value become "A". For A, useJs is the negation of
            // whether the job id is among the saved ids: with saved ids [x, y] and jobId y the
            // result is false, and with jobId z it is true.
            val useJs = when (abTestValue) {
                // バリアントAの場合：保存済みのjobIdに含まれない場合のみJSを使用
                "A" -> !this.let {
                    // Reads the saved N5 message id list stored under
                    // PreferenceKey.N5MessageIds.N5message in the default SharedPreferences.
                    val jobIds = GsonPreferenceAccessor(
                        PreferenceKey.N5MessageIds.N5message,
                        PreferenceManager.getDefaultSharedPreferences(requireNotNull(context)),
                        N5MessageIdTemplate()
                    ).getValue().jobIds
                    // finish becomes true on any match and stays true; the loop does not stop
                    // early, and an empty list leaves finish false.
                    var finish = false
                    if (jobIds.size > 0) {
                        for (i in 0 until jobIds.size) {
                            if (response.jobId == jobIds[i]) {
                                finish = true
                            }
                        }
                    }
                    // Returns from the let block only, yielding finish, which the leading !
                    // negates.
                    return@let finish
                }
                // バリアントBの場合：フォーマット区分が"10"の場合はJSを使用しない
                "B" -> {
                    // Variant B uses JavaScript unless formatDivision equals "10"; a null
                    // formatDivision also counts as different, so it gives true.
                    notice.formatDivision != "10"
                }
                else -> true
            }

            // メッセージ詳細画面を表示
            (context as Activity?)?.also {
                // requireNotNull throws IllegalArgumentException when the message URL or job id is
                // null, so no activity is started in that case.
                val url = requireNotNull(notice.messageUrl)
                val jobId = requireNotNull(response.jobId)

                // The URL, the job id and the JavaScript choice made above travel to
                // MessageDetailWebViewActivity as intent extras under these keys.
                val bundle = Bundle().apply {
                    putString("ACTION_URL", url)
                    putString("JOB_ID", jobId)
                    putBoolean("IS_N5_MESSAGE_USE_JS", useJs)
                }
                // intent 生成
                val intent = Intent(it, MessageDetailWebViewActivity::class.java).apply {
                    putExtras(bundle)
                }
                // The result for request code 230 is delivered to this activity's
                // onActivityResult, and the slide-in-up and fade-out transition is applied right
                // after the start.
                it.startActivityForResult(intent, 230)
                // 遷移アニメーション
                it.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
            }
        }
    }
}
