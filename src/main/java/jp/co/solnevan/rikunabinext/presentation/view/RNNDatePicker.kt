/*
 * Builds a scrolling month calendar as a RecyclerView. init sets the selectable window, from the
 * day one hour after now up to lastEnableDate. For each month from firstDate's through
 * lastEnableDate's, it emits a MonthItem, leading blank cells, one DayItem per day, enabled only
 * inside the window, and trailing blanks, with positions numbered consecutively across all months.
 * The first enabled day is preselected into selectedDays, and the list goes to a CalendarAdapter
 * laid out on a seven-column vertical grid.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mapping.BlankDayItem
import mapping.CalendarAdapter
import mapping.CalendarItem
import mapping.CalendarSpanSizeLookup
import mapping.DatePickerListener
import mapping.DayItem
import mapping.MonthItem
import mapping.SelectionMode
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.dayOfMonthValue
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.dayOfWeekValue
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.nextDay
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.nextMonth
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.startOfDay
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.toCalendar
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class RNNDatePicker(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    @JvmField
    val selectedDays = LinkedHashSet<DayItem>()
    @JvmField
    val selectionMode = SelectionMode.SINGLE_MUST

    /**
     * Throws NoSuchElementException on an empty set; init always adds one day, because
     * selectionMode is fixed at SINGLE_MUST.
     */
    val selectedDate
        get() = selectedDays.first().date

    @VisibleForTesting
    internal val lastEnableDate: Date

    @VisibleForTesting
    internal val firstDayOfWeek = Calendar.SUNDAY

    init {
        // 現在時刻の 1 時間後の日付を選択可能な最初の日とする
        val firstDate = Date().toCalendar().apply { add(Calendar.HOUR_OF_DAY, 1) }.time.startOfDay()
        // その翌月の末日を選択可能な最後の日とする
        lastEnableDate = firstDate.nextMonth().toCalendar().apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }.time.startOfDay()

        val calendarList = ArrayList<CalendarItem>()

        // Both loop bounds are set to day 1, so the do-while runs at least once for firstDate's
        // month and repeats while displayDate is not after lastDate.
        val firstCal = firstDate.toCalendar().apply { set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH)) }
        var displayDate = firstCal.time // 表示する最初の月の 1 日

        val lastCal = lastEnableDate.toCalendar().apply { set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH)) }
        val lastDate = lastCal.time // 表示する最後の月の 1 日

        var idx = 0

        do {
            val tempList = mutableListOf<CalendarItem>()
            // そのページの年
            val year = displayDate.toCalendar().get(Calendar.YEAR)
            // そのページの月（0 始まり）
            val month = displayDate.toCalendar().get(Calendar.MONTH)
            val thisMonth = month + 1
            // month の最終日
            val finalDay = displayDate.toCalendar().apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }.time

            // 選択可能な範囲の開始日（firstDate が属さない月は月初）
            val rangeStart = if (firstDate.toCalendar().get(Calendar.MONTH) + 1 == thisMonth) firstDate else displayDate
            // 選択可能な範囲の終了日（lastEnableDate が属さない月は月末）
            val rangeEnd = if (lastEnableDate.toCalendar().get(Calendar.MONTH) + 1 == thisMonth) lastEnableDate else finalDay

            // month の開始日付を作成
            val monthStart = GregorianCalendar(year, month, 1).time

            // 月初めの日付が何曜日か取得（日曜日:1、月曜日:2、火曜日:3、水曜日:4、木曜日:5、金曜日:6、土曜日:7）
            val dayOfWeek = monthStart.dayOfWeekValue()
            // 最終行の空白数（翌月 1 日の曜日から求める）
            val blankCountOfLastLine = (7 - (monthStart.nextMonth().dayOfWeekValue() - firstDayOfWeek)) % 7

            // 最初の行の空白数と最終行の空白数
            val blanks = Pair(dayOfWeek - firstDayOfWeek, blankCountOfLastLine)

            // With Sunday as 1, a month starting Wednesday (4) gets 4 - 1 = 3 leading blanks. If
            // the next month starts Wednesday, this one ends Tuesday and gets (7 - 3) % 7 = 4
            // trailing blanks; a next month starting Sunday gives 0, and a zero count adds no
            // BlankDayItem.
            tempList.add(MonthItem(idx++, year, thisMonth))

            if (0 != blanks.first) {
                tempList.add(BlankDayItem(idx++, blanks.first))
            }

            // The range is in day-of-month numbers: with firstDate on the 15th, days 1 to 14 of
            // that month become disabled DayItems.
            val range = rangeStart.dayOfMonthValue()..rangeEnd.dayOfMonthValue()
            var day = displayDate
            repeat(finalDay.dayOfMonthValue()) {
                if (day.dayOfMonthValue() in range) {
                    tempList.add(DayItem(idx++, day, true))
                } else {
                    tempList.add(DayItem(idx++, day, false))
                }
                day = day.nextDay()
            }

            if (0 != blanks.second) {
                // This takes idx without incrementing it, and the reset below resumes from the
                // last item's position; a 31-day month with one leading blank uses 0 to 32, its
                // trailing blank takes 33, and the next month starts at 34.
                tempList.add(BlankDayItem(idx, blanks.second))
            }
            calendarList.addAll(tempList)
            // 総合 idx を作るため
            idx = tempList.last().position + 1
            displayDate = displayDate.nextMonth()
        } while (displayDate <= lastDate)

        // first() cannot fail here, because firstDate's own day always lies inside its month's
        // range.
        if (selectionMode == SelectionMode.SINGLE_MUST) {
            // 選択可能な最初の日を初期選択値にする。
            selectedDays.add(calendarList.first { (it as? DayItem)?.enabled == true } as DayItem)
        }
        val adapter = CalendarAdapter(
            calendarList,
            DatePickerListener(this)
        )

        // GridLayoutManager の (int spanCount, int orientation, boolean reverseLayout) にある spancount を 7 に指定する。
        // （7曜日表示なのでカレンダーは固定 7 日という幅になる）
        val gridLayoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = CalendarSpanSizeLookup(adapter)

        layoutManager = gridLayoutManager

        this.adapter = adapter
    }
}
