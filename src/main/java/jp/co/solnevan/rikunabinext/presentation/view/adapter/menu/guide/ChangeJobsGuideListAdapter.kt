/*
 * Binds a list of guide steps to expandable rows: each row shows the step's number, title and
 * finished and total counts, plus a nested group of content rows that are inflated on demand and
 * reused when the row is recycled. bindViewHolder fills the row, uses findFirstIncompleteIndex and
 * a stored preference set to decide whether the step header is enabled and highlighted, and then
 * calls updateStepState to restore its expanded or collapsed state. Header taps go through
 * expandStep and collapseStep, which share the animating flag so only one height animation runs at
 * a time, and which cache each step's measured contents height on the Step. Content taps record a
 * tracking event, save the opened URL and step number to the default shared preferences, and open
 * the detail screen.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.preference.PreferenceManager
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.menu.guide.ChangeJobsGuideDetailActivity
import jp.co.solnevan.rikunabinext.data.entity.mp.guide.Step
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.ChangeJobsGuideSettings.ImplementedStepIndexes
import jp.co.solnevan.rikunabinext.fragment.menu.guide.ChangeJobsGuideFragment
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter
import jp.co.solnevan.rikunabinext.presentation.view.animation.HeightAnimation
import jp.co.solnevan.rikunabinext.util.log.SCEvents

/**
 * 転職ガイドのステップ一覧アダプタ
 */
class ChangeJobsGuideListAdapter(
    context: Context,
    var callback: Callback?
) : ListViewAdapter<Any>(context) {

    /**
     * Positions of steps the user has left expanded. The header click in bindViewHolder adds or
     * removes the position, and updateStepState reads it to restore expansion when the row is
     * bound.
     */
    var expandedStepIndexes:MutableSet<Int> = HashSet()
    /**
     * Positions whose expansion state updateStepState has already applied; once a position is
     * here, later binds skip restoring its state. Despite the name, it holds expanded positions as
     * well as collapsed ones.
     */
    var collapsedStepIndexes:MutableSet<Int> = HashSet()

    /**
     * True while a height animation runs. expandStep and collapseStep return at once while it is
     * set, and the animation end listeners clear it.
     */
    var animating = false

    // View要素アクセス用ViewHolder。
    class StepViewHolder(view: View) : ListViewAdapter.ListViewHolderImpl {
        var container = view.findViewById<View>(R.id.change_jobs_guide_step_container)
        var title = view.findViewById<TextView>(R.id.change_jobs_guide_step_title)
        var number = view.findViewById<TextView>(R.id.change_jobs_guide_step_number)
        var finishedCount = view.findViewById<TextView>(R.id.change_jobs_guide_step_count_finished)
        var separator = view.findViewById<View>(R.id.change_jobs_guide_step_count_separator)
        var allCount = view.findViewById<TextView>(R.id.change_jobs_guide_step_count_all)
        var contents = view.findViewById<ViewGroup>(R.id.change_jobs_guide_step_contents)
    }

    override fun getLayoutId(): Int {
        return R.layout.change_jobs_guide_list_item
    }

    override fun createViewHolder(view: View): ListViewAdapter.ListViewHolderImpl {
        return StepViewHolder(view)
    }

    override fun bindViewHolder(impl: ListViewAdapter.ListViewHolderImpl, obj: Any, position: Int) {
        // Every item is assumed to be a Step; findFirstIncompleteIndex makes the same assumption
        // over the whole list.
        val step = obj as Step
        val holder = impl as StepViewHolder

        // View要素設定。
        holder.title.text = step.title
        // Step numbers are 1-based, so position 0 shows "1". The same +1 is used for the
        // preference lookup and for the click tracking values.
        holder.number.text = (position + 1).toString()
        holder.finishedCount.text = step.finishedCount.toString()
        holder.allCount.text = step.contentsCount.toString()

        // ステップ内容設定。
        val contentsCount = step.contentsCount
        // The content holders are kept in holder.contents.tag, so a recycled row reuses its
        // already inflated content views instead of inflating them again.
        val contentsHolders: MutableList<ContentsViewHolder>
        if (holder.contents.childCount == 0) {
            // ステップ内容要素なし → 新規作成
            contentsHolders = ArrayList()
            for (c in 0 until contentsCount) {
                // Because View.inflate is given a parent, it attaches the new view to
                // holder.contents, so child c is the one just added.
                View.inflate(context, R.layout.change_jobs_guide_list_item_contents, holder.contents)
                contentsHolders.add(ContentsViewHolder(holder.contents.getChildAt(c)))
            }
        } else if (holder.contents.childCount < contentsCount) {
            // ステップ内容要素個数が足りない → 足りない分を新規作成
            contentsHolders = holder.contents.tag as MutableList<ContentsViewHolder>
            // Example: a recycled row with 2 children bound to a step with 4 contents inflates
            // children 2 and 3 and appends their holders to the tagged list.
            for (c in holder.contents.childCount until contentsCount) {
                View.inflate(context, R.layout.change_jobs_guide_list_item_contents, holder.contents)
                contentsHolders.add(ContentsViewHolder(holder.contents.getChildAt(c)))
            }

        } else if (contentsCount < holder.contents.childCount) {
            // ステップ内容要素個数が多すぎる → 要らない分は表示を消して使い回す
            contentsHolders = holder.contents.tag as MutableList<ContentsViewHolder>
            // Surplus children are disabled as well as hidden, because setContentsVisibility only
            // changes enabled children. A row with 5 children bound to 3 contents therefore keeps
            // children 3 and 4 hidden through later expands and collapses.
            for (c in contentsCount until holder.contents.childCount) {
                val contentsItemView = holder.contents.getChildAt(c)
                contentsItemView.isEnabled = false
                contentsItemView.visibility = View.GONE
            }

        } else {
            // ちょうどいい数の要素あり → 使い回す
            contentsHolders = holder.contents.tag as MutableList<ContentsViewHolder>
        }
        // ステップ内容のデータを設定
        for (posi in 0 until contentsCount) {
            // getContents must return a non-null value for every index below contentsCount; a null
            // throws here.
            val contents = step.getContents(posi)!!
            val contentsHolder = contentsHolders[posi]
            contentsHolder.title.text = contents.title
            contentsHolder.finishedIcon.visibility = if (contents.isFinishedCheck)
                View.VISIBLE
            else
                View.INVISIBLE
            val stepNumber = position + 1
            val contentsNumber = posi + 1
            // Each content gets a new listener carrying its 1-based step number, content number
            // and URL, which replaces any listener left from a previous binding.
            contentsHolder.container.setOnClickListener(ContentsItemClick(
                StepItemGetValue(stepNumber, contentsNumber, contents.url)))
            val layoutParams = contentsHolder.container.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val res = context.resources
                // Only the inner gaps get the margin. With 3 contents, item 0 has a top margin of
                // 0, item 2 has a bottom margin of 0, and item 1 has both margins; a single
                // content has neither.
                layoutParams.topMargin = if (posi == 0) 0 else
                    res.getDimensionPixelOffset(R.dimen.change_jobs_guide_step_contents_margin_tb)
                layoutParams.bottomMargin = if (posi == contentsCount - 1) 0 else
                    res.getDimensionPixelOffset(R.dimen.change_jobs_guide_step_contents_margin_tb)
            }
            val contentsItemView = holder.contents.getChildAt(posi)
            // Re-enabling here reverses the surplus hiding from an earlier binding, so a row that
            // was bound to a shorter step shows those children again when it is bound to a longer
            // one.
            contentsItemView.isEnabled = true
            contentsItemView.visibility = View.VISIBLE

        }
        holder.contents.tag = contentsHolders

        // 見出しのタップ可否制御・状態設定。
        val incompleteFirstIndex = this.findFirstIncompleteIndex()
        // 全ステップクリア済みの時と、ステップがない時はすべてのステップにアクセス可能
        if (incompleteFirstIndex == this.count || incompleteFirstIndex == -1) {
            setStepEnabled(holder, true, false)
            updateStepState(holder, step, position)
        } else {
            // Only steps after the first incomplete one depend on the stored set, which holds
            // 1-based step numbers as strings under the ImplementedStepIndexes key.
            val settings = PreferenceManager.getDefaultSharedPreferences(context)
            val implementedStepIndexes = settings.getStringSet(ImplementedStepIndexes.key, emptySet<String>())
            val hasImplementedStep = implementedStepIndexes!!.contains((position + 1).toString())
            when {
                // 未完了1つ目のステップにフルアクセス可能
                position == incompleteFirstIndex -> {
                    // The first incomplete step is both enabled and selected, which marks it as
                    // the current step.
                    setStepEnabled(holder, true, true)
                    updateStepState(holder, step, position)
                }
                // ↑よりも後方のステップは未実装時/未クリア時にアクセス不可
                incompleteFirstIndex < position && (step.isNotImplemented || !hasImplementedStep) -> {
                    setStepEnabled(holder, false, false)
                    updateStepState(holder, step, position)
                }
                else -> {
                    setStepEnabled(holder, true, false)
                    updateStepState(holder, step, position)
                }
            }
        }

        // クリック処理設定。
        if (holder.container.isEnabled) {
            holder.container.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    if (holder.contents.visibility == View.GONE) {
                        expandedStepIndexes.add(position)
                        expandStep(holder, step, true)
                    } else {
                        expandedStepIndexes.remove(position)
                        collapseStep(holder, step,true)
                    }
                }
            })
        }
    }

    /**
     * 未完了1つ目を探す
     */
    fun findFirstIncompleteIndex(): Int {
        // Returns -1 for an empty list, the index of the first step that is not completed, or
        // list.size when every step is completed. bindViewHolder treats -1 and the count alike.
        @Suppress("UNCHECKED_CAST")
        val list = items as List<Step>

        if (list.isEmpty()) {
            return -1
        }

        for (i in list.indices) {
            if (!list[i].isCompleted) {
                return i
            }
        }

        return list.size
    }


    /**
     * Collapses a step's contents, either animated or at once. Before shrinking, it keeps the
     * largest contents height seen so far in step.expandViewHeight, so a later expand can animate
     * back to that height without measuring again.
     */
    fun collapseStep(holder: StepViewHolder, step: Step, ifNeedAnimate:Boolean) {
        if (animating) {
            return
        }
        val contentsViewHeight = holder.contents.height
        if (step.expandViewHeight < contentsViewHeight) {
            step.expandViewHeight = contentsViewHeight
        }
        if (ifNeedAnimate) {
            animating = true
            val anim = HeightAnimation(
                    holder.contents, step.expandViewHeight, 0)
            AnimationSet(true).apply {
                interpolator = LinearInterpolator()
                // The duration grows with the number of contents: 4 contents give 100 + 50 × 4 =
                // 300 ms. The expand animation uses the same formula.
                duration = (100 + 50 * step.contentsCount).toLong()
                addAnimation(anim)
                setAnimationListener(object: Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                        // The child rows are hidden when the animation starts, so only the empty
                        // container shrinks.
                        setContentsVisibility(holder, View.GONE)
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        holder.contents.clearAnimation()
                        // hideContents sets the container to GONE and resets its layout height to
                        // WRAP_CONTENT.
                        hideContents(holder)
                        animating = false
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                })
                holder.contents.startAnimation(this)
            }
        } else {
            // The non-animated path leaves the animating flag untouched.
            hideContents(holder);
        }
    }

    /**
     * Applies a row's remembered state only on its first bind. A position in expandedStepIndexes
     * is expanded and any other position is collapsed; both paths add the position to
     * collapsedStepIndexes, and neither animates.
     */
    fun updateStepState(holder: StepViewHolder, step: Step, position: Int) {
        when {
            collapsedStepIndexes.contains(position) -> {
                //すでにlayout処理済み
                return
            }
            expandedStepIndexes.contains(position) -> {
                //展開状態の項目なので、展開にする
                if (!collapsedStepIndexes.contains(position)) {
                    collapsedStepIndexes.add(position)
                    expandedStepIndexes.add(position)

                    expandStep(holder, step,false)
                }

            }
            else -> {
                collapsedStepIndexes.add(position)
                expandedStepIndexes.remove(position)
                collapseStep(holder, step,false)
            }
        }
    }

    /**
     * Builds the animation that grows the contents from 0 to step.expandViewHeight. The caller
     * must already have set animating, because onAnimationEnd clears it.
     */
    fun createExpandAnimation(step: Step, holder:StepViewHolder): AnimationSet {
        val anim = HeightAnimation(holder.contents, 0, step.expandViewHeight)
        return AnimationSet(true).apply {
            interpolator = LinearInterpolator()
            duration = (100 + 50 * step.contentsCount).toLong()
            addAnimation(anim)

            setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                    // The container is made visible so its growth is drawn, while the children
                    // stay hidden until showContents runs at the end.
                    holder.contents.visibility = View.VISIBLE
                    setContentsVisibility(holder, View.GONE)
                }

                override fun onAnimationEnd(p0: Animation?) {
                    holder.contents.clearAnimation()
                    showContents(holder)
                    animating = false
                }

                override fun onAnimationRepeat(p0: Animation?) {

                }
            })
        }
    }

    /**
     * Expands a step's contents. When animated, it sets animating first; every later path either
     * starts createExpandAnimation, whose end clears the flag, or clears the flag directly.
     */
    fun expandStep(holder: StepViewHolder, step: Step, ifNeedAnimate:Boolean) {
        if (animating) {
            return
        }
        if (ifNeedAnimate) {
            animating = true
            // A cached height of 0 means the contents were never measured. The contents are made
            // visible only after the listener is registered, so the next layout pass reports their
            // real height.
            if (step.expandViewHeight == 0) {
                holder.contents.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        // ステップ内容の高さを取得
                        val height = holder.contents.height
                        // A height of 0 leaves nothing to animate, so the contents are shown
                        // without animation and the listener is removed.
                        if (height == 0) {
                            holder.contents.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            showContents(holder)
                            animating = false
                            return
                        }

                        // 不要になったのでリスナーを登録解除（これを行わないと何度も呼び出されてしまう）
                        holder.contents.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Caching the height lets later expands of this step skip the measuring
                        // pass.
                        step.expandViewHeight = height
                        holder.contents.startAnimation(createExpandAnimation(step, holder))
                    }
                })
                holder.contents.visibility = View.VISIBLE
            } else {
                holder.contents.startAnimation(createExpandAnimation(step, holder))
            }
        } else {
            // The GONE and then showContents pair leaves every enabled child visible and the
            // container at WRAP_CONTENT height.
            holder.contents.visibility = View.VISIBLE
            setContentsVisibility(holder, View.GONE)
            showContents(holder)
        }
    }


    /**
     * Changes the visibility of the container itself. showContents, by contrast, changes only the
     * children and leaves the container's visibility to its caller.
     */
    fun hideContents(holder: StepViewHolder) {
        holder.contents.visibility = View.GONE
        val param = holder.contents.layoutParams
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.contents.layoutParams = param
        holder.contents.requestLayout()
    }

    /**
     * Used when an expand finishes; it makes the enabled children visible and restores the
     * WRAP_CONTENT height.
     */
    fun showContents(holder: StepViewHolder) {
        setContentsVisibility(holder, View.VISIBLE)
        val param = holder.contents.layoutParams
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.contents.layoutParams = param
        holder.contents.requestLayout()
    }

    /**
     * Disabled children are skipped, so the surplus views that bindViewHolder hid stay hidden.
     */
    fun setContentsVisibility(holder: StepViewHolder, visibility:Int) {
        for (i in 0 until holder.contents.childCount) {
            val v = holder.contents.getChildAt(i)
            if (v.isEnabled) {
                v.visibility = visibility
            }
        }
    }

    /**
     * ステップ項目の有効化/無効化を設定する。
     *
     * @param showAsEnabled ステップ項目見出しの有効化。
     * @param showAsSelected ステップ項目見出しの選択状態。
     */
    fun setStepEnabled(holder: StepViewHolder, showAsEnabled: Boolean, showAsSelected: Boolean) {
        // The container's enabled state also decides whether bindViewHolder attaches the header
        // click listener.
        holder.container.isEnabled = showAsEnabled
        holder.title.isEnabled = showAsEnabled
        holder.number.isEnabled = showAsEnabled
        holder.finishedCount.isEnabled = showAsEnabled
        holder.separator.isEnabled = showAsEnabled
        holder.allCount.isEnabled = showAsEnabled
        // ステップ項目の現在ステップ状態表示。
        holder.number.isSelected = showAsSelected
        holder.finishedCount.isSelected = showAsSelected
    }


    /**
     * Has no members. ContentsItemClick casts the callback to ChangeJobsGuideFragment, so the
     * object passed in must be that fragment, or the cast throws.
     */
    interface Callback

    // ステップ内容の要素に値を設定するクラス。
    private inner class StepItemGetValue (val stepNumber: Int, val stepContentsNumber: Int, val url: String?)

    // ステップ内容の要素クリックリスナ。
    private inner class ContentsItemClick(private val value: StepItemGetValue): View.OnClickListener {
        /**
         * Acts only when a callback is set and BaseFragmentActivity.isClickable allows it;
         * otherwise the tap does nothing.
         */
        override fun onClick(view: View) {
            // 保存済みセット取得時のデフォルト値
            val defaultValues = emptySet<String>()
            // コールバック実装。
            if (callback != null) {
                val fragment = callback as ChangeJobsGuideFragment
                if (BaseFragmentActivity.isClickable()) {
                    // タップの計測
                    val bundle = Bundle()
                    bundle.putInt("step_number", value.stepNumber)
                    bundle.putInt("step_contents_number", value.stepContentsNumber)
                    // A tracking failure is swallowed so that it cannot stop the saving and
                    // navigation that follow.
                    try {
                        SCEvents.CHANGE_JOBS_GUIDE.guideStep.track(fragment.getBaseActivity(), bundle)
                    } catch (e: Exception) {
                        // 計測の失敗は無視する
                    }

                    // 確認済みURLとステップ番号を保存
                    val settings = PreferenceManager.getDefaultSharedPreferences(fragment.getBaseActivity()!!)
                    // The stored set is copied into a new HashSet before anything is added,
                    // because the instance returned by getStringSet must not be modified. Adding a
                    // URL that is already present changes nothing.
                    val finishedCheckUrls = HashSet<String?>(settings.getStringSet("finished_check_urls", defaultValues)!!)
                    finishedCheckUrls.add(value.url)
                    settings.edit().putStringSet("finished_check_urls", finishedCheckUrls).apply()
                    val notImplementedStepIndexes = HashSet<String>(settings.getStringSet("not_implemented_step_indexes", defaultValues)!!)
                    // The 1-based step number is added under "not_implemented_step_indexes" every
                    // time any of that step's contents is opened.
                    notImplementedStepIndexes.add(value.stepNumber.toString())
                    settings.edit().putStringSet("not_implemented_step_indexes", notImplementedStepIndexes).apply()

                    // ステップ内容の詳細画面を表示
                    val extras = Bundle()
                    extras.putString("url", value.url)
                    val activity = fragment.getBaseActivity()
                    if (activity != null) {
                        val intent = Intent(activity, ChangeJobsGuideDetailActivity::class.java)
                        intent.putExtras(extras)
                        // Started for a result with request code 51, so the result comes back to
                        // this activity's onActivityResult with that code.
                        activity.startActivityForResult(intent, 51)
                        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
                    }
                    // Set whenever the tap passes the clickable check, even if no activity was
                    // available to start.
                    fragment.contentsLoaded = true
                }
            }
        }
    }

    /**
     * Holds the views of one content row. bindViewHolder keeps these holders by index in
     * holder.contents.tag, so a content position maps to the same holder across binds.
     */
    class ContentsViewHolder(view: View) {
        var container = view.findViewById<View>(R.id.change_jobs_guide_step_contents)
        var title = view.findViewById<TextView>(R.id.change_jobs_guide_step_contents_title)
        var finishedIcon = view.findViewById<View>(R.id.change_jobs_guide_step_contents_finished)
    }

}
