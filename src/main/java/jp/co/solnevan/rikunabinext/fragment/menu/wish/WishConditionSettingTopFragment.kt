/*
 * Shows the wish-condition settings screen as a set of item rows, each of which can open a refine
 * screen or clear its value. onViewCreated builds a WishConditionSettingTopItemPresenter around
 * the inner event delegate and wires every row's tap and clear button through BundleFactory.
 * onResume and refresh reload the search condition and ask the presenter to rebind. Taps come back
 * through the delegate: onItemSelected logs an event and asks the listener to attach the matching
 * refine fragment, while onItemReset clears that part of searchCondition and reports the result to
 * the listener.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.wish

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.store.api.parser.getConditionPlaceholderVariant
import jp.co.solnevan.rikunabinext.data.store.api.parser.isPreferenceListEnabled
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineAllKodawariListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineEmploymentListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineEstablishmentListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineExcludeKeywordFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineIncomeListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKeywordFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeAreaListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeBizTypeListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeJobTypeListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeKodawariListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeSkillListFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionSettingTopEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionSettingTopItemPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionSettingTopItemPresenter.LayoutClickListener
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionSettingTopItemPresenter.ViewHolder
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents.WISH_CONDITION_SETTING_TOP
import jp.co.solnevan.rikunabinext.util.log.SCLog
import outline.view.setup.support.BundleFactory

class WishConditionSettingTopFragment : CommonRefineFragment() {

    /**
     * Assigned only in onViewCreated, so onResume and refresh must not run before the view exists
     * or the lateinit access throws; the fragment lifecycle runs onResume after onViewCreated.
     */
    lateinit var presenter: WishConditionSettingTopItemPresenter

    override fun createContentView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false so the returned view is not added to container here;
        // the caller that invoked createContentView decides where it goes.
        val mainView = inflater.inflate(R.layout.wish_cond_setting_top, container, false)
        return mainView
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the condition on every resume so that values changed on a refine screen shown
        // in between appear once the presenter rebinds on the next line.
        searchCondition = getSearchCondition()
        presenter.bindCondition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call below leaves the header untouched if the layout has no common_header_text
        // view.
        val headerTitle = hostActivity.getString(R.string.header_title_wish_condition_setting)
        val headerTextView = view.findViewById<TextView>(R.id.common_header_text)
        headerTextView?.text = headerTitle

        presenter = WishConditionSettingTopItemPresenter(WishConditionSettingTopEvents())
        // All presenter flags, the holder and every click and clear wiring happen only when the
        // presenter yields an activity with an application context; otherwise none of the rows get
        // listeners.
        presenter.activity?.applicationContext?.let {
            // TextUtils.equals returns false when the variant is null, so only "B" turns on the
            // not-set label and only "C" turns on highlighting; for example, variant "C" gives
            // showNotSetLabel false and highlightSelected true, and any other value leaves both
            // false.
            presenter.showNotSetLabel = TextUtils.equals("B", it.getConditionPlaceholderVariant())
            presenter.highlightSelected = TextUtils.equals("C", it.getConditionPlaceholderVariant())

            // The holder must be set before the rows below are read from it, since every layout
            // reference comes from presenter.holder.
            presenter.holder = ViewHolder(view)
            // The inexperienced row gets a plain LayoutClickListener and, unlike the other rows,
            // no identifying number and no clear button.
            presenter.holder.inexperiencedLayout.setOnClickListener(LayoutClickListener(presenter, it))

            // 先頭の数値は各項目のクリック処理の識別番号
            val areaLayout = presenter.holder.areaLayout
            // The numbers are not in screen order: keyword is 0, exclude is 1, then area through
            // skill run from 2 to 9, so each number must stay paired with its layout when rows are
            // added or moved.
            BundleFactory.setupItemLayout(2, presenter, areaLayout)
            // Each clear button is looked up by the "clear_btn" tag inside its own row, and the
            // item type passed here is the one handed to onItemReset when that button is used.
            BundleFactory.setupClearButton(presenter, areaLayout, WishConditionItemType.AREA,
                    areaLayout.findViewWithTag<View>("clear_btn"))

            val jobTypeLayout = presenter.holder.jobTypeLayout
            BundleFactory.setupItemLayout(3, presenter, jobTypeLayout)
            BundleFactory.setupClearButton(presenter, jobTypeLayout, WishConditionItemType.JOB_TYPE,
                    jobTypeLayout.findViewWithTag<View>("clear_btn"))

            val incomeLayout = presenter.holder.incomeLayout
            BundleFactory.setupItemLayout(4, presenter, incomeLayout)
            BundleFactory.setupClearButton(presenter, incomeLayout, WishConditionItemType.INCOME,
                    incomeLayout.findViewWithTag<View>("clear_btn"))

            val kodawariLayout = presenter.holder.kodawariLayout
            BundleFactory.setupItemLayout(5, presenter, kodawariLayout)
            BundleFactory.setupClearButton(presenter, kodawariLayout, WishConditionItemType.KODAWARI,
                    kodawariLayout.findViewWithTag<View>("clear_btn"))

            val employmentLayout = presenter.holder.employmentLayout
            BundleFactory.setupItemLayout(6, presenter, employmentLayout)
            BundleFactory.setupClearButton(presenter, employmentLayout, WishConditionItemType.EMPLOYMENT,
                    employmentLayout.findViewWithTag<View>("clear_btn"))

            val establishmentLayout = presenter.holder.establishmentLayout
            BundleFactory.setupItemLayout(7, presenter,
                    establishmentLayout)
            BundleFactory.setupClearButton(presenter, establishmentLayout, WishConditionItemType.ESTABLISHMENT,
                    establishmentLayout.findViewWithTag<View>("clear_btn"))

            val businessLayout = presenter.holder.businessLayout
            BundleFactory.setupItemLayout(8, presenter,
                    businessLayout)
            BundleFactory.setupClearButton(presenter, businessLayout, WishConditionItemType.BUSINESS,
                    businessLayout.findViewWithTag<View>("clear_btn"))

            val skillLayout = presenter.holder.skillLayout
            BundleFactory.setupItemLayout(9, presenter, skillLayout)
            BundleFactory.setupClearButton(presenter, skillLayout, WishConditionItemType.SKILL,
                    skillLayout.findViewWithTag<View>("clear_btn"))

            val keywordLayout = presenter.holder.keywordLayout
            // Keyword and exclude rows are wired last but take the lowest numbers, 0 and 1.
            BundleFactory.setupItemLayout(0, presenter, keywordLayout)
            BundleFactory.setupClearButton(presenter, keywordLayout, WishConditionItemType.KEYWORD,
                    keywordLayout.findViewWithTag<View>("clear_btn"))

            val excludeLayout = presenter.holder.excludeLayout
            BundleFactory.setupItemLayout(1, presenter, excludeLayout)
            BundleFactory.setupClearButton(presenter, excludeLayout, WishConditionItemType.EXCLUDE_KEYWORD,
                    excludeLayout.findViewWithTag<View>("clear_btn"))
        }

        // Returns early when arguments is null (via the elvis return) or when the navigation-none
        // flag is false or absent; only a true flag reaches the line that hides the footer
        // navigation space.
        if (arguments?.getBoolean("arguments_key_navigation_none", false)?.not() ?: return) {
            return
        }
        view.findViewById<View>(R.id.search_refine_common_footer_navigation_space).run {
            visibility = View.GONE
        }
    }

    override fun refresh() {
        // Performs the same reload-then-rebind sequence as onResume.
        searchCondition = getSearchCondition()
        presenter.bindCondition()
    }

    /**
     * 各希望条件項目のイベント処理
     */
    inner class WishConditionSettingTopEvents : WishConditionSettingTopEventDelegate {
        /**
         * Reports whatever the host activity's canTransition returns; the !! throws if the
         * fragment is no longer attached to an activity when the presenter asks.
         */
        override fun isEnabled(): Boolean = this@WishConditionSettingTopFragment.activity!!.canTransition()
        override fun getActivity(): CommonFragmentActivity? = this@WishConditionSettingTopFragment.activity
        /**
         * This getter calls getSearchCondition() on every read, while onItemReset below
         * edits and reports the fragment's own searchCondition field, which is refreshed only in
         * onResume and refresh.
         */
        override fun getSearchCondition(): SearchCondition = this@WishConditionSettingTopFragment.getSearchCondition()

        // 指定された種別の条件をクリアして通知する
        override fun onItemReset(type: WishConditionItemType) {
            // AREA, JOB_TYPE, BUSINESS and SKILL are cleared through SearchConditionHelper, while
            // INCOME, KODAWARI, EMPLOYMENT, ESTABLISHMENT and both keywords are set to null
            // directly; any other type, such as INEXPERIENCED, changes nothing here.
            when (type) {
                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.AREA -> SearchConditionHelper.clearAreas(
                    this@WishConditionSettingTopFragment.searchCondition
                )

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.JOB_TYPE -> SearchConditionHelper.clearJobTypes(
                    this@WishConditionSettingTopFragment.searchCondition
                )

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.INCOME -> this@WishConditionSettingTopFragment.searchCondition.setIncomeList(null)

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.KODAWARI -> this@WishConditionSettingTopFragment.searchCondition.setKodawariList(null)

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.EMPLOYMENT -> this@WishConditionSettingTopFragment.searchCondition.setEmploymentList(null)

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.ESTABLISHMENT -> this@WishConditionSettingTopFragment.searchCondition.setEstablishmentList(null)

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.BUSINESS -> SearchConditionHelper.clearBizTypes(
                    this@WishConditionSettingTopFragment.searchCondition
                )

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.SKILL -> SearchConditionHelper.clearSkills(
                    this@WishConditionSettingTopFragment.searchCondition
                )

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.KEYWORD -> this@WishConditionSettingTopFragment.searchCondition.keyword = null

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.EXCLUDE_KEYWORD -> this@WishConditionSettingTopFragment.searchCondition.excludeKeyword = null
                else -> {}
            }
            // Runs for every type, including ones the when above left unchanged, so the listener
            // always receives the current searchCondition after a reset.
            listener?.onSearchConditionChanged(this@WishConditionSettingTopFragment.searchCondition)
        }

        // 指定された種別の絞り込み画面を表示する
        override fun onItemSelected(type: WishConditionItemType) {
            // Does nothing, logs nothing and navigates nowhere when there is no application
            // context or no listener.
            val context = getApplicationContext() ?: return
            if (listener == null) {    // 処理を中断
                return
            }

            // 各選択項目によって処理を振り分ける
            when (type) {
                // The only branch that opens no refine screen: it logs the action and reports the
                // unchanged searchCondition to the listener.
                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.INEXPERIENCED -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeInexperiencedAction
                    )
                    listener?.onSearchConditionChanged(this@WishConditionSettingTopFragment.searchCondition)
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.AREA -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeLocationAction
                    )
                    // Every refine screen except the keyword screen is created through newInstance
                    // with false as its first argument.
                    listener?.attachFragment(RefineLargeAreaListFragment.newInstance(false))
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.JOB_TYPE -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeOccupationAction
                    )
                    listener?.attachFragment(RefineLargeJobTypeListFragment.newInstance(false))
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.INCOME -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeIncomeAction
                    )
                    listener?.attachFragment(RefineIncomeListFragment.newInstance(false))
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.KODAWARI -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopePreferenceAction
                    )
                    // The preference row opens the full preference list when
                    // isPreferenceListEnabled is true, and the large-category list otherwise.
                    if (context.isPreferenceListEnabled()) {
                        listener?.attachFragment(RefineAllKodawariListFragment.newInstance(false, false))
                    } else {
                        listener?.attachFragment(RefineLargeKodawariListFragment.newInstance(false))
                    }
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.EMPLOYMENT -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeEmploymentAction
                    )
                    listener?.attachFragment(RefineEmploymentListFragment.newInstance(false))
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.ESTABLISHMENT -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeFoundationAction
                    )
                    listener?.attachFragment(RefineEstablishmentListFragment.newInstance(false))
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.BUSINESS -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeIndustryAction
                    )
                    listener?.attachFragment(RefineLargeBizTypeListFragment.newInstance(false))
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.SKILL -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeSkillAction
                    )
                    listener?.attachFragment(RefineLargeSkillListFragment.newInstance(false))
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.KEYWORD -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeSearchBoxAction
                    )
                    // The keyword screen is built with its no-argument constructor instead of a
                    // newInstance factory.
                    listener?.attachFragment(RefineKeywordFragment())
                }

                jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType.EXCLUDE_KEYWORD -> {
                    SCLog.i(
                        context,
                        WISH_CONDITION_SETTING_TOP.hopeExcludeAction
                    )
                    listener?.attachFragment(RefineExcludeKeywordFragment.newInstance(false))
                }
                else -> {}
            }
        }
    }
}
