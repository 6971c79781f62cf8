/*
 * Turns a list of job entries into list rows, storing a CommonCassetteEmphasisDeadlineItemHolder
 * in each row's tag so recycled rows are not looked up again. getView inflates a row only when no
 * recycled view is given, and picks the holder's variant from an A/B test case at that moment. It
 * then binds the item using the current showFavorite and alreadyAddedJobIds values. The tap guard
 * lives in the companion object and is shared by every adapter instance.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonCassetteEmphasisDeadlineItemHolder

import calvizo.sds.R2AbtestHandler

/**
 * おすすめ求人用のアダプター。
 */
open class RecommendAdapter<E : CommonNListJobEntry, C : CommonNListItemEventCallback>(
    context: Context,
    list: List<E>,
    eventCallback: C,
) : ArrayAdapter<E>(context, 0, list) {

    companion object {
        /**
         * A single instance is shared by every adapter and passed to each row's click binding.
         */
        @JvmField
        val tapGuard = MultipleTapGuard()
    }

    // 気になるボタンを表示するか。
    var showFavorite: Boolean

    // 検討リストに追加済みの求人IDリスト。(null:追加済みかを設定しない)
    var alreadyAddedJobIds: MutableList<String>? = null

    // リストのコールバック。
    val eventCallback: C

    /**
     * showFavorite starts false, so favorite buttons stay hidden until a caller sets it to true.
     */
    init {

        // 初期状態では表示しない。
        showFavorite = false
        this.eventCallback = eventCallback
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: CommonCassetteEmphasisDeadlineItemHolder
        if (view == null) {
            view = View.inflate(context, R.layout.common_n_list_cassette_emphasis_deadline, null)
            //　AB テストの種別判定
            val abStatus = R2AbtestHandler.getTestcase(context, "HOME_DEADLINE")
            // The test case is read only when a row is inflated, so a recycled row keeps the
            // variant it was built with. The listed literal, an empty or null status, and any
            // value other than A or B all map to A. Only B turns the holder flag on.
            val isNabct =
                if (TextUtils.equals(
                        abStatus,
                        "ぬるぽ"
                    ) || TextUtils.isEmpty(abStatus)
                ) "A" else when (abStatus) {
                    "A" -> "A"
                    "B" -> "B"
                    else -> "A"
                }
            holder = CommonCassetteEmphasisDeadlineItemHolder(TextUtils.equals(isNabct, "B"))
            holder.findViews(view)
            view.tag = holder
        } else {
            holder = view.tag as CommonCassetteEmphasisDeadlineItemHolder
        }
        // A null item returns the row without binding anything.
        val job = getItem(position) ?: return view
        // 検討リストに追加済みかを設定する。
        if (alreadyAddedJobIds != null) {
            // This writes into the entry object itself, so the flag stays on the job after its row
            // scrolls away. When the list is null, the entry's existing flag is left unchanged.
            // For example, ids ["1","3"] mark job "3" true and job "2" false.
            job.examinationAlreadyAdd = alreadyAddedJobIds!!.contains(job.jobId)
        }
        holder.bindPublishItem(job, showFavorite)
        // Listeners are rebound on every call because a recycled row may now show a different job
        // at a different position.
        holder.bindClickListeners(job, showFavorite, eventCallback, position, tapGuard)
        return view
    }
}
