/*
 * Fills one job card from a job list entry: the company name, the title, a description chosen by
 * entry type, the workplace, up to two focus point slots and two state labels. The focus points
 * come from the user's saved preference list. bindEntry decides which points to try and in which
 * order, and bindFocusPoint puts each one into the first slot whose group is not yet VISIBLE. A
 * point with no value only marks its slot INVISIBLE, so the next call lands in the same slot, and
 * this is how empty points get replaced by holiday or work time.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobCardItemViewHolderDelegate

class JobCardItemPresenter {

    /**
     * Expects both focus point groups to be not VISIBLE on entry, because bindFocusPoint picks its
     * slot from their current visibility.
     */
    fun bindEntry(context: Context?, delegate: JobCardItemViewHolderDelegate, entry: CommonNListJobEntry) {
        // Falls back to companyName when the official name is null or empty.
        delegate.getCompanyName()?.text =
                if (!TextUtils.isEmpty(entry.title.officialCompanyName)) entry.title.officialCompanyName else entry.title.companyName
        delegate.getTitle()?.text = entry.title.settingName

        // Type "01" and any unknown type get no description; "02" to "04" use the matching
        // upperTitle and "05" uses the message. The line is hidden below when the text is empty.
        delegate.getDescription()?.text =
                when (entry.nType) {
                    "01" -> null
                    "02" -> entry.n2?.upperTitle
                    "03" -> entry.n3?.upperTitle
                    "04" -> entry.n4?.upperTitle
                    "05" -> entry.n5?.message
                    else -> null
                }
        if (TextUtils.isEmpty(delegate.getDescription()?.text)) {
            delegate.getDescription()?.visibility = View.GONE
        } else {
            delegate.getDescription()?.visibility = View.VISIBLE
        }

        //就業場所
        delegate.getWorkplaceDescription()?.text = entry.gist.placeDesc

        //フォーカスポイント
        val wt: PreferenceValues.Setup.FocusPoint = PreferenceValues.Setup.FocusPoint.WORK_TIME
        val hd: PreferenceValues.Setup.FocusPoint = PreferenceValues.Setup.FocusPoint.HOLIDAY
        // Without a context the method returns here, leaving the focus point slots and both state
        // labels as they were, although the fields above are already set.
        val preferenceRepository = PreferenceRepository.Setup(context ?: return)
        val points = preferenceRepository.focusPoints.get()
        // A list longer than two entries matches no branch, so no focus point is bound.
        when (points.size) {
            0 -> {
                // With no saved choice, holiday goes first. For example, an empty holiday leaves
                // slot 1 INVISIBLE, so work time then takes slot 1.
                bindFocusPoint(delegate, entry, hd)
                bindFocusPoint(delegate, entry, wt)
            }
            1 -> {
                val p: PreferenceValues.Setup.FocusPoint = points[0]
                bindFocusPoint(delegate, entry, p)
                // If slot 1 is filled, the choice had a value, and slot 2 gets work time when the
                // choice was holiday and holiday otherwise; for example, [SALARY] gives salary
                // then holiday.
                if (delegate.getFocusPoint1Group()?.visibility == View.VISIBLE) {
                    if (p === hd) {
                        bindFocusPoint(delegate, entry, wt)
                    } else {
                        bindFocusPoint(delegate, entry, hd)
                    }
                } else {
                    // The choice had no value, so the defaults run as for an empty list; for
                    // example, [SALARY] with no salary gives holiday then work time.
                    bindFocusPoint(delegate, entry, hd)
                    bindFocusPoint(delegate, entry, wt)
                }
            }
            // Both choices are tried in order. If only slot 1 ends up filled, it is topped up with
            // work time when holiday but not work time was chosen, with holiday when neither was
            // chosen, and not at all when both were. For example,
            // [SALARY, HOLIDAY] with an empty holiday value gives SALARY then WORK_TIME.
            2 -> {
                val p1: PreferenceValues.Setup.FocusPoint = points[0]
                val p2: PreferenceValues.Setup.FocusPoint = points[1]
                bindFocusPoint(delegate, entry, p1)
                bindFocusPoint(delegate, entry, p2)
                // Slots fill in order, so slot 2 can only be filled when slot 1 is filled too, and
                // then no top-up is needed.
                if (delegate.getFocusPoint1Group()?.visibility == View.VISIBLE ||
                        delegate.getFocusPoint2Group()?.visibility == View.VISIBLE) {
                    if (delegate.getFocusPoint1Group()?.visibility == View.VISIBLE &&
                            delegate.getFocusPoint2Group()?.visibility != View.VISIBLE) {
                        if ((p1 === hd || p2 === hd) && p1 !== wt && p2 !== wt) {
                            bindFocusPoint(delegate, entry, wt)
                        } else if (p1 !== hd && p2 !== hd) {
                            bindFocusPoint(delegate, entry, hd)
                        }
                    }
                } else {
                    // Neither choice had a value, so the defaults run as in the empty-list case.
                    bindFocusPoint(delegate, entry, hd)
                    bindFocusPoint(delegate, entry, wt)
                }
            }
        }

        // Shown only for employmentCode "01"; TextUtils.equals returns false for a null code.
        if (TextUtils.equals(entry.title.employmentCode, "01")) {
            delegate.getEmployeeStateLabel()?.visibility = View.VISIBLE
        } else {
            delegate.getEmployeeStateLabel()?.visibility = View.GONE
        }
        // Shown only when the condition code contains "19"; a null code hides the label.
        if (entry.preferConditionCode != null && entry.preferConditionCode?.contains("19") == true) {
            delegate.getHolidayStateLabel()?.visibility = View.VISIBLE
        } else {
            delegate.getHolidayStateLabel()?.visibility = View.GONE
        }
    }

    /**
     * Writes fp into slot 1 when its group is not VISIBLE, otherwise into slot 2 when that group
     * is not VISIBLE. If both are VISIBLE it writes into no slot, and every write below is skipped
     * through the null views.
     */
    fun bindFocusPoint(delegate: JobCardItemViewHolderDelegate, entry: CommonNListJobEntry, fp: PreferenceValues.Setup.FocusPoint) {
        val group: View?
        val image: ImageView?
        val label: TextView?
        val description: TextView?
        if (delegate.getFocusPoint1Group()?.visibility == View.VISIBLE) {
            if (delegate.getFocusPoint2Group()?.visibility == View.VISIBLE) {
                //描画場所なし
                group = null
                image = null
                label = null
                description = null
            } else {
                //フォーカスポイント2の場所に描画する
                group = delegate.getFocusPoint2Group()
                image = delegate.getFocusPoint2Image()
                label = delegate.getFocusPoint2Label()
                description = delegate.getFocusPoint2Description()
            }
        } else {
            //フォーカスポイント1の場所に描画する
            group = delegate.getFocusPoint1Group()
            image = delegate.getFocusPoint1Image()
            label = delegate.getFocusPoint1Label()
            description = delegate.getFocusPoint1Description()
        }
        //表示設定
        //値があれば表示
        //なければ非表示
        when (fp) {
            PreferenceValues.Setup.FocusPoint.WORK_TIME -> {
                val wrkTime = entry.wrkTime
                if (TextUtils.isEmpty(wrkTime)) {
                    group?.visibility = View.INVISIBLE
                } else {
                    image?.setBackgroundResource(R.drawable.icon_worktime)
                    label?.setText(R.string.focus_point_work_time)
                    description?.text = wrkTime
                    group?.visibility = View.VISIBLE
                }
            }
            PreferenceValues.Setup.FocusPoint.HOLIDAY -> {
                val hldy = entry.hldy
                if (TextUtils.isEmpty(hldy)) {
                    group?.visibility = View.INVISIBLE
                } else {
                    image?.setBackgroundResource(R.drawable.icon_holiday)
                    label?.setText(R.string.focus_point_holiday)
                    description?.text = hldy
                    group?.visibility = View.VISIBLE
                }
            }
            PreferenceValues.Setup.FocusPoint.SALARY -> {
                // Unlike the other points, the salary text is built by the gist instead of being
                // read straight from a field.
                val salary: String = entry.gist.buildSalaryStringCassette()
                if (TextUtils.isEmpty(salary)) {
                    group?.visibility = View.INVISIBLE
                } else {
                    image?.setBackgroundResource(R.drawable.icon_income)
                    label?.setText(R.string.focus_point_salary)
                    description?.text = salary
                    group?.visibility = View.VISIBLE
                }
            }
            PreferenceValues.Setup.FocusPoint.WELFARE -> {
                val benefits = entry.benefits
                if (TextUtils.isEmpty(benefits)) {
                    group?.visibility = View.INVISIBLE
                } else {
                    image?.setBackgroundResource(R.drawable.icon_welfare)
                    label?.setText(R.string.focus_point_benefits)
                    description?.text = benefits
                    group?.visibility = View.VISIBLE
                }
            }
            PreferenceValues.Setup.FocusPoint.EMP_NUM -> {
                val empNumCmnt = entry.empNumCmnt
                if (TextUtils.isEmpty(empNumCmnt)) {
                    group?.visibility = View.INVISIBLE
                } else {
                    image?.setBackgroundResource(R.drawable.icon_employee)
                    label?.setText(R.string.focus_point_emp_num)
                    description?.text = empNumCmnt
                    group?.visibility = View.VISIBLE
                }
            }
            PreferenceValues.Setup.FocusPoint.ESTB_YEAR_MONTH -> {
                val estbYearMnthCmnt = entry.estbYearMnthCmnt
                if (TextUtils.isEmpty(estbYearMnthCmnt)) {
                    group?.visibility = View.INVISIBLE
                } else {
                    image?.setBackgroundResource(R.drawable.icon_establish)
                    label?.setText(R.string.focus_point_estb_year_month)
                    description?.text = estbYearMnthCmnt
                    group?.visibility = View.VISIBLE
                }
            }
            else -> {
                group?.visibility = View.INVISIBLE
            }
        }
    }
}
