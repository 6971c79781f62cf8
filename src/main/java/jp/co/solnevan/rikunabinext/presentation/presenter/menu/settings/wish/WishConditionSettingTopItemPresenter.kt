/*
 * Shows the current search condition, obtained through the delegate, in a fixed set of rows on the
 * wish-condition top screen, and handles taps on those rows. A ViewHolder must be assigned to
 * holder before bindCondition or either listener runs, because all three read their rows from it.
 * bindCondition fills each summary row through bindItem, which finds child views by the tags
 * "item_title", "current_state_txt", "item_icon_image" and "clear_btn", so every row layout needs
 * those tags. The flags showNotSetLabel and highlightSelected change only colours and placeholder
 * text. Each listener returns early unless isEnabled is true, updates the views itself, then
 * reports through onItemSelected or onItemReset.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper

/**
 * 希望条件設定トップの項目 presenter
 */
class WishConditionSettingTopItemPresenter(
    val delegate: WishConditionSettingTopEventDelegate
) : WishConditionSettingTopEventDelegate by delegate {

    // 未設定の項目に「未設定」ラベルを表示する
    var showNotSetLabel: Boolean = false
    // 設定済みの項目タイトルを強調色で表示する
    var highlightSelected: Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the owner
     * has to set it once the row views exist.
     */
    lateinit var holder: ViewHolder
    /**
     * 検索条件をバインド
     */
    fun bindCondition() {
        // Colours and strings are resolved from the application context; when activity is null the
        // method returns before touching any view, so the rows keep whatever they showed before.
        val context = activity?.applicationContext ?: return

        // 未経験者OK
        holder.inexperiencedImage.isSelected = searchCondition.noExpFlag
        val inexperiencedItemTitle = holder.inexperiencedLayout.findViewWithTag<TextView>("item_title")
        if (highlightSelected) {
            if (holder.inexperiencedImage.isSelected) {
                inexperiencedItemTitle.setTextColor(ContextCompat.getColor(context, R.color.main))
            } else {
                inexperiencedItemTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            }
        } else {
            inexperiencedItemTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        }

        // 勤務地
        holder.areaLayout.run {
            val areaSummary = SearchConditionHelper.getAreaSummary(context, searchCondition)
            bindItem(areaSummary, this, context)
        }

        // 職　種
        holder.jobTypeLayout.run {
            val jobTypeSummary = SearchConditionHelper.getJobTypeSummary(context, searchCondition)
            bindItem(jobTypeSummary, this, context)
        }

        // 年　収
        holder.incomeLayout.run {
            val incomeSummary = SearchConditionHelper.getIncomeSummary(searchCondition)
            bindItem(incomeSummary, this, context)
        }

        // こだわり条件
        holder.kodawariLayout.run {
            val kodawariSummary = SearchConditionHelper.getKodawariNames(searchCondition)
            bindItem(kodawariSummary, this, context)
        }

        // 雇用形態
        holder.employmentLayout.run {
            val employeeSummary = SearchConditionHelper.getEmploymentSummary(searchCondition)
            bindItem(employeeSummary, this, context)
        }

        // 業　種
        holder.businessLayout.run {
            val bizTypeSummary = SearchConditionHelper.getBizTypeSummary(context, searchCondition)
            bindItem(bizTypeSummary, this, context)
        }

        // 創業年数
        holder.establishmentLayout.run {
            val establishmentYearSummary = SearchConditionHelper.getEstablishmentSummary(searchCondition)
            bindItem(establishmentYearSummary, this, context)
        }

        // 資　格
        holder.skillLayout.run {
            val skillSummary = SearchConditionHelper.getSkillSummary(context, searchCondition)
            bindItem(skillSummary, this, context)
        }

        // キーワード
        holder.keywordLayout.run {
            // Both keyword fields are passed as they are, so a null or empty keyword is shown as
            // not set.
            val keyword = searchCondition.keyword
            bindItem(keyword, this, context)
        }

        // キーワード(除外)
        holder.excludeLayout.run {
            val excluedKeyword = searchCondition.excludeKeyword
            bindItem(excluedKeyword, this, context)
        }
    }

    /**
     * 項目を更新
     */
    fun bindItem(itemDescription: String?, view: View, context: Context) {
        val itemTitle = view.findViewWithTag<TextView>("item_title")
        val currentState = view.findViewWithTag<TextView>("current_state_txt")
        val itemIcon = view.findViewWithTag<ImageView>("item_icon_image")
        val clearBtn = view.findViewWithTag<View>("clear_btn")
        // The text is set first; in the empty case it is replaced by the not-set label only when
        // showNotSetLabel is on, and otherwise it stays blank.
        currentState.text = itemDescription

        // TextUtils.isEmpty treats null and "" alike. For example, a summary of "東京都" selects the
        // icon and shows the clear button, while null hides the button.
        if (!TextUtils.isEmpty(itemDescription)) {
            itemIcon.isSelected = true
            clearBtn.visibility = View.VISIBLE
            if (highlightSelected) {
                itemTitle.setTextColor(ContextCompat.getColor(context, R.color.main))
            } else {
                itemTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            }
            currentState.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        } else {
            itemIcon.isSelected = false
            clearBtn.visibility = View.GONE
            // When showNotSetLabel is off, the title and state colours are not reset here and keep
            // their previous values.
            if (showNotSetLabel) {
                currentState.text = context.getText(R.string.wish_not_setting_label)
                currentState.setTextColor(ContextCompat.getColor(context, R.color.base))
            }
        }
    }

    /**
     * Looks up every row once from the screen view, so each of these ids is expected to exist in
     * that layout.
     */
    class ViewHolder(view: View) {
        val inexperiencedLayout: View
        val inexperiencedImage: ImageView
        val areaLayout: View
        val jobTypeLayout: View
        val incomeLayout: View
        val kodawariLayout: View
        val employmentLayout: View
        val establishmentLayout: View
        val businessLayout: View
        val skillLayout: View
        val keywordLayout: View
        val excludeLayout: View

        init {
            inexperiencedLayout = view.findViewById(R.id.wish_inexperienced_layout)
            // The toggle image is searched for only inside its own row, not in the whole screen.
            inexperiencedImage = inexperiencedLayout.findViewById(R.id.wish_inexperienced_image)
            areaLayout = view.findViewById(R.id.wish_area_layout)
            jobTypeLayout = view.findViewById(R.id.wish_job_type_layout)
            incomeLayout = view.findViewById(R.id.wish_income_layout)
            kodawariLayout = view.findViewById(R.id.wish_kodawari_layout)
            employmentLayout = view.findViewById(R.id.wish_employment_layout)
            establishmentLayout = view.findViewById(R.id.wish_establishment_layout)
            businessLayout = view.findViewById(R.id.wish_business_layout)
            skillLayout = view.findViewById(R.id.wish_skill_layout)
            keywordLayout = view.findViewById(R.id.wish_keyword_layout)
            excludeLayout = view.findViewById(R.id.wish_exclude_layout)
        }
    }

    /**
     * 未経験者OK選択click listner.
     */
    class LayoutClickListener(private val presenter: WishConditionSettingTopItemPresenter,
                              private val context: Context
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            if (!presenter.isEnabled) {
                return
            }
            // The toggle direction comes from the image's selected state, not from
            // searchCondition. bindCondition keeps the two in step by copying noExpFlag into the
            // image.
            if (presenter.holder.inexperiencedImage.isSelected) {
                presenter.searchCondition.noExpFlag = false
                presenter.holder.inexperiencedImage.isSelected = false
                val inexperiencedTitle = presenter.holder.inexperiencedLayout.findViewWithTag<TextView>("item_title")
                inexperiencedTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            } else {
                presenter.searchCondition.noExpFlag = true
                presenter.holder.inexperiencedImage.isSelected = true
                val inexperiencedTitle = presenter.holder.inexperiencedLayout.findViewWithTag<TextView>("item_title")
                // When turning on without highlightSelected, the title colour is left as it was,
                // which bindCondition has already set to text_primary.
                if (presenter.highlightSelected) {
                    inexperiencedTitle.setTextColor(ContextCompat.getColor(context, R.color.main))
                }
            }
            // Reported in both branches, after the flag and the views have changed.
            presenter.onItemSelected(WishConditionItemType.INEXPERIENCED)
        }

    }

    /**
     * 項目をクリアclick listner.
     */
    class ClearClickListener(private val presenter: WishConditionSettingTopItemPresenter,
                             private val view: View,
                             private val type: WishConditionItemType
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            if (!presenter.isEnabled) {
                return
            }

            // Without an activity the views are not reset, but onItemReset below is still called.
            val context = presenter.activity?.applicationContext

            if (context != null) {
                val itemTitle = view.findViewWithTag<TextView>("item_title")
                val currentState = view.findViewWithTag<TextView>("current_state_txt")

                // The branches are checked in order, so the not-set label wins over highlighting.
                // Only the highlight branch resets the title colour.
                if (presenter.showNotSetLabel) {
                    currentState.text = context.getText(R.string.wish_not_setting_label)
                    currentState.setTextColor(ContextCompat.getColor(context, R.color.base))
                } else if (presenter.highlightSelected) {
                    currentState.text = null
                    itemTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                } else {
                    currentState.text = null
                    currentState.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                }
                val itemIcon = view.findViewWithTag<ImageView>("item_icon_image")
                itemIcon.isSelected = false
                val clearBtn = view.findViewWithTag<View>("clear_btn")
                clearBtn.visibility = View.GONE
            }

            // This listener never changes searchCondition itself; clearing the stored value is
            // left to onItemReset with the row's type.
            presenter.onItemReset(type)
        }

    }
}
