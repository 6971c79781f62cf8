/*
 * Decides whether to show the home screen's list dialog and then drives it. run2 checks a chain of
 * gates in order: a registered fragment and activity, a logged-in member, a network connection, no
 * home-overlay session action, not already shown today, and at least one condition pattern
 * matching the current time. It then picks a presenter by the variant string and starts it,
 * passing itself as the callback. registerFragment must run first: it stores the fragment,
 * observes the shared NListDialogCallbackPresenter for navigation and dismiss events, and hooks
 * ON_PAUSE so that pausing cancels the use case and the chain.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider

import java.util.Calendar
import java.util.Date

import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeListDialogConditionsDto
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.parser.getHomeAbListDialogVariant
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.NListDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.NListDialogCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.DraftListDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.HomeListDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.ImmediatelyApplyListDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.IncomeUpIntentionListDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.IntentionListDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.TorvanoListDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.ViewedListDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.WishSkillListDialogPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.extension.applicationContext

import calvizo.sds.util.isNetworkConnected

/**
 * リストダイアログのタスクチェーン
 */
class HomeListDialogTaskChain : TaskChain(), LifecycleObserver, HomeListDialogPresenter.Callback {

	/**
	 * Set by registerFragment and cleared by onStop; callbacks that find it null stop early.
	 */
	var homeFragment: HomeFragment? = null
	/**
	 * Shared ViewModel from the fragment's ViewModelProvider, assigned inside registerFragment, so
	 * reading it before that call throws.
	 */
	lateinit var dialogCallbackPresenter: NListDialogCallbackPresenter
	/**
	 * Stays null unless run2 passed every gate and recognised the variant; onStop and
	 * onPauseFragment reach the use case through it.
	 */
	var listDialogPresenter: HomeListDialogPresenter? = null

	override fun run2() {
		val homeFragment = this.homeFragment ?: return complete()
		var activity: CommonFragmentActivity? = homeFragment?.baseActivity
		if (activity == null) {
			complete()
			return
		}
		// ログインしていなければ表示しない
		if (!MastersUtil.isMemberLoggedIn(activity)) {
			complete()
			return
		}
		// 接続していない場合は表示しない
		if (!isNetworkConnected(activity)) {
			complete()
			return
		}
		// 「ホーム画面オーバーレイ」フラグが立っている場合は表示しない
		if (ApplicationSessionManager.isSessionActionRegistered(SessionAction.SHOW_HOME_SCREEN_OVERLAY)) {
			complete()
			return
		}

		val sp = activity.getSharedPreferences("home", Context.MODE_PRIVATE)
		val alertEntity = AldeRaRecentEntity()

		// 既に本日表示済みであれば表示しない
		val recentDit = PreferenceKey.Home.HomeListDialog
		// The timestamp falls back to 0 when the key has never been written, so a first run sees
		// an old date rather than a missing one.
		val shownLast = Date(sp.getLong(recentDit.key, /*default*/ 0))
		if (AbTestUtil.SearchResultHopeRegister.isToday(shownLast)) {
			complete()
			return
		}

		// 表示条件を確認
		val application = activity.application as? RikunabiNextApplication
		val dialogConditions = application?.homeListDialogConditions
		if (dialogConditions == null) {
			complete()
			return
		}
		val now = AbTestUtil.SearchResultHopeRegister.getNow()
		// Dialog is shown if any single pattern matches. A null dayOfWeek allows every day, and a
		// period is checked only when both start and end are present.
		val isShowing = dialogConditions.patterns.any { pattern ->
			// 当日の曜日でない場合は除外
			val isSameDayOfWeek = pattern.dayOfWeek?.let { it == SPUtil.PushPermission.run { now.dayOfWeekValue() } } ?: true
			if (!isSameDayOfWeek) {
				return@any false
			}
			// 当日の期間内でない場合は除外
			val startDate = pattern.start
			val endDate = pattern.end
			val isInPeriod = if (startDate != null && endDate != null) {
				isWithinPeriod(startDate, endDate, now)
			} else {
				true
			}
			if (!isInPeriod) {
				return@any false
			}
			// 「スキップする間隔も無視する」が無効の場合は
			if (!pattern.interval) {
				// 前回表示日が指定曜日の場合は除外
				if (pattern.dayOfWeek != null && pattern.dayOfWeek == SPUtil.PushPermission.run { shownLast.dayOfWeekValue() }) {
					return@any false
				}
				// スキップする期間内に既に表示済みの場合は除外 ※ 日～日、時刻 null は期間内と扱う
				if (startDate != null && endDate != null && isWithinPeriod(startDate, endDate, shownLast)) {
					return@any false
				}
			}
			// 条件に一致
			return@any true
		}
		if (!isShowing) {
			complete()
			return
		}

		val loggingTitle = dialogConditions.title
		// Letters B through H each map to one presenter. Any other value, including an unknown
		// one, calls complete() and shows nothing.
		val abVariant = activity.getHomeAbListDialogVariant()
		listDialogPresenter = when (abVariant) {
			"B" -> {
				IntentionListDialogPresenter(activity, homeFragment, loggingTitle, this)
			}
			"C" -> {
				TorvanoListDialogPresenter(activity, homeFragment, loggingTitle, this)
			}
			"D" -> {
				DraftListDialogPresenter(activity, homeFragment, loggingTitle, this)
			}
			"E" -> {
				ViewedListDialogPresenter(activity, homeFragment, loggingTitle, this)
			}
			"F" -> {
				WishSkillListDialogPresenter(activity, homeFragment, loggingTitle, this)
			}
			"G" -> {
				ImmediatelyApplyListDialogPresenter(activity, homeFragment, loggingTitle, this)
			}
			"H" -> {
				IncomeUpIntentionListDialogPresenter(activity, homeFragment, loggingTitle, this)
			}
			else -> {
				complete()
				return
			}
		}
		listDialogPresenter?.start()
	}

	/**
	 * Hands the application context to initHomePreferences. It returns silently if the fragment
	 * was already released by onStop.
	 */
	override fun onSuccess() {
		val homeFragment = this.homeFragment ?: return
		val context = homeFragment.applicationContext ?: return
		AbTestUtil.SearchResultHopeRegister.initHomePreferences(context)
	}

	override fun onFailure() {
		complete()
	}

	/**
	 * Ends the presenter's use case and drops its activity and the fragment, so late callbacks hit
	 * the null checks instead of a dead screen.
	 */
	override fun onStop() {
		listDialogPresenter?.let {
			it.useCase.onFinish()
			it.activity = null
		}
		this.homeFragment = null
	}

	/**
	 * Both the date fields and the time fields of the period must contain the date. Example: start
	 * {month 4, day 1, "10:00"}, end {month 4, day 30, "18:00"}, date April 10 14:00. The date
	 * bounds become April 1 14:00 and April 30 14:00, and the time bounds become April 10 10:00
	 * and 18:00, so the result is true.
	 */
	fun isWithinPeriod(
		startDate: HomeListDialogConditionsDto.DateDto,
		endDate: HomeListDialogConditionsDto.DateDto,
		date: Date,
	): Boolean = with(date) {
		// 日付による期間内判定
		val usdRpt = applyDate(startDate, this)
		val uedRpt = applyDate(endDate, this)
		val isInRptPeriod = (this >= usdRpt) && (this <= uedRpt)
		// 時刻による期間判定
		val udToday = applyTime(startDate, this)
		val udToday2 = applyTime(endDate, this)
		// A time string whose hour or minute is not numeric makes the whole check false.
		if (udToday == null || udToday2 == null) {
			return false
		}
		val isInHopePeriod = (this >= udToday) && (this <= udToday2)
		// 両方満たすことが必要
		(isInRptPeriod && isInHopePeriod)
	}

	// DateDTOの指定値をCalendarにセットして返す
	fun applyDate(dateDto: HomeListDialogConditionsDto.DateDto, date: Date): Date {
		val cal = Calendar.getInstance()
		cal.time = date
		dateDto.year?.let { cal[Calendar.YEAR] = it.toInt() }
		dateDto.month?.let { cal[Calendar.MONTH] = it.toInt() - 1 }
		dateDto.day?.let { cal[Calendar.DATE] = it.toInt() }
		return cal.time
	}

	// DTOの指定値をDateにセットして返す
	fun applyTime(dateDto: HomeListDialogConditionsDto.DateDto, date: Date): Date? {
		val cal = Calendar.getInstance()
		cal.time = date
		dateDto.time?.split(":")?.let {
			val hour = it[0].toIntOrNull() ?: return null
			cal[Calendar.HOUR_OF_DAY] = hour
			val minute = it[1].toIntOrNull() ?: return null
			cal[Calendar.MINUTE] = minute
			cal[Calendar.SECOND] = 0
			cal[Calendar.MILLISECOND] = 0
		}
		return cal.time
	}

	fun registerFragment(fragment: CommonFragment?): TaskChain = apply {
		// Any non-null fragment that is not a HomeFragment throws ClassCastException here.
		val homeFragment = fragment as HomeFragment?
		this.homeFragment = homeFragment
		homeFragment?.let {
			ViewModelProvider(it).get(NListDialogCallbackPresenter::class.java)
				.also { presenter -> this.dialogCallbackPresenter = presenter }
				.observe(it.viewLifecycleOwner) { type ->
					if (type !is NListDialogCallbackType.None) {
						// 受信した通知をクリア
						dialogCallbackPresenter.callbackTypeLiveData.value = NListDialogCallbackType.None
					}

					val currentFragment = this.homeFragment
					if (currentFragment == null) {
						// 通知を受信するコンポーネントが無いので終了
						complete()
						return@observe
					}

					when (type) {
						is NListDialogCallbackType.StartDetail -> {
							val activity = currentFragment.baseActivity
							if (activity == null) {
								// 通知を受信するコンポーネントが無いので終了
								complete()
								return@observe
							}
							// 詳細を起動
							val fragment = DetailFragment.newInstance(type.jobEntry, type.source, true)
							activity.showFragment(fragment, true, true)
						}

						is NListDialogCallbackType.StartEntryForm -> {
							// 応募フォームを起動
							EntryFormSwitchPresenter.openEntryForm(
								currentFragment,
								type.isMediation,
								type.jobEntry,
								type.abResult
							)
						}

						NListDialogCallbackType.Dismiss -> {
							// 終了しただけのときはタスクもクリア
							cancel2()
						}

						else -> { }
					}
				}
			// Registers this chain so that onPauseFragment runs on the fragment's ON_PAUSE.
			it.lifecycle.addObserver(this)
		}
	}

	/**
	 * Cancels the running dialog use case before cancelling the chain, so no dialog outlives the
	 * paused home screen.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onPauseFragment() {
		this.listDialogPresenter?.useCase?.onCancel()
		cancel2()
	}
}
