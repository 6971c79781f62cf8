/*
 * Routes one callback argument to one of many behaviours, chosen by the integer kind fixed at
 * construction, and casts target to the type that kind expects. invoke(Any?) is the entry point.
 * It casts p1 for the kind and either handles it inline or forwards it to invoke(String),
 * onPageLoaded, onActivityResult or onCallback. Each of those switches on kind again, and its else
 * branch takes every kind it does not list, so kind and target must be paired correctly when the
 * object is built; a wrong pairing fails with ClassCastException at the first cast. The longest
 * inline case, kind 28, binds a resume API result onto a ResumeTaskCard's views. The only state is
 * the two constructor fields, so one instance can be invoked any number of times.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics3.AppLogger
import app.eventstore.checkNotNullNoMessage
import app.common.DatePattern
import app.dispatch2.DispatchLambda
import errorpage.ErrorPageListener
import app.fragment.AppIndexingFallbackFragment
import app.fragment.AppIndexingFragment
import app.fragment.AppIndexingFragment2
import app.fragment.CrossResumeCheckFragment
import app.fragment.DeepLinkFragment
import app.belritra.HomeNotificationWebViewFragment
import app.belritra.SchedulesWebViewFragment
import app.itv.ErrorState
import app.itv.IdleState
import app.itv.ViewState
import app.itv.MessageState
import app.util.JsonUtilsKt
import app.menu.resume.ResumeTaskCard
import app.menu.resume.WorkHistorySection
import app.menu3.FlatMenuFragment
import app.notification.KarteRegistrar
import app.push2.PushEvent
import app.settings.ReviewPrefs
import app.template.InputTemplateFragment
import app.template.TemplateInputController
import app.dynamite.LoaderUtils
import app.tracking2.TrackingEvents
import app.viewmodel.ApiErrorState
import app.viewmodel.ResumeInfoResult
import app.viewmodel.ApiState
import app.webview2.DallavioResult
import app.webview2.CallbackResult
import app.webview2.WebAction
import app.wrapper.ErrorRunnable
import com.adobe.marketing.mobile.Event
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.KartePushDispatcherActivity
import jp.co.solnevan.rikunabinext.activity.GalvaNixWebViewActivity
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity
import jp.co.solnevan.rikunabinext.activity.menu.MenuActivity
import jp.co.solnevan.rikunabinext.activity.start.BeforeStartupActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0000.ResumeInfoGetResponse
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeExplainWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.OnBoardingWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.RegisterMemberWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeMyPageWebViewPresenter
import quarovex.fragment.QuarovexWebViewFragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import talroNia.TalroNiaFragment
import java.io.Serializable
import java.util.Collections
import java.util.Date

/**
 * One-argument callback shared by many call sites: [kind] selects the behaviour
 * and [target] holds the object the callback acts on.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Reached from invoke(Any?) for kinds 3, 9 and 23 to 26, and also through that method's final
     * else branch, so any kind above 28 or below 0 arrives here too.
     */
    fun invoke(value: String) {
        when (kind) {
            3 -> {
                // Kind 3 needs two casts: target is a DispatchLambda, and the registrar is that
                // lambda's own target field.
                val karteRegistrar = (target as DispatchLambda).target as KarteRegistrar
                karteRegistrar.register(value)
            }
            9 -> {
                // Kind 9 collects strings into a caller-owned StringBuilder. Each call appends the
                // raw value with no separator, so "ab" then "c" leaves "abc".
                val stringBuilder = target as StringBuilder
                stringBuilder.append(value)
            }
            23 -> {
                // Kinds 23 to 26 each forward the string to a different presenter type. The
                // numbers are fixed, so target must be the presenter matching the kind.
                val crossResumeExplainWebViewPresenter = target as CrossResumeExplainWebViewPresenter
                crossResumeExplainWebViewPresenter.onUrlChanged(value)
            }
            24 -> {
                val crossResumeMigrateWebViewPresenter = target as CrossResumeMigrateWebViewPresenter
                crossResumeMigrateWebViewPresenter.onUrlRequested(value)
            }
            25 -> {
                val onBoardingWebViewPresenter = target as OnBoardingWebViewPresenter
                onBoardingWebViewPresenter.openUrl(value)
            }
            26 -> {
                val registerMemberWebViewPresenter = target as RegisterMemberWebViewPresenter
                registerMemberWebViewPresenter.onUrlRequested(value)
            }
            else -> {
                // Every kind not listed above ends here, including unknown kinds routed from
                // invoke(Any?), so target must then be a ResumeMyPageWebViewPresenter.
                val resumeMyPageWebViewPresenter = target as ResumeMyPageWebViewPresenter
                resumeMyPageWebViewPresenter.forwardMessage(value)
            }
        }
    }

    /**
     * Single-argument entry point. The unchecked casts depend on each kind being built with a
     * matching target and receiving a matching argument type.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                checkNotNullNoMessage(p1)
                val event = (target as Ref.ObjectRef<*>).element as Event
                throw NullPointerException()
            }
            1 -> {
                val error = p1 as HomeFragment
                // Kind 1 does no work directly. It wraps the argument, this dispatcher and the
                // number 4 in an ErrorRunnable and submits it to the executor of the EventHub held
                // in target's slot.
                val handler = (target as TaskRunnable2).slot as EventHub
                handler.executor().submit(ErrorRunnable(4, this, error))
            }
            2 -> {
                // Kind 2 passes a null array through unchanged, so the ValueCallback receives
                // exactly what p1 held, including null.
                val uris = p1 as Array<Uri>?
                val valueCallback = target as ValueCallback<Array<Uri>?>
                valueCallback.onReceiveValue(uris)
            }
            // Kind 3 casts p1 to String before delegating, so a non-String argument fails here
            // rather than in the registrar.
            3 -> invoke(p1 as String)
            4 -> {
                // Values that JsonUtilsKt.toJsonValue cannot convert are dropped, not stored as
                // JSON null, so the array can end up shorter than the number of inputs. A null p1
                // fails the cast before conversion.
                val jsonValue = JsonUtilsKt.toJsonValue(p1 as Any)
                if (jsonValue != null) {
                    (target as JSONArray).put(jsonValue)
                }
            }
            // Kinds 5 and 7 both go to onCallback. Kind 5 has its own branch there, and kind 7
            // falls into its else branch, which expects a MenuActivity.
            5 -> onCallback(p1 as CallbackResult)
            // Every ActivityResult kind (6, 8, 10 to 14, 17 and 20) goes to onActivityResult. Kind
            // 20 has no explicit branch there and is handled by its InputTemplateFragment else
            // branch.
            6 -> onActivityResult(p1 as ActivityResult)
            7 -> onCallback(p1 as CallbackResult)
            8 -> onActivityResult(p1 as ActivityResult)
            9 -> invoke(p1 as String)
            10, 11, 12, 13, 14 -> onActivityResult(p1 as ActivityResult)
            // Kinds 15 and 16 have their own branches in onPageLoaded. Kind 18 reaches its else
            // branch and needs a QuarovexWebViewFragment target.
            15, 16 -> onPageLoaded(p1 as Uri)
            17 -> onActivityResult(p1 as ActivityResult)
            18 -> onPageLoaded(p1 as Uri)
            19 -> {
                // Kind 19 receives a nullable Boolean. The download starts only when the fragment
                // still has a context, the value is true and the presenter has pending file info.
                // False, null or a missing context does nothing, and the pending info is not
                // cleared here.
                val granted = p1 as Boolean?
                val talroNiaFragment = target as TalroNiaFragment
                val fileDownloadPresenter = talroNiaFragment.fileDownloadPresenter
                val context = AppLogger.contextOf(talroNiaFragment)
                if (context != null && granted != null) {
                    granted.takeIf { it }?.let {
                        val pendingDownload = fileDownloadPresenter.pendingFileInfo
                        if (pendingDownload != null) {
                            // The six stored fields of the pending download are passed in the
                            // order the presenter's startDownload expects.
                            fileDownloadPresenter.startDownload(
                                context,
                                pendingDownload.url,
                                pendingDownload.userAgent,
                                pendingDownload.contentDisposition,
                                pendingDownload.mimeType,
                                pendingDownload.contentLength,
                            )
                        }
                    }
                }
            }
            20 -> onActivityResult(p1 as ActivityResult)
            21 -> {
                // Kind 21 removes a date from the controller's dateSet. The onActivityResult else
                // branch adds picked dates to the same set, so these two kinds keep it in step.
                val date = p1 as Date
                val inputController = target as TemplateInputController
                inputController.dateSet.remove(date)
            }
            22 -> {
                // Kind 22 handles the result of a confirmation dialog that the presenter shows.
                val dallavioResult = p1 as DallavioResult
                val dallavioSuppressionDialogPresenter = target as DallavioSuppressionDialogPresenter
                val host = dallavioSuppressionDialogPresenter.host
                // Each confirmation first resets the view model state to NONE and then notifies
                // the host. If the state is observed again it reads NONE, which, like any other
                // value, hits the empty else branch and does nothing.
                when (dallavioResult) {
                    DallavioResult.CONFIRM_RESET -> {
                        val callbackPresenter = dallavioSuppressionDialogPresenter.viewModel
                        callbackPresenter.state.setValue(DallavioResult.NONE)
                        // CONFIRM_RESET closes the web view. Both other confirmations keep it open
                        // via NO_DALLAVIO.
                        host.addListener(WebAction.CLOSE_WEBVIEW)
                    }
                    DallavioResult.CONFIRM_NO_RESET,
                    DallavioResult.CONFIRM_CANCEL -> {
                        val callbackPresenter = dallavioSuppressionDialogPresenter.viewModel
                        callbackPresenter.state.setValue(DallavioResult.NONE)
                        host.addListener(WebAction.NO_DALLAVIO)
                    }
                    else -> {}
                }
            }
            23, 24, 25, 26 -> invoke(p1 as String)
            27 -> {
                // Kind 27 converts the ViewState into one listener call for each recognised state
                // type.
                val itvState = p1 as ViewState
                val errorPageListener = target as ErrorPageListener
                // ViewState subclasses other than these three are ignored.
                when (itvState) {
                    is IdleState -> {
                        errorPageListener.onIdle()
                    }
                    is MessageState -> {
                        errorPageListener.onMessage(itvState.message)
                    }
                    is ErrorState -> {
                        errorPageListener.onError(itvState.state, itvState.error)
                    }
                    else -> {}
                }
            }
            28 -> {
                // Kind 28 binds a resume API result onto the card. isLoaded is cleared first,
                // whatever type the state has.
                val resumeState = p1 as ApiState
                val resumeTaskCard = target as ResumeTaskCard
                resumeTaskCard.isLoaded = false
                if (resumeState is ResumeInfoResult) {
                    val response = resumeState.response
                    // Only the first resumeInfo entry is read. A non-null errorCause there hides
                    // the details and dismisses the dialog without binding anything.
                    val errorCause = response.resumeInfo?.get(0)?.errorCause
                    if (errorCause != null) {
                        resumeTaskCard.hideDetailViews()
                        resumeTaskCard.dismissDialog()
                    } else if (resumeTaskCard.isVisible) {
                        resumeTaskCard.hideDetailViews()
                        resumeTaskCard.resetView()
                    } else {
                        val privateOfferRegistrationStatusF = response.privateOfferRegistrationStatusF
                        // isBound is set only when the new flag is "1" and the card already holds
                        // a different non-empty status (compared case-sensitively, since
                        // ignoreCase is false). For example, a previous "0" with new "1" sets it,
                        // while a previous null or "1" leaves it alone.
                        if (privateOfferRegistrationStatusF == "1") {
                            val resumeStatus = resumeTaskCard.resumeStatus
                            if (resumeStatus != null && resumeStatus.length > 0 &&
                                !resumeTaskCard.resumeStatus.equals(privateOfferRegistrationStatusF, false)
                            ) {
                                resumeTaskCard.isBound = true
                            }
                        }
                        // The stored status is overwritten with the response value every time,
                        // even when that value is null.
                        resumeTaskCard.resumeStatus = privateOfferRegistrationStatusF
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE, here and below.
                        resumeTaskCard.holder.menuResumeInfoItem?.visibility = 0
                        val resumeInfo = response.resumeInfo?.get(0)
                        val resumeInfoAlertItem = resumeTaskCard.holder.menuResumeInfoAlertItem
                        if (resumeInfoAlertItem != null) {
                            // The alert is visible whenever the stored status is not exactly "1",
                            // for example "0" or null. With "1" it is gone.
                            resumeInfoAlertItem.visibility = if (resumeTaskCard.resumeStatus != "1") 0 else 8
                            resumeInfoAlertItem.text = LoaderUtils.fromHtml(
                                resumeInfoAlertItem.context.getString(R.string.menu_resume_item_alert_info_message)
                            )
                        }
                        // The annual income row and its divider are shown together, and only when
                        // the income name is non-empty. Otherwise both are hidden.
                        val annualIncomeName = resumeInfo?.annualIncome?.name
                        if (annualIncomeName != null && annualIncomeName.length > 0) {
                            resumeTaskCard.holder.menuResumeInfoUserDividerItem?.visibility = 0
                            val resumeInfoUserAnnualIncomeItem = resumeTaskCard.holder.menuResumeInfoUserAnnualIncomeItem
                            if (resumeInfoUserAnnualIncomeItem != null) {
                                resumeInfoUserAnnualIncomeItem.visibility = 0
                                resumeInfoUserAnnualIncomeItem.text = annualIncomeName
                            }
                        } else {
                            resumeTaskCard.holder.menuResumeInfoUserDividerItem?.visibility = 8
                            resumeTaskCard.holder.menuResumeInfoUserAnnualIncomeItem?.visibility = 8
                        }
                        // Every desired-condition and work-history view is hidden first, so only
                        // the parts rebound below become visible again and stale content from an
                        // earlier binding stays hidden.
                        resumeTaskCard.holder.desiredCondition1Title?.visibility = 8
                        resumeTaskCard.holder.desiredCondition1Layout?.visibility = 8
                        resumeTaskCard.holder.desiredCondition2Title?.visibility = 8
                        resumeTaskCard.holder.desiredCondition2Layout?.visibility = 8
                        resumeTaskCard.holder.desiredCondition3Title?.visibility = 8
                        resumeTaskCard.holder.desiredCondition3Layout?.visibility = 8
                        resumeTaskCard.holder.corporateNameText?.visibility = 8
                        resumeTaskCard.holder.workFromToText?.visibility = 8
                        resumeTaskCard.holder.workTypeText?.visibility = 8
                        resumeTaskCard.holder.occupationItem?.visibility = 8
                        resumeTaskCard.holder.industryItem?.visibility = 8
                        resumeTaskCard.holder.descriptionItem?.visibility = 8
                        resumeTaskCard.holder.positionItem?.visibility = 8
                        resumeTaskCard.holder.jobOutlineText?.visibility = 8
                        // showMissingItems runs with null before any work history is bound. It
                        // runs again with the first entry after binding when there is history.
                        resumeTaskCard.showMissingItems(null)
                        val workHistory = resumeInfo?.workHistory
                        val host = resumeTaskCard.host
                        var history: ResumeInfoGetResponse.ResumeInfo.WorkHistory? = null
                        // Only the first work-history entry is bound. history stays null when the
                        // list is null or empty, and that null is what bindTask receives later.
                        if (workHistory != null && !workHistory.isEmpty()) {
                            val firstHistory = workHistory[0]
                            history = firstHistory
                            val corporateName = firstHistory.corporateName
                            // An empty or null corporate name still shows the text view, filled
                            // with a placeholder string in the no-input colour rather than hidden.
                            if (corporateName != null && corporateName.length > 0) {
                                val corporateNameText = resumeTaskCard.holder.corporateNameText
                                if (corporateNameText != null) {
                                    corporateNameText.visibility = 0
                                    corporateNameText.text = corporateName
                                    corporateNameText.setTextColor(
                                        ContextCompat.getColor(corporateNameText.context, R.color.resume_text)
                                    )
                                }
                            } else {
                                val corporateNameText = resumeTaskCard.holder.corporateNameText
                                if (corporateNameText != null) {
                                    corporateNameText.visibility = 0
                                    val context = corporateNameText.context
                                    corporateNameText.text =
                                        context?.getString(R.string.menu_resume_item_no_corporate_name_text)
                                    corporateNameText.setTextColor(
                                        ContextCompat.getColor(corporateNameText.context, R.color.resume_no_input_text)
                                    )
                                }
                            }
                            val workFrom = firstHistory.workFrom
                            val workTo = firstHistory.workTo
                            // The date range appears only when workFrom is non-empty and either
                            // isWorking is true or workTo is non-empty. Example: workFrom set,
                            // isWorking false and workTo empty hides the range.
                            if (workFrom != null && workFrom.length > 0 &&
                                (firstHistory.isWorking == true || (workTo != null && workTo.length > 0))
                            ) {
                                val resumeWorkFromTo = DatePattern.RESUME_WORK_FROM_TO
                                val yyyyMMHyphen = DatePattern.yyyyMM_Hyphen
                                // Both ends are parsed with the hyphenated year-month pattern and
                                // reformatted with the resume range pattern through DatePattern.
                                val workFromText = DatePattern.format(
                                    resumeWorkFromTo,
                                    DatePattern.parse(yyyyMMHyphen, firstHistory.workFrom)
                                )
                                // The formatted end date is used only when workTo is non-empty and
                                // isWorking is exactly false. With isWorking null and workTo set,
                                // the row passes the check above but shows the working label
                                // instead.
                                val workToText = if (workTo != null && workTo.length > 0 && firstHistory.isWorking == false) {
                                    DatePattern.format(resumeWorkFromTo, DatePattern.parse(yyyyMMHyphen, firstHistory.workTo))
                                } else {
                                    // If host has no context, the end text is null and so is the
                                    // final range string set below.
                                    host.context?.getString(R.string.menu_resume_item_working)
                                }
                                val workFromToText = resumeTaskCard.holder.workFromToText
                                if (workFromToText != null) {
                                    workFromToText.visibility = 0
                                    workFromToText.text = host.context?.getString(
                                        R.string.menu_resume_item_work_from_to,
                                        workFromText,
                                        workToText
                                    )
                                }
                            } else {
                                resumeTaskCard.holder.workFromToText?.visibility = 8
                            }
                            val employmentType = firstHistory.employmentType
                            val typeName = employmentType?.name
                            // The work type row needs a non-empty employment type name. A null
                            // type or an empty name hides it.
                            if (employmentType != null && typeName != null && typeName.length > 0) {
                                val workTypeText = resumeTaskCard.holder.workTypeText
                                if (workTypeText != null) {
                                    workTypeText.visibility = 0
                                    workTypeText.text = employmentType.name
                                }
                            } else {
                                resumeTaskCard.holder.workTypeText?.visibility = 8
                            }
                            // The four tag lists are bound from the same entry, one call per
                            // WorkHistorySection value.
                            resumeTaskCard.bindTagList(WorkHistorySection.OCCUPATION, firstHistory)
                            resumeTaskCard.bindTagList(WorkHistorySection.INDUSTRY, firstHistory)
                            resumeTaskCard.bindTagList(WorkHistorySection.DESCRIPTION, firstHistory)
                            resumeTaskCard.bindTagList(WorkHistorySection.POSITION, firstHistory)
                            val jobOutline = firstHistory.jobOutline
                            if (jobOutline != null && jobOutline.length > 0) {
                                val jobOutlineText = resumeTaskCard.holder.jobOutlineText
                                if (jobOutlineText != null) {
                                    jobOutlineText.visibility = 0
                                    jobOutlineText.text = jobOutline
                                }
                            } else {
                                resumeTaskCard.holder.jobOutlineText?.visibility = 8
                            }
                            // Called a second time with the bound entry, after the earlier null
                            // call at the start of the rebind.
                            resumeTaskCard.showMissingItems(firstHistory)
                        }
                        val desiredCondition = resumeInfo?.desiredCondition
                        val firstConditionHolder = resumeTaskCard.holder
                        // Tag views left in all three condition slots from a previous binding are
                        // removed before any are added, so repeated binding does not pile up tags.
                        ResumeTaskCard.clearTagViews(
                            firstConditionHolder.desiredCondition1Layout,
                            firstConditionHolder.desiredCondition1Flow
                        )
                        val secondConditionHolder = resumeTaskCard.holder
                        ResumeTaskCard.clearTagViews(
                            secondConditionHolder.desiredCondition2Layout,
                            secondConditionHolder.desiredCondition2Flow
                        )
                        val thirdConditionHolder = resumeTaskCard.holder
                        ResumeTaskCard.clearTagViews(
                            thirdConditionHolder.desiredCondition3Layout,
                            thirdConditionHolder.desiredCondition3Flow
                        )
                        // Collects the per-condition detail text that becomes the HTML summary
                        // once the loop ends.
                        var stringBuilder = StringBuilder()
                        // Only three desired conditions have views; a fourth and any later ones are skipped.
                        run conditions@{
                            if (desiredCondition != null && !desiredCondition.isEmpty()) {
                                val size = desiredCondition.size
                                for (index in 0 until size) {
                                    // The index chooses one of three fixed view slots. The when
                                    // has no case beyond 2 and breaks out of the loop there.
                                    val condition = desiredCondition[index]
                                    val title: TextView?
                                    val layout: ConstraintLayout?
                                    val flow: Flow?
                                    when (index) {
                                        0 -> {
                                            val conditionHolder = resumeTaskCard.holder
                                            title = conditionHolder.desiredCondition1Title
                                            layout = conditionHolder.desiredCondition1Layout
                                            flow = conditionHolder.desiredCondition1Flow
                                        }
                                        1 -> {
                                            val conditionHolder = resumeTaskCard.holder
                                            title = conditionHolder.desiredCondition2Title
                                            layout = conditionHolder.desiredCondition2Layout
                                            flow = conditionHolder.desiredCondition2Flow
                                        }
                                        2 -> {
                                            val conditionHolder = resumeTaskCard.holder
                                            title = conditionHolder.desiredCondition3Title
                                            layout = conditionHolder.desiredCondition3Layout
                                            flow = conditionHolder.desiredCondition3Flow
                                        }
                                        else -> break
                                    }
                                    // A condition whose occupation, annual income and location are
                                    // all null gets no title, no tags and no summary text, so its
                                    // slot stays hidden.
                                    if (condition.occupation != null || condition.annualIncome != null || condition.location != null) {
                                        if (title != null) {
                                            title.visibility = 0
                                            // A missing occupation name shows a placeholder, and
                                            // the colour check repeats the same null test, giving
                                            // the no-input colour only for the placeholder.
                                            val occupationName = condition.occupation?.name
                                                ?: title.context.getString(R.string.menu_resume_item_no_condition_occupation_text)
                                            title.text = occupationName
                                            val context = title.context
                                            title.setTextColor(
                                                ContextCompat.getColor(
                                                    context,
                                                    if (condition.occupation?.name != null) R.color.resume_text else R.color.resume_no_input_text
                                                )
                                            )
                                        }
                                        val annualIncome = condition.annualIncome
                                        val location = condition.location
                                        // The layout and flow become visible even if neither tag
                                        // below is added, for example when only the occupation is
                                        // set.
                                        layout?.visibility = 0
                                        flow?.visibility = 0
                                        if (annualIncome != null) {
                                            // Each tag gets a freshly generated id before it is
                                            // added to the layout and the Flow, because a
                                            // ConstraintLayout Flow helper references its views by
                                            // id.
                                            val tagView = View.inflate(host.context, R.layout.flow_resume_tag, null)
                                            tagView.id = View.generateViewId()
                                            (tagView as TextView).text = annualIncome.name
                                            layout?.addView(tagView)
                                            flow?.addView(tagView)
                                        }
                                        // Only the first location becomes a city tag, and the rest
                                        // are counted. Three locations give one city tag plus
                                        // addSkillTag with 2.
                                        if (location != null && !location.isEmpty()) {
                                            val firstLocation = location[0]
                                            val tagView = View.inflate(host.context, R.layout.flow_resume_tag, null)
                                            tagView.id = View.generateViewId()
                                            (tagView as TextView).text = firstLocation.city_name
                                            layout?.addView(tagView)
                                            flow?.addView(tagView)
                                            if (location.size > 1) {
                                                resumeTaskCard.addSkillTag(layout, flow, location.size - 1)
                                            }
                                        }
                                        // The builder is reassigned from the return value, and the
                                        // condition number is one-based, so index 0 is passed as
                                        // 1.
                                        stringBuilder = resumeTaskCard.appendConditionDetails(stringBuilder, index + 1, condition)
                                    }
                                }
                            } else {
                                // With no conditions at all, appendConditionDetails runs once with
                                // number 1 and a null condition, which fills the summary for the
                                // empty case.
                                stringBuilder = resumeTaskCard.appendConditionDetails(stringBuilder, 1, null)
                            }
                            val conditionSummary = stringBuilder.toString()
                            // A non-empty summary is rendered as HTML in the no-input item. An
                            // empty one hides both the layout and the item.
                            if (conditionSummary.length > 0) {
                                resumeTaskCard.holder.desiredConditionNoInputLayout?.visibility = 0
                                val desiredConditionNoInputItem = resumeTaskCard.holder.desiredConditionNoInputItem
                                if (desiredConditionNoInputItem != null) {
                                    desiredConditionNoInputItem.visibility = 0
                                    desiredConditionNoInputItem.text = LoaderUtils.fromHtml(conditionSummary)
                                }
                            } else {
                                resumeTaskCard.holder.desiredConditionNoInputLayout?.visibility = 8
                                resumeTaskCard.holder.desiredConditionNoInputItem?.visibility = 8
                            }
                        }
                        // Builds the list of missing resume sections. Each check below appends one
                        // label through appendDelimited when its field is null or empty.
                        val missingItems = StringBuilder()
                        val incomeName = resumeInfo?.annualIncome?.name
                        if (incomeName == null || incomeName.length <= 0) {
                            ResumeTaskCard.appendDelimited(
                                missingItems,
                                host.context?.getString(R.string.menu_resume_item_no_annual_income)
                            )
                        }
                        // The job-change-will status counts as missing when its name is null or
                        // empty.
                        val jobChangeWillStatusName = resumeInfo?.jobChangeWillStatus?.name
                        if (jobChangeWillStatusName == null || jobChangeWillStatusName.length <= 0) {
                            ResumeTaskCard.appendDelimited(
                                missingItems,
                                host.context?.getString(R.string.menu_resume_item_no_job_change_will_status)
                            )
                        }
                        // The career summary counts as missing when null or empty.
                        val careerSummary = resumeInfo?.careerSummary
                        if (careerSummary == null || careerSummary.length <= 0) {
                            ResumeTaskCard.appendDelimited(
                                missingItems,
                                host.context?.getString(R.string.menu_resume_item_no_career_summary)
                            )
                        }
                        // For skills, licenses, languages and appeal tags, a null holder, null
                        // values or an empty list all count as missing.
                        val skillValues = resumeInfo?.skill?.values
                        if (skillValues == null || skillValues.isEmpty()) {
                            ResumeTaskCard.appendDelimited(
                                missingItems,
                                host.context?.getString(R.string.menu_resume_item_no_skill)
                            )
                        }
                        val licenseValues = resumeInfo?.license?.values
                        if (licenseValues == null || licenseValues.isEmpty()) {
                            ResumeTaskCard.appendDelimited(
                                missingItems,
                                host.context?.getString(R.string.menu_resume_item_no_license)
                            )
                        }
                        val languageValues = resumeInfo?.language?.values
                        if (languageValues == null || languageValues.isEmpty()) {
                            ResumeTaskCard.appendDelimited(
                                missingItems,
                                host.context?.getString(R.string.menu_resume_item_no_language)
                            )
                        }
                        run educational@{
                            val educationalBackground = resumeInfo?.educationalBackground
                            // Educational background counts as missing unless resumeInfo has an
                            // educationalBackground entry with the graduation type.
                            run {
                                if (resumeInfo != null) {
                                    val backgrounds = resumeInfo.educationalBackground
                                    if (backgrounds != null) {
                                        for (background in backgrounds) {
                                            val graduationName = background.graduationType?.name
                                            val context = host.context
                                            // TextUtils.equals treats two nulls as equal. A
                                            // background whose graduation type name is null
                                            // therefore matches when host has no context and the
                                            // label lookup returns null, and the section is not
                                            // reported missing.
                                            if (TextUtils.equals(
                                                    graduationName,
                                                    context?.getString(R.string.menu_resume_check_educational_graduation)
                                                )
                                            ) {
                                                // Returning from the labelled run skips the append
                                                // below, so one graduation-type match anywhere in
                                                // the list is enough.
                                                return@educational
                                            }
                                        }
                                    }
                                }
                                ResumeTaskCard.appendDelimited(
                                    missingItems,
                                    host.context?.getString(R.string.menu_resume_item_no_educational)
                                )
                            }
                        }
                        // Appeal tags are the last section checked, so their label comes last in
                        // the missing list.
                        val appealTagValues = resumeInfo?.appealTag?.values
                        if (appealTagValues == null || appealTagValues.isEmpty()) {
                            ResumeTaskCard.appendDelimited(
                                missingItems,
                                host.context?.getString(R.string.menu_resume_item_no_appeal_tag)
                            )
                        }
                        // A non-empty missing list shows all three "other" views with the list
                        // rendered as HTML. Otherwise all three are hidden.
                        if (missingItems.length > 0) {
                            resumeTaskCard.holder.otherItem?.visibility = 0
                            resumeTaskCard.holder.otherNoInputLayout?.visibility = 0
                            val otherNoInputItem = resumeTaskCard.holder.otherNoInputItem
                            if (otherNoInputItem != null) {
                                otherNoInputItem.visibility = 0
                                otherNoInputItem.text = LoaderUtils.fromHtml(missingItems.toString())
                            }
                        } else {
                            resumeTaskCard.holder.otherItem?.visibility = 8
                            resumeTaskCard.holder.otherNoInputLayout?.visibility = 8
                            resumeTaskCard.holder.otherNoInputItem?.visibility = 8
                        }
                        // bindTask gets the first resumeInfo entry and the first work-history
                        // entry, and either may be null. The card is then enabled and reset.
                        resumeTaskCard.bindTask(resumeInfo, history)
                        resumeTaskCard.isEnabled = true
                        resumeTaskCard.resetView()
                    }
                } else if (resumeState is ApiErrorState) {
                    // An API error hides the details and passes the code and error to the card.
                    // Any other ApiState only clears isLoaded.
                    resumeTaskCard.hideDetailViews()
                    // The error code and the error object are passed on unchanged.
                    resumeTaskCard.onApiError(resumeState.errorType, resumeState.error)
                }
            }
            else -> invoke(p1 as String)
        }
        // Every kind that does not throw returns Unit, so callers get no result value.
        return Unit
    }

    /**
     * Handles kinds 15, 16 and 18. Kind 18 and any other kind reaching this method are treated as
     * QuarovexWebViewFragment.
     */
    fun onPageLoaded(uri: Uri) {
        // Chooses by kind what to do after a page load. Each branch reads its presenter's load
        // task or holder, and treats a null one as online.
        when (kind) {
            15 -> {
                val homeNotificationWebViewFragment = target as HomeNotificationWebViewFragment
                val homeNotificationWebViewPresenter = homeNotificationWebViewFragment.homeNotificationWebViewPresenter
                val loadTask = homeNotificationWebViewPresenter.loadTask
                // The page view log is sent when there is no load task or the task is not showing
                // its fallback.
                if (loadTask == null || !loadTask.showingFallback) {
                    homeNotificationWebViewFragment.sendPageViewLog()
                }
            }
            16 -> {
                val schedulesWebViewFragment = target as SchedulesWebViewFragment
                val schedulesWebViewPresenter = schedulesWebViewFragment.schedulesWebViewPresenter
                val presenterHolder = schedulesWebViewPresenter.presenterHolder
                // The tracking event needs a non-null holder that is not offline and whose load
                // has started. A null holder passes the outer check but not the inner one, so
                // nothing is sent.
                if (presenterHolder == null || !presenterHolder.offline) {
                    if (presenterHolder != null && presenterHolder.loadStarted) {
                        TrackingEvents.sendEvent(schedulesWebViewFragment.context, TrackingEvents.spInterviewListScreen)
                    }
                }
            }
            else -> {
                val quarovexWebViewFragment = target as QuarovexWebViewFragment
                val quarovexWebViewPresenter = quarovexWebViewFragment.presenter
                val loadTask = quarovexWebViewPresenter.loadTask
                // The URI is opened unless the load task reports offline. A missing load task
                // counts as online.
                if (loadTask == null || !loadTask.offline) {
                    quarovexWebViewFragment.openQuarovexUri(uri)
                }
            }
        }
    }

    /**
     * Runs after a launched activity returns. Apart from kind 6, every branch acts only on -1,
     * which is Activity.RESULT_OK, and ignores cancellation.
     */
    fun onActivityResult(result: ActivityResult) {
        var date: Date? = null
        when (kind) {
            6 -> {
                val galvaNixWebViewActivity = target as GalvaNixWebViewActivity
                // Kind 6 finishes the activity whatever result code came back.
                galvaNixWebViewActivity.finish()
            }
            8 -> {
                if (result.resultCode == -1) {
                    val beforeStartupActivity = target as BeforeStartupActivity
                    val applicationContext = beforeStartupActivity.applicationContext
                    if (applicationContext != null) {
                        // Kinds 8 and 10 to 14 first record in ReviewPrefs that a cross resume
                        // exists. Without an application context this write is skipped, but
                        // routing or completion still happens.
                        ReviewPrefs(applicationContext).isExistCrossResume.setValue(true)
                    }
                    val startupDispatchPresenter = beforeStartupActivity.startupDispatchPresenter
                    // The presenter then routes onward, given the activity itself as the starting
                    // point.
                    startupDispatchPresenter.routeFromSplash(beforeStartupActivity)
                }
            }
            10 -> {
                if (result.resultCode == -1) {
                    val appIndexingFragment = target as AppIndexingFragment
                    val context = appIndexingFragment.context
                    if (context != null) {
                        ReviewPrefs(context).isExistCrossResume.setValue(true)
                    }
                    val defaultValue = AppIndexingFragment.DEFAULT_VALUE
                    // Completion is reported even when the context was null and the preference was
                    // not written.
                    appIndexingFragment.notifyComplete()
                }
            }
            11 -> {
                if (result.resultCode == -1) {
                    val crossResumeCheckFragment = target as CrossResumeCheckFragment
                    val context = AppLogger.contextOf(crossResumeCheckFragment)
                    if (context != null) {
                        ReviewPrefs(context).isExistCrossResume.setValue(true)
                    }
                    val defaultValue = CrossResumeCheckFragment.DEFAULT_RESULT
                    // The completion screen is shown once the preference write has been tried.
                    crossResumeCheckFragment.showComplete()
                }
            }
            12 -> {
                if (result.resultCode == -1) {
                    val deepLinkFragment = target as DeepLinkFragment
                    val context = deepLinkFragment.context
                    if (context != null) {
                        ReviewPrefs(context).isExistCrossResume.setValue(true)
                    }
                    val defaultValue = DeepLinkFragment.DEFAULT_VALUE
                    deepLinkFragment.notifyComplete()
                }
            }
            13 -> {
                if (result.resultCode == -1) {
                    val appIndexingFragment2 = target as AppIndexingFragment2
                    val context = appIndexingFragment2.context
                    if (context != null) {
                        ReviewPrefs(context).isExistCrossResume.setValue(true)
                    }
                    val defaultCode = AppIndexingFragment2.defaultCode
                    appIndexingFragment2.notifyComplete()
                }
            }
            14 -> {
                if (result.resultCode == -1) {
                    val appIndexingFallbackFragment = target as AppIndexingFallbackFragment
                    val context = appIndexingFallbackFragment.context
                    if (context != null) {
                        ReviewPrefs(context).isExistCrossResume.setValue(true)
                    }
                    val defaultCode = AppIndexingFallbackFragment.defaultCode
                    appIndexingFallbackFragment.notifyComplete()
                }
            }
            17 -> {
                if (result.resultCode == -1) {
                    val flatMenuFragment = target as FlatMenuFragment
                    val menuLoginPresenter = flatMenuFragment.menuLoginPresenter
                    // shouldRefresh is cleared before the login page is shown, so showLoginPage
                    // sees the flag as false.
                    menuLoginPresenter.shouldRefresh = false
                    menuLoginPresenter.showLoginPage()
                }
            }
            else -> {
                // Kind 20 and any other kind not listed above reach this branch, which expects an
                // InputTemplateFragment target and adds the picked date to its template.
                if (result.resultCode == -1) {
                    val inputTemplateFragment = target as InputTemplateFragment
                    val index = InputTemplateFragment.DEFAULT_INDEX
                    val templateView = inputTemplateFragment.getTemplateView()
                    if (templateView != null) {
                        val data = result.data
                        val serializableExtra: Serializable? =
                            data?.getSerializableExtra("keyResultDate@MessageInputDateTimeActivity")
                        if (serializableExtra is Date) {
                            date = serializableExtra
                        }
                        if (date == null) {
                            date = Date(0L)
                        }
                        val inputController = templateView.components.message
                        val adapter = inputController.adapter
                        val item = TemplateComponent.TemplateItem.createDateItem(date)
                        // The duplicate check uses the item's equals. When an equal item already
                        // exists the list is left alone, but the date is still added to dateSet
                        // below.
                        if (!adapter.items.contains(item)) {
                            val items = adapter.items
                            items.add(item)
                            // The list is sorted before the insert is announced, so
                            // notifyItemInserted gets the new item's sorted position rather than
                            // the end of the list.
                            if (items.size > 1) {
                                Collections.sort(items)
                            }
                            adapter.items = items
                            adapter.notifyItemInserted(items.indexOf(item))
                        }
                        // Adds the picked date to the same set that kind 21 removes dates from.
                        inputController.dateSet.add(date)
                    }
                }
            }
        }
    }

    /**
     * Acts on a CallbackResult. Only COMPLETE triggers work, and kind 5 and all other kinds handle
     * it differently.
     */
    fun onCallback(callbackType: CallbackResult) {
        when (kind) {
            5 -> {
                val kartePushDispatcherActivity = target as KartePushDispatcherActivity
                val defaultFlag = KartePushDispatcherActivity.defaultFlag
                // Only COMPLETE is acted on; other results leave the dispatcher open.
                when (callbackType) {
                    CallbackResult.COMPLETE -> {
                        val callbackPresenter = kartePushDispatcherActivity.resultViewModel
                        // The state goes back to NONE before navigation, so a repeated observation
                        // falls into the empty else branch.
                        callbackPresenter.state.setValue(CallbackResult.NONE)
                        val intent = kartePushDispatcherActivity.intent
                        if (intent != null) {
                            intent.data
                        }
                        TrackingEvents.sendEvent(kartePushDispatcherActivity, TrackingEvents.ncPsKarteItem)
                        // HomeActivity starts with a push-log extra and a flag marking a start
                        // from a notification, then this dispatcher activity finishes, so it does
                        // not stay on the back stack.
                        val homeIntent = Intent(kartePushDispatcherActivity, HomeActivity::class.java)
                        homeIntent.putExtra("PUSH_LOG", PushEvent.KARTE)
                        homeIntent.putExtra("STARTED_FROM_KARTE_NOTIFICATION", true)
                        kartePushDispatcherActivity.startActivity(homeIntent)
                        kartePushDispatcherActivity.finish()
                    }
                    else -> {}
                }
            }
            else -> {
                // For kind 7 and any other unlisted kind, COMPLETE builds a FlatMenuFragment and
                // adds it to the MenuActivity target.
                if (callbackType == CallbackResult.COMPLETE) {
                    val menuActivity = target as MenuActivity
                    val none = MenuActivity.NONE
                    val flatMenuFragment = FlatMenuFragment()
                    // An empty Bundle is set first so the fragment has non-null arguments even
                    // when the intent or its extras are missing. The extras replace it when
                    // present.
                    flatMenuFragment.arguments = Bundle()
                    val intent = menuActivity.intent
                    if (intent != null) {
                        val extras = intent.extras
                        if (extras != null) {
                            flatMenuFragment.arguments = extras
                        }
                    }
                    // Added through the activity's addFragment with both boolean options false.
                    menuActivity.addFragment(flatMenuFragment, false, false)
                }
            }
        }
    }
}
