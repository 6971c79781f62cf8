/*
 * Shows a date-and-time picker screen for a message and returns the chosen moment to the calling
 * activity. The fragment inflates the layout and hands it to Presenter, which looks up the widgets
 * through ViewHolder, presets the time picker and wires the submit, close and over-scroll
 * handlers. The presenter reaches the fragment only through PresenterInterface. A submit combines
 * the picked day with the picked hour and minute and calls onDateSelected, which logs, sets an OK
 * result and finishes the activity. Close, or a pull past the top, goes back through the activity
 * instead.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.datetime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import io.karte.android.KarteApp
import io.karte.android.tracking.ViewEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.message.send.MessageInputDateTimeActivity
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.presentation.view.RNNDatePicker
import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OnOverScrolledListener
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import org.parceler.Parcels
import java.util.Calendar
import java.util.Date
import unnamed.TimePickerBounds

class InputDateTimeFragment : BaseParentFragment() {

    /**
     * This bridge is passed to Presenter so the presenter never holds the fragment itself. Both
     * members read baseActivity, so they can only be used while the fragment is attached to its
     * activity.
     */
    val presenterInterface: PresenterInterface = object : PresenterInterface {

        override fun onDateSelected(date: Date) {
            SCLog.i(context, SCEvents.MESSAGE.SCHEDULE.selectScheduleToTemplateAction)
            val intent = Intent()
            val result = MessageInputDateTimeActivity.ActivityResult(date)
            // The result is wrapped with Parceler under "KEY_ACTIVITY_RESULTS", and the caller
            // must read that same key. setResult has to run before finish so the result is
            // delivered with the closing activity.
            intent.putExtra("KEY_ACTIVITY_RESULTS", Parcels.wrap(result))
            baseActivity.setResult(Activity.RESULT_OK, intent)
            baseActivity.finish()
        }

        override fun getActivity(): BaseFragmentActivity {
            return baseActivity
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    /**
     * Logs the schedule page view and sends a screen-view event each time visibility is updated,
     * whether visible is true or false.
     */
    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        SCLog.i(context, SCEvents.MESSAGE.SCHEDULE.selectSchedulePage)
        val event = ViewEvent(
                "ViewOther",
                null,
                "他の画面",
                null
        )
        KarteApp.o.e?.b(event, null, null)
    }

    /**
     * Logs the schedule close action when loading ends.
     */
    override fun onEndLoad() {
        SCLog.i(context, SCEvents.MESSAGE.SCHEDULE.selectScheduleCloseAction)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface PresenterInterface {

        fun onDateSelected(date: Date)

        fun getActivity(): BaseFragmentActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.input_date_time, container, false)

        Presenter(view, presenterInterface)

        return view
    }

    /**
     * Looks up the five widgets once. The casts throw if the layout lacks one of these ids or uses
     * a different widget type for it.
     */
    class ViewHolder(view: View) {

        internal val datePicker: RNNDatePicker
        internal val timePicker: RNNTimePicker
        internal val submitButton: Button
        internal val overScrollView: OverScrollableScrollView
        internal val closeButton: ImageView

        init {
            datePicker = view.findViewById(R.id.input_date_date_picker) as RNNDatePicker
            timePicker = view.findViewById(R.id.input_date_time_picker) as RNNTimePicker
            submitButton = view.findViewById(R.id.input_date_submit) as Button
            closeButton = view.findViewById(R.id.input_date_close) as ImageView
            overScrollView = view.findViewById(R.id.input_date_over_scroll) as OverScrollableScrollView
        }
    }

    /**
     * Constructed only for its side effects: the init block presets the picker and registers the
     * listeners, so the fragment keeps no reference to it.
     */
    class Presenter(view: View, private val presenterInterface: PresenterInterface) {

        private val submitClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When the date picker has no dates, the tap is ignored and no result is sent.
                if (viewHolder.datePicker.dates.isEmpty()) {
                    return
                }

                val calendar = Calendar.getInstance()
                calendar.time = viewHolder.datePicker.selectedDate
                val hour = viewHolder.timePicker.hourOfDay
                val minute = viewHolder.timePicker.minute
                // Keeps the day from the date picker and replaces its time of day with the
                // picker's hour and minute, passing zero for the last two arguments. The
                // setTimeOfDay extension is only in scope inside SPUtil.PushPermission.run.
                SPUtil.PushPermission.run { calendar.setTimeOfDay(hour, minute, 0, 0) }

                val date = calendar.time
                presenterInterface.onDateSelected(date)
            }
        }

        private val closeClickListener = object : View.OnClickListener {

            override fun onClick(v: View?) {
                presenterInterface.getActivity().onBackPressed()
            }

        }

        private val overScrollListener = object : OnOverScrolledListener {
            override fun onOverScroll(v: View, offset: Int, clamped: Boolean): Boolean {
                // Offsets below -100 count as a pull to close. For example, -120 goes back and
                // reports the event as handled, while -80 returns false.
                if (offset < -100) {
                    presenterInterface.getActivity().onBackPressed()
                    return true
                }
                return false
            }
        }

        private val viewHolder: ViewHolder

        init {
            viewHolder = ViewHolder(view)

            val now = Date()
            val cal = SPUtil.PushPermission.run { now.toCalendar() }
            // 次の正時を初期値にする
            val time = (cal[Calendar.HOUR_OF_DAY] + 1) % 24
            with(viewHolder.timePicker) {
                // The picker value is the hour index plus the index for zero minutes, both taken
                // from IntervalTime.
                var value = RNNTimePicker.IntervalTime.value(time, TimePickerBounds.HOUR)
                value += RNNTimePicker.IntervalTime.value(0, TimePickerBounds.MINUTE)
                val isVariable = this.isVariable
                // When the picker is not variable, the combined index is moved back by one before
                // it is applied.
                if (!isVariable) value--
                this.value = value
            }
            viewHolder.submitButton.setOnClickListener(submitClickListener)
            viewHolder.closeButton.setOnClickListener(closeClickListener)
            viewHolder.overScrollView.setOnOverScrolledListener(overScrollListener)
        }
    }
}
