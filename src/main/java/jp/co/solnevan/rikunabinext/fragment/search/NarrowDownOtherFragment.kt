/*
 * Builds the "other" refine-condition screen. onCreateView reads FragmentArguments and may wire a
 * downward over-scroll to close the activity. Only when the host is a BaseFragmentActivity does it
 * create the presenter with the current condition and attach click listeners to the view holder's
 * controls. onResume and refresh fetch the condition again and rebind it. Because of that, they
 * depend on the presenter having been set in onCreateView.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.search.NarrowDownOtherPresenter
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl
import jp.co.solnevan.rikunabinext.presentation.view.holder.NarrowDownOtherViewHolder
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.extension.setOnOverScrolledListenerToDown
import unnamed.NarrowDownOtherClickListener

/**
 * 絞込条件【その他】画面フラグメントです.
 */
class NarrowDownOtherFragment : CommonRefineFragment() {
    /**
     * The Parcelable wrapper writes and reads these two flags in this declaration order.
     */
    data class FragmentArguments(val enableSwipeBack: Boolean,
                                 val needShowNoExp: Boolean) : FragmentArgumentsInterface
    
    /**
     * Assigned only in onCreateView, and only when the host is a BaseFragmentActivity. It is read
     * by onResume and refresh, so it must be set before either runs.
     */
    lateinit var narrowDownOtherPresenter: NarrowDownOtherPresenter
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The second argument is a default with both flags false.
        val arguments = SearchResultHopeRegister.getFragmentArguments(
                arguments, NarrowDownOtherFragment.FragmentArguments(false, false))
        // スクロールビュー
        view?.findViewById<OverScrollableScrollView>(R.id.narrow_down_other_condition_scrollview)
                // スワイプバック有効の場合のみリスナーを設置する
                ?.takeIf { arguments.enableSwipeBack }
                ?.setOnOverScrolledListenerToDown {
                    // Closes the whole hosting activity rather than only this fragment. If the
                    // fragment is detached and activity is null, nothing happens.
                    activity?.finish()
                }
        (activity as? BaseFragmentActivity)?.let { activity ->
            // 共通ヘッダにタイトルを設定する
            MastersUtil.setCommonHeaderTextRes(baseLayout, R.string.refine_other_string)
            // Presenter クラスのインスタンス生成
            narrowDownOtherPresenter = NarrowDownOtherPresenter(this@NarrowDownOtherFragment, getCondition(),
                    listener, activity.multipleTapGuard, arguments.enableSwipeBack, arguments.needShowNoExp).apply {
                // Clear buttons and the whole layout share SingleTapDispatchListenerImpl. Rows
                // that open a choice use NarrowDownOtherClickListener, each with its own int from
                // 0 to 4.
                holder = NarrowDownOtherViewHolder(baseLayout)
                // 画面全体
                holder.layout?.setOnClickListener(SingleTapDispatchListenerImpl(this))
                // フリーワードの入力ボックス
                holder.freeword?.setOnClickListener(NarrowDownOtherClickListener(0, this))
                // フリーワードのクリアボタン
                holder.freewordDelete?.setOnClickListener(SingleTapDispatchListenerImpl(this))
                // 雇用形態ラジオボタン
                holder.employmentRadio?.setOnClickListener(NarrowDownOtherClickListener(1, this))
                // 雇用形態クリアボタン
                holder.employmentDelete?.setOnClickListener(SingleTapDispatchListenerImpl(this))
                // 職場環境ラジオボタン
                holder.workEnvironmentRadio?.setOnClickListener(NarrowDownOtherClickListener(2, this))
                // 職場環境クリアボタン
                holder.workEnvironmentDelete?.setOnClickListener(SingleTapDispatchListenerImpl(this))
                // 転勤可能かボタン
                holder.transferPossibleRadio?.setOnClickListener(NarrowDownOtherClickListener(3, this))
                // 転勤可能かクリアボタン
                holder.transferPossibleDelete?.setOnClickListener(SingleTapDispatchListenerImpl(this))
                // その他のボタン
                holder.otherRadio?.setOnClickListener(NarrowDownOtherClickListener(4, this))
                // 未経験OKかラジオボタン
                holder.noExpRadio?.let { noExpRadio ->
                    // isReadOnly の場合のみ表示してクリックを受け付ける
                    if (isReadOnly) {
                        // The no-experience row is shown and clickable only when isReadOnly is
                        // true.
                        noExpRadio.visibility = View.VISIBLE
                        noExpRadio.setOnClickListener(SingleTapDispatchListenerImpl(this))
                    } else {
                        // GONE rather than INVISIBLE, so the hidden row takes no layout space.
                        noExpRadio.visibility = View.GONE
                    }
                }
                // 未経験OKかクリアボタン
                holder.noExpDelete?.visibility = when (isReadOnly) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }
            // ステータスバーの色を設定
            MastersUtil.setStatusBarColor2(activity, R.color.background_base)
            // Returns the view from the first super call, the one that the listeners were attached
            // to.
            return view
        }
        // When the host is not a BaseFragmentActivity, a fresh super.onCreateView result is
        // returned and no presenter is created.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onResume() {
        super.onResume()
        // The condition is fetched again on every resume and rebound, so the screen shows whatever
        // getCondition returns at that moment.
        condition = getCondition()
        narrowDownOtherPresenter.bindCondition(condition)
    }
    
    /**
     * attachToRoot is false, so the inflated layout is returned unattached and the caller decides
     * where to add it.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.narrow_down_other, container, false)
    }
    
    override fun refresh() {
        // Repeats the onResume rebinding for callers that refresh outside the lifecycle. It also
        // requires the presenter to be initialized.
        condition = getCondition()
        narrowDownOtherPresenter.bindCondition(condition)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
