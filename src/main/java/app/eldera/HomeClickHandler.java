/*
 * A single click listener serves five unrelated click targets. kind picks the target, and first
 * and second carry the two objects that target needs. Callers must pass objects of the types the
 * matching case casts to, or the click throws ClassCastException. Kinds 0 and 1 forward a menu
 * item, 2 confirms a date-time picker, 3 removes a date row from a template list, and any other
 * kind opens work history editing.
 */
package app.eldera;

import home.HomeFragment;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0000.ResumeInfoGetResponse;
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;
import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;

import kotlin.jvm.internal.Intrinsics;
import app.menu.resume.MenuItemType;
import app.menu.resume.ResumeTaskCard;
import app.template.DateItemViewHolder;
import app.template.ListViewHolderInterface;
import app.template.TemplateItemAdapter;
import app.tracking2.TrackingEvents;
import app.ui.datetime.DateTimeInputFragment;
import app.ui.datetime.DateTimeInputHost;
import app.ui.datetime.DateTimePickerPresenter;
import app.ui.datetime.DateTimePickerViews;

public final class HomeClickHandler implements View.OnClickListener {
	/**
	 * Values 0 to 3 have their own branch, and every other value takes the default branch.
	 */
	public final int kind;
	public final Object first;
	public final Object second;

	public HomeClickHandler(int i, Object first, Object second) {
		this.kind = i;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onClick(View view) {
		// Boxed zero used to clear seconds and milliseconds on the chosen date. It is never null,
		// so both fields are always cleared.
		Integer zero = 0;
		int i = this.kind;
		Object first = this.first;
		Object second = this.second;
		switch (i) {
			case 0:
				Menu menu = (Menu) first;
				MenuItem menuItem = (MenuItem) second;
				int i2 = HomeFragment.DEFAULT_TAB;
				// A flags value of 0 asks performIdentifierAction for no special behaviour.
				menu.performIdentifierAction(menuItem.getItemId(), 0);
				return;
			case 1:
				HomeFragment homeFragment = (HomeFragment) first;
				MenuItem menuItem2 = (MenuItem) second;
				int i3 = HomeFragment.DEFAULT_TAB;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				Intrinsics.checkNotNullParameter(menuItem2, "$messageMenu");
				homeFragment.onMenuItemSelected(menuItem2);
				return;
			case 2:
				DateTimePickerPresenter dateTimePickerPresenter = (DateTimePickerPresenter) first;
				DateTimeInputHost dateTimeInputHost = (DateTimeInputHost) second;
				Intrinsics.checkNotNullParameter(dateTimePickerPresenter, "this$0");
				Intrinsics.checkNotNullParameter(dateTimeInputHost, "$presenterInterface");
				DateTimePickerViews dateTimePickerViews = dateTimePickerPresenter.views;
				// With no selected day the click does nothing and the screen stays open.
				if (!dateTimePickerViews.datePicker.selectedDays.isEmpty()) {
					// Starts from the selected day and then applies the picker's hour and minute
					// only when it reports them. For example, a selected day with 14 and 30
					// becomes 14:30:00.000 on that day.
					Calendar instance = Calendar.getInstance();
					instance.setTime(dateTimePickerViews.datePicker.getSelectedDate());
					RNNTimePicker prjCurTimePicker = dateTimePickerViews.timePicker;
					Integer hourOfDay = prjCurTimePicker.getHourOfDay();
					Integer minute = prjCurTimePicker.getMinute();
					if (hourOfDay != null) {
						instance.set(Calendar.HOUR_OF_DAY, hourOfDay.intValue());
					}
					if (minute != null) {
						instance.set(Calendar.MINUTE, minute.intValue());
					}
					if (zero != null) {
						instance.set(Calendar.SECOND, zero.intValue());
					}
					if (zero != null) {
						instance.set(Calendar.MILLISECOND, zero.intValue());
					}
					Date fdate = instance.getTime();
					Intrinsics.checkNotNullExpressionValue(fdate, "run(...)");
					DateTimeInputFragment dateTimeInputFragment = dateTimeInputHost.fragment;
					// The tracking event is sent before the result is set and the activity closes.
					TrackingEvents.sendEvent(dateTimeInputFragment.getContext(), TrackingEvents.selectScheduleToMessageTemp);
					Activity baseActivity = dateTimeInputFragment.getBaseActivity();
					Intent intent = new Intent();
					intent.putExtra("keyResultDate@MessageInputDateTimeActivity", fdate);
					// -1 is Activity.RESULT_OK. The caller reads the date from the intent under
					// the key above, and finish() then closes the input screen.
					baseActivity.setResult(-1, intent);
					dateTimeInputFragment.getBaseActivity().finish();
					return;
				}
				return;
			case 3:
				ListViewHolderInterface listViewHolderInterface = (ListViewHolderInterface) first;
				DateItemViewHolder dateItemViewHolder = (DateItemViewHolder) second;
				int i4 = DateItemViewHolder.FLAGS;
				Intrinsics.checkNotNullParameter(listViewHolderInterface, "$viewHolderInterface");
				Intrinsics.checkNotNullParameter(dateItemViewHolder, "this$0");
				int adapterPosition = dateItemViewHolder.getAdapterPosition();
				// A negative adapter position means the holder is no longer bound to a row, so
				// nothing is removed.
				if (adapterPosition < 0) {
					return;
				}
				TemplateItemAdapter templateItemAdapter = listViewHolderInterface.adapter;
				// The row is removed from the backing list first, then the listener gets the
				// removed item's date, and only then is the adapter told. This keeps the list and
				// the displayed rows in step.
				TemplateComponent.TemplateItem templateComponent$TemplateItem = templateItemAdapter.items.remove(adapterPosition);
				Intrinsics.checkNotNullExpressionValue(templateComponent$TemplateItem, "removeAt(...)");
				Date fdate2 = templateComponent$TemplateItem.getDate();
				templateItemAdapter.listener.invoke(fdate2);
				templateItemAdapter.notifyItemRemoved(adapterPosition);
				return;
			default:
				// Reached for every kind other than 0 to 3.
				ResumeTaskCard resumeTaskCard = (ResumeTaskCard) first;
				ResumeInfoGetResponse.ResumeInfo.WorkHistory workHistory = (ResumeInfoGetResponse.ResumeInfo.WorkHistory) second;
				Intrinsics.checkNotNullParameter(resumeTaskCard, "this$0");
				MenuItemType menuItemType = MenuItemType.TASK_WORK_HISTORY_EDIT;
				String workHistoryId = workHistory.getWorkHistoryId();
				// The work history id is passed as-is to start the edit task.
				resumeTaskCard.host.startTask(menuItemType, workHistoryId);
				return;
		}
	}
}
