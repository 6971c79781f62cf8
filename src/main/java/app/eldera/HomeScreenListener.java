/*
 * One object attached to HomeFragment serves three roles: toolbar menu listener, tab-title
 * strategy for TabLayoutMediator, and key handler. For the back key, an open schedule overlay is
 * closed first. Only when there is none does the current tab page get a chance to consume the key.
 * Each method requires the fragment's lazily set members, such as the schedule task chain, pager
 * adapter and view pager, to be initialized, and throws otherwise.
 */
package app.eldera;

import home.HomeFragment;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;
import app.balloon.BalloonView;
import kotlin.jvm.internal.Intrinsics;
import app.home.ScheduleOverlayController;
import app.home.tabs.HomeTab;
import app.home.tabs.TabIndexMap;
import app.home.tabs.TabLookup;
import app.home.tabs.TabPage;
import app.input.KeyEventHandler;
import app.tracking2.TrackingEvents;
import app.util.CollectionUtils;

public final class HomeScreenListener implements Toolbar.OnMenuItemClickListener, TabLayoutMediator.TabConfigurationStrategy, KeyEventHandler {
	public final HomeFragment screen;

	public HomeScreenListener(HomeFragment homeFragment) {
		this.screen = homeFragment;
	}

	@Override
	public final boolean handle(KeyEvent keyEvent) {
		int i = HomeFragment.DEFAULT_TAB;
		HomeFragment homeFragment = this.screen;
		Intrinsics.checkNotNullParameter(homeFragment, "this$0");
		// 4 is KEYCODE_BACK, 1 is ACTION_UP
		if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
			// The controller must be set even when no overlay is showing, or this throws.
			ScheduleOverlayController scheduleOverlayController = homeFragment.schedulePromotionTaskChain;
			if (scheduleOverlayController != null) {
				MemberBaseFragment memberBaseFragment = scheduleOverlayController.fragment;
				CommonFragmentActivity baseActivity = memberBaseFragment != null ? memberBaseFragment.getBaseActivity() : null;
				if (baseActivity != null) {
					BalloonView findScheduleOverlay = ScheduleOverlayController.findScheduleOverlay(baseActivity);
					if (findScheduleOverlay != null) {
						// trackAction is set before complete() runs, and the overlay is dismissed
						// before that as well.
						scheduleOverlayController.trackAction = TrackingEvents.ap000ToInterviewList;
						TrackingEvents.sendEvent(baseActivity, TrackingEvents.interviewListDialogClose);
						findScheduleOverlay.dismiss();
						scheduleOverlayController.complete();
						return true;
					}
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("schedulePromotionTaskChain");
				throw null;
			}
			// With no overlay open, the page at the current pager position decides.
			if (homeFragment.pagerAdapter != null) {
				ViewPager2 viewPager2 = homeFragment.viewPager;
				if (viewPager2 != null) {
					TabPage findTabFragment = TabLookup.findTabFragment(homeFragment, viewPager2.getCurrentItem());
					if (findTabFragment != null) {
						// A page reporting itself selected consumes the key. A missing page, or
						// one that reports false, leaves the key unhandled by returning false.
						if (findTabFragment.isTabSelected()) {
							return true;
						}
					}
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("viewPager");
					throw null;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
				throw null;
			}
		}
		return false;
	}

	@Override
	public final void onConfigureTab(TabLayout.Tab tab, int i) {
		int i2 = HomeFragment.DEFAULT_TAB;
		HomeFragment homeFragment = this.screen;
		Intrinsics.checkNotNullParameter(homeFragment, "this$0");
		Intrinsics.checkNotNullParameter(tab, "tab");
		// The pager adapter is only checked for initialization and is not otherwise used.
		if (homeFragment.pagerAdapter != null) {
			HomeTab.Companion.getClass();
			HomeTab fromPosition = com.bumptech.glide.manager.a_2.j(i);
			// The position becomes a HomeTab, and a null result becomes -1. TabIndexMap case 1
			// gets the intention title and case 2 the other title. Any other value throws, with
			// the message naming the position, for example position=3.
			int ordinal = fromPosition == null ? -1 : TabIndexMap.CASES[fromPosition.ordinal()];
			if (ordinal == 1) {
				tab.setText(R.string.home_tab_title_intention);
			} else if (ordinal != 2) {
				throw new RNNRuntimeException(CollectionUtils.buildMessage("No HomeTab at that position. (position=", i, ")"));
			} else {
				tab.setText(R.string.home_tab_title_quarovex);
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
			throw null;
		}
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		int i = HomeFragment.DEFAULT_TAB;
		HomeFragment homeFragment = this.screen;
		Intrinsics.checkNotNullParameter(homeFragment, "this$0");
		Intrinsics.checkNotNull(menuItem);
		// Delegates to the same selection method that HomeClickHandler kind 1 calls.
		return homeFragment.onMenuItemSelected(menuItem);
	}
}
