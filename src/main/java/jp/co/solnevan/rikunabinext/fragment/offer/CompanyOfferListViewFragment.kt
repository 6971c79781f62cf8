/*
 * Shows the list of offer messages from companies as a subclass of OfferListViewFragment,
 * supplying this tab's presenters, keys and analytics tags. The factory methods create a footer
 * presenter and a company switch-layout presenter whose event delegates are inner classes calling
 * back into this fragment. Both delegates send a chosen resume type through sendResumeTypeEvent,
 * ResumeStatusLogSender and offerListCallback. The response overrides log an empty or non-empty
 * event tagged "recruitment". onResumeStatusChanged spreads a new resume input status across the
 * switch-layout presenter, the status row of its empty list and the footer.
 */
package jp.co.solnevan.rikunabinext.fragment.offer

import android.view.View
import androidx.core.os.bundleOf
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesResponse
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionUseCase
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.CompanyOfferListSwitchLayoutEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.CompanyOfferListSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.IOfferListFooterPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListFooterEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListFooterPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.extension.isActivityAvailable
import jp.co.solnevan.rikunabinext.util.log.ResumeStatusLogSender
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * 企業からのメッセージ一覧Fragment
 */
class CompanyOfferListViewFragment : OfferListViewFragment() {
	/**
	 * Creates the footer presenter with an OfferListFooterEvents delegate bound to the root view.
	 * Later methods cast footerPresenter to OfferListFooterPresenter, so a different
	 * IOfferListFooterPresenter returned here would cause a ClassCastException in them.
	 */
	override fun createFooterPresenter(view: View): IOfferListFooterPresenter {
		return OfferListFooterPresenter(OfferListFooterEvents()).apply {
			bindView(view)
		}
	}

	/**
	 * Creates the company switch-layout presenter from views in the root view.
	 * onResumeStatusChanged depends on it being a CompanyOfferListSwitchLayoutPresenter.
	 */
	override fun createSwitchLayoutPresenter(view: View): OfferListSwitchLayoutPresenter {
		return CompanyOfferListSwitchLayoutPresenter(
			fragment = this,
			contentView = view.findViewById(R.id.message_list_view),
			emptyContainer = view.findViewById(R.id.message_list_empty_layout),
			notLoginContainer = view.findViewById(R.id.message_list_not_login_layout),
			onRefreshCallback = { this@CompanyOfferListViewFragment.onRefresh() },
			errorView = view.findViewById(R.id.common_error_message_layout),
			eventDelegate = CompanyOfferListSwitchLayoutEvents(),
		).apply {
			// The empty state pairs the company-specific title with the description shared by both
			// offer tabs.
			showEmptyMessage(
				titleResId = R.string.no_data_message_offer_company,
				iconResId = R.drawable.empty_resume,
				descriptionResId = R.string.no_data_message_offer_message,
			)
			// Tapping the no-permission view logs offerPermissionAction before calling
			// updatePermission.
			bindNoPermissionView(
				v = view.findViewById(R.id.message_list_no_permission_layout),
				clickListener = View.OnClickListener {
					SCLog.i(this@CompanyOfferListViewFragment.context, SCEvents.OFFER.offerPermissionAction)
					this@CompanyOfferListViewFragment.updatePermission()
				},
			)
			bindNoScoutResumeView(
				v = view.findViewById(R.id.message_list_no_scout_resume_layout),
				clickListener = View.OnClickListener { openScoutResumeRegister() },
			)
			updateErrorSpace()
			hideAllViews()
		}
	}

	/**
	 * The footer's expired button is shown before loading and hidden once selection begins.
	 */
	override fun onPreLoad() {
		(footerPresenter as OfferListFooterPresenter).showExpiredButton()
	}

	override fun onSelectionStart() {
		(footerPresenter as OfferListFooterPresenter).hideExpiredButton()
	}

	/**
	 * After the base handling, tracks offerGetEmptyAction with tab_name "recruitment" and
	 * get_empty "1". It is skipped when context is null, and a thrown Exception is swallowed.
	 */
	override fun onEmptyResponse() {
		super.onEmptyResponse()
		context?.let {
			try {
				SCEvents.OFFER.offerGetEmptyAction.track(
					context = it,
					eventData = bundleOf(
						"tab_name" to "recruitment",
						"get_empty" to "1"
					),
				)
			} catch (e: Exception) {
			}
		}
	}

	override fun showResponse(response: OfferMessagesResponse) {
		super.showResponse(response)
		// The get_empty "0" event is sent only when successCount equals 1, so a count of 0 or 3
		// logs nothing. A null context or a tracking Exception also skips it.
		if (offerListPresenter.successCount == 1) {
			context?.let {
				try {
					SCEvents.OFFER.offerGetEmptyAction.track(
						context = it,
						eventData = bundleOf(
							"tab_name" to "recruitment",
							"get_empty" to "0"
						),
					)
				} catch (e: Exception) {
				}
			}
		}
	}

	override fun onResumeStatusChanged(resumeStatus: ResumeInputStatusUseCase.Status) {
		val presenter = switchLayoutPresenter as CompanyOfferListSwitchLayoutPresenter
		// The status is assigned to the presenter before the row update, which reads it back
		// through presenter.resumeInputStatus.
		presenter.resumeInputStatus = resumeStatus
		val emptyAdapter = presenter.emptyAdapter
		if (emptyAdapter != null) {
			// Refresh the resume input status row of the empty list, if it has one
			val index = emptyAdapter.items.indexOfFirst { it is EmptyItem.MainResumeInputStatus }
			// A null adapter or a missing MainResumeInputStatus row (index -1) leaves the list
			// untouched, and the footer and log steps still run.
			if (index != -1) {
				val item = emptyAdapter.items[index] as EmptyItem.MainResumeInputStatus
				val status = presenter.resumeInputStatus
				// For CanVisible or Error the row takes the current ResumeDataStore info and hope
				// condition. For any other status both become null, and notifyItemChanged(index)
				// rebinds just that row.
				if (status is ResumeInputStatusUseCase.Status.CanVisible
					|| status is ResumeInputStatusUseCase.Status.Error
				) {
					item.info = ResumeDataStore.resumeDataInfo
					item.condition = ResumeDataStore.resumeHopeCondition
				} else {
					item.info = null
					item.condition = null
				}
				emptyAdapter.notifyItemChanged(index)
			}
		}
		(footerPresenter as OfferListFooterPresenter).status = resumeStatus
		// The status log is sent only if an application context is available.
		getApplicationContext()?.let {
			ResumeStatusLogSender.sendResumeStatusLog(it)
		}
	}

	/**
	 * The company tab uses expired type Company, OPEN permission, to-job event
	 * "recruitment_to_job" and message type key "0".
	 */
	override fun getDefaultExpiredType(): ExpiredOfferListViewFragment.ExpiredType = ExpiredOfferListViewFragment.ExpiredType.Company
	override val permissionType: OfferPermissionUseCase.OfferPermissionType
		get() = OfferPermissionUseCase.OfferPermissionType.OPEN
	override val resumeListenerKey: ResumeDataStore.ListenerKey?
		get() = ResumeDataStore.ListenerKey.OFFER_LIST_COMPANY

	override fun getToJobEventName(): String? = "recruitment_to_job"

	override fun getLogTitle(): String = "recruitment_at_expired"

	override val offerTypeKey: String
		get() = "recruitment"

	override val messageTypeKey: String
		get() = "0"

	override fun getSourceScreen(): String = "recruitment_to_message"

	/**
	 * onSwitchType logs the type, stores it in ResumeStatusLogSender and passes it to
	 * offerListCallback when one is set. A footer click notifies the expired type.
	 */
	inner class OfferListFooterEvents : OfferListFooterEventDelegate {
		override fun isEnabled(): Boolean = isActivityAvailable()

		override fun onSwitchType(type: ResumeType) {
			sendResumeTypeEvent(this@CompanyOfferListViewFragment, type)
			ResumeStatusLogSender.setResumeType(type)
			offerListCallback?.onResumeTypeSelected(type)
		}

		override fun onFooterClicked() {
			this@CompanyOfferListViewFragment.notifyExpiredTypeSelected()
		}
	}

	/**
	 * Mirrors OfferListFooterEvents, except that onLayoutSwitched replaces the footer click.
	 */
	inner class CompanyOfferListSwitchLayoutEvents : CompanyOfferListSwitchLayoutEventDelegate {
		override fun isEnabled(): Boolean = isActivityAvailable()

		override fun onSwitchType(type: ResumeType) {
			sendResumeTypeEvent(this@CompanyOfferListViewFragment, type)
			ResumeStatusLogSender.setResumeType(type)
			offerListCallback?.onResumeTypeSelected(type)
		}

		override fun onLayoutSwitched() {
			this@CompanyOfferListViewFragment.notifyExpiredTypeSelected()
		}
	}

	companion object {
		@JvmStatic
		fun sendResumeTypeEvent(fragment: CompanyOfferListViewFragment, resumeType: ResumeType) {
			// Exits without logging if the fragment has no context. Only CONFIRM_WORK_HISTORY,
			// CONFIRM_ELQ and CONFIRM_HOPE_CONDITION send an event, each with page_name
			// "recruitment". Other types are ignored, and tracking exceptions are caught and
			// dropped.
			val context = fragment.context ?: return
			val params = bundleOf("page_name" to "recruitment")
			when (resumeType) {
				ResumeType.CONFIRM_WORK_HISTORY -> try {
					SCEvents.OFFER.offerJobCareerNotEnteredAction.track(context, params)
				} catch (e: Exception) {
				}

				ResumeType.CONFIRM_ELQ -> try {
					SCEvents.OFFER.offerQualificationNotEnteredAction.track(context, params)
				} catch (e: Exception) {
				}

				ResumeType.CONFIRM_HOPE_CONDITION -> try {
					SCEvents.OFFER.offerHopeNotEnteredAction.track(context, params)
				} catch (e: Exception) {
				}

				else -> {
				}
			}
		}
	}
}
