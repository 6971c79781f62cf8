/*
 * Drives the open-offer detail screen. attachView builds the ViewHolder, gets the use cases and
 * waits for the first layout pass that gives the root a non-zero height. showDetail builds the
 * recycler sections, wires the apply and torvano buttons and fits the collapsed message text. It
 * then calls attachJobDetail, which embeds an OfferJobDetailFragment only after both the message
 * and the measured height are known, whichever comes second. Resume and pause handlers reset the
 * timer and record view time while the job detail is visible. The loading and error methods toggle
 * the progress, error and not-found views.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.appendSectionText
import jp.co.solnevan.rikunabinext.data.store.api.parser.appendWithDefault
import jp.co.solnevan.rikunabinext.data.store.api.parser.getApplicationButtonLabelRes
import jp.co.solnevan.rikunabinext.data.store.api.parser.joinLines
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.domain.translator.OpenOfferDetailElements
import jp.co.solnevan.rikunabinext.domain.usecase.TimerUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.JobDetailUseCase
import jp.co.solnevan.rikunabinext.fragment.job.detail.OfferJobDetailFragment
import jp.co.solnevan.rikunabinext.presentation.view.OpenOfferExpandableView
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.OfferDetailItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.OfferDetailRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.text.FitTextButton
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import java.util.concurrent.TimeUnit

/**
 * Members of OpenOfferEventDelegate that are not overridden here are forwarded to eventDelegate;
 * the class also observes the fragment's view lifecycle through the annotated resume and pause
 * handlers.
 */
class OpenOfferPresenter(private val eventDelegate: OpenOfferEventDelegate) : OfferDetailPresenter(), OpenOfferEventDelegate by eventDelegate, LifecycleObserver {
    /**
     * Assigned in attachView; every method that touches views needs attachView to have run first,
     * or the lateinit access throws.
     */
    private lateinit var holder: ViewHolder
    /**
     * jobDetailUseCase and viewJobUseCase are assigned only when getCommonActivity() returns an
     * application, while timerUseCase is always assigned in attachView.
     */
    private lateinit var jobDetailUseCase: JobDetailUseCase
    private lateinit var viewJobUseCase: ViewJobUseCase
    private lateinit var timerUseCase: TimerUseCase
    /**
     * Root view height from the first layout pass with a non-zero height; it stays null until
     * then, and attachJobDetail does nothing while it is null.
     */
    private var containerHeight: Int? = null
    /**
     * Message waiting to be attached: showDetail sets it, and attachJobDetail clears it once the
     * fragment is placed, so the job detail is attached once per showDetail call.
     */
    private var openOfferMessage: OfferMessageDetail.OpenOfferMessage? = null

    override fun attachView(fragment: Fragment) {
        holder = ViewHolder(fragment)

        // The listener stays registered through layout passes that report height 0, and fires its
        // work only on the first non-zero height.
        fragment.view?.let { view ->
            view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val height = view.height
                    if (height != 0) {
                        // Removed before doing the work so that later layout passes cannot replace
                        // the embedded job detail fragment again.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        containerHeight = height
                        attachJobDetail()
                    }
                }
            })
        }

        getCommonActivity()?.application?.let { application ->
            jobDetailUseCase = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application)).get(JobDetailUseCase::class.java).also { useCase ->
                useCase.observeStatus(fragment, Observer { status ->
                    status ?: return@Observer
                    // A failure goes to showError, which itself hides progress and signals
                    // onOpenOfferBackClicked.
                    when (status) {
                        is JobDetailUseCase.Status.Success -> eventDelegate.onOpenOfferJobLoaded(status.jobDetail)
                        is JobDetailUseCase.Status.Failure -> showError(status.errorCode, status.error)
                    }
                    // Progress is hidden only once the offer detail call also has a result, so
                    // both loads must finish before the screen is released.
                    if (offerDetailUseCase?.detailCall?.hasResult() == true) {
                        hideProgress()
                        eventDelegate.onOpenOfferBackClicked()
                        timerUseCase.reset()
                    }
                })
            }
            viewJobUseCase = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application)).get(ViewJobUseCase::class.java)
        }

        timerUseCase = ViewModelProvider(fragment).get(TimerUseCase::class.java)
        // Registered on the view lifecycle, so onResumeFragment and onPauseFragment follow the
        // fragment's view rather than the fragment itself.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeFragment() {
        // Restarting the timer on each resume means the elapsed value read on pause covers only
        // the latest visible period.
        if (isJobDetailShown) {
            timerUseCase.reset()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        if (isJobDetailShown) {
            // View time is recorded for the first offer job entry; a zero elapsed value, or a
            // timer that is not yet initialized, records nothing.
            getFirstJobEntry()?.let { entry ->
                when (::timerUseCase.isInitialized) {
                    true -> timerUseCase.convertElapsed(timerUseCase.currentTimeMillis(), TimeUnit.MILLISECONDS)
                            .takeIf { it != 0L }
                    false -> null
                }?.let { viewJobUseCase.addViewTime(entry.jobId, it) }
            }
        }
    }

    /**
     * Returns silently when the elements view or its context is missing; otherwise it requires
     * openOfferMessage to be non-null, or the !! throws.
     */
    override fun showDetail(detail: OfferMessageDetail) {
        val view = holder.elementsView ?: return
        val context = view.context ?: return
        val message = detail.openOfferMessage!!

        // The order of this list is the order of the recycler sections; every callback checks
        // isEnabled() and logs an event before it forwards the click.
        val elements = listOf(
                OpenOfferDetailElements.Message,
                OpenOfferDetailElements.SpeakerInfo,
                OpenOfferDetailElements.OtherJobs {
                    if (isEnabled()) {
                        SCLog.i(getCommonActivity(), SCEvents.OFFER.offerOtherToJob)
                        onOpenOfferStarted(it.first.jobId, it.first.jobUrl, it.second)
                    }
                },
                OpenOfferDetailElements.Seminar {
                    if (isEnabled()) {
                        SCLog.i(getCommonActivity(), SCEvents.OFFER.offerBriefing)
                        onOpenOfferCompleted(it.first.titleUrl, it.second, it.third)
                    }
                },
                OpenOfferDetailElements.SpecialInfo {
                    if (isEnabled()) {
                        SCLog.i(getCommonActivity(), SCEvents.OFFER.offerSpecialInfo)
                        onOpenOfferCompleted(it.first.url, it.second, it.third)
                    }
                }
        )

        // The fold lets each element append zero or more items to one shared list, so each
        // section's presence depends only on its own data.
        val items = elements.fold(mutableListOf<OfferDetailItem>()) { items, element ->
            when (element) {
                is OpenOfferDetailElements.Header -> {
                    throw NullPointerException()
                }
                is OpenOfferDetailElements.Message -> {
                    // A divider is inserted before the message only when a Header item is already
                    // in the list.
                    if (items.any { it is OfferDetailItem.Header }) items += OfferDetailItem.Divider()
                    items += OfferDetailItem.Message(message)
                }
                is OpenOfferDetailElements.SpeakerInfo -> {
                    // The speaker row is added only when image URL, role and name are all
                    // non-empty; if any is blank the section is dropped entirely.
                    message.speaker?.takeIf { !TextUtils.isEmpty(it.imageUrl) && !TextUtils.isEmpty(it.role) && !TextUtils.isEmpty(it.name) }
                            ?.let { items += OfferDetailItem.SpeakerInfo(it) }
                }
                is OpenOfferDetailElements.OtherJobs -> {
                    // The section needs at least two offer jobs. For example, 3 entries give a
                    // label plus 3 cassettes, the first included, while 1 entry gives nothing.
                    message.offerJobList?.takeIf { it.isNotEmpty() && it.size != 1 }?.let { offerJobList ->
                        items += OfferDetailItem.OtherJobsLabel()
                        items += offerJobList.map { otherJob ->
                            OfferDetailItem.OtherJobsCassette(otherJob, detail.messageId) {
                                element.callback(Pair(otherJob, detail.messageId))
                            }
                        }
                    }
                }
                is OpenOfferDetailElements.Seminar -> {
                    // A seminar label and one cassette per seminar are added whenever the list is
                    // non-empty.
                    message.seminars?.takeIf { it.isNotEmpty() }?.let { seminars ->
                        items += OfferDetailItem.SeminarLabel()
                        items += seminars.map { seminar ->
                            OfferDetailItem.SeminarCassette(seminar, detail.messageCategoryCode, detail.offerType) {
                                element.onClickCassette(Triple(seminar, detail.messageCategoryCode, detail.offerType))
                            }
                        }
                    }
                }
                is OpenOfferDetailElements.SpecialInfo -> {
                    message.specials?.takeIf { it.isNotEmpty() }?.let { specials ->
                        items += OfferDetailItem.SpecialInfoLabel()
                        // The label is added for any non-empty list, but cassettes are built only
                        // for entries with a non-empty title.
                        items += specials.filter { !TextUtils.isEmpty(it.title) }.map { special ->
                            OfferDetailItem.SpecialInfoCassette(special, detail.messageCategoryCode, detail.offerType) {
                                element.callback(Triple(special, detail.messageCategoryCode, detail.offerType))
                            }
                        }
                    }
                }
            }

            items
        }
        // The adapter is stored on the expand view; the section check further down reads it back
        // from there.
        val manager = LinearLayoutManager(context)
        val recyclerAdapter = OfferDetailRecyclerAdapter(context, items)
        holder.expandableView.viewHolder.expandView?.run {
            layoutManager = manager
            adapter = recyclerAdapter
        }

        // Stores the message before attaching; if the layout height is not known yet, the global
        // layout listener performs the attach later.
        openOfferMessage = message
        attachJobDetail()

        val isEnabledOneOneEntryForm = detail.isEnabledOneOneEntryForm
        val jobEntry = getFirstJobEntry()
        // job is the entry in message.jobs whose jobId matches the first offer job entry; it is
        // null if either list is missing or nothing matches.
        val job = message.jobs?.let { jobEntry?.let { jobEntry -> it.firstOrNull { job -> job.jobId == jobEntry.jobId } } }

        when {
            // Order matters: an ended job (end view visible) wins over every later case and also
            // sets expiredView, which the torvano block below reads.
            holder.jobDetailEndView?.visibility == View.VISIBLE -> {
                holder.actionButton?.visibility = View.INVISIBLE
                holder.expiredView?.visibility = View.VISIBLE
            }
            job == null -> {
                holder.actionButton?.visibility = View.INVISIBLE
            }
            // The apply button appears only for a job with a form and a non-empty applicationUrl;
            // an already-entered job shows the applied view instead.
            job.form != null && !TextUtils.isEmpty(job.applicationUrl) -> {
                if (jobEntry?.isEntered == true) {
                    holder.actionButton?.visibility = View.INVISIBLE
                    holder.appliedView?.visibility = View.VISIBLE
                } else {
                    holder.expiredView?.visibility = View.GONE
                    holder.appliedView?.visibility = View.GONE
                    holder.actionButton?.run {
                        visibility = View.VISIBLE
                        setText(this.context.getApplicationButtonLabelRes())
                        setOnClickListener {
                            SCLog.i(getCommonActivity(), SCEvents.OFFER_N_DETAIL.offerDetailToAppFormViewSelectAction)
                            // On this path jobEntry cannot be null, because job could only be
                            // found through jobEntry's id.
                            eventDelegate.onOpenOfferJobFavoriteChanged((jobEntry ?: throw NullPointerException()), isEnabledOneOneEntryForm)
                        }
                    }
                }
            }
            else -> {
                holder.actionButton?.visibility = View.INVISIBLE
            }
        }

        // お気に入りボタン非表示制御
        if ((jobEntry == null) || (holder.expiredView?.visibility == View.VISIBLE)) {
            // The torvano button is hidden when there is no entry or when the expired view is
            // showing, including the case the ended-job branch set above.
            holder.torvanoButton?.visibility = View.GONE
        } else {
            holder.torvanoButton?.run {
                visibility = View.VISIBLE
                // 検討中状態
                isSelected = jobEntry.examinationAlreadyAdd
                setOnClickListener {
                    // The flag is read at click time, so updates written by updateTorvanoState
                    // are seen without rebinding the listener.
                    if (!jobEntry.examinationAlreadyAdd) {
                        val currentActivity = getCommonActivity()
                        val bundle = Bundle()
                        bundle.putString("id", jobEntry.jobId)
                        try {
                            SCEvents.OFFER_N_DETAIL.offerDetailKentoAddAction.send(currentActivity, bundle)
                        } catch (e: Exception) {
                            // 計測の失敗は無視する
                        }
                        // When the flag is not yet set, the add event is logged and
                        // onOpenOfferJobClicked is called; otherwise the remove event is logged
                        // and onOpenOfferJobSelected is called.
                        eventDelegate.onOpenOfferJobClicked(jobEntry)
                    } else {
                        val currentActivity = getCommonActivity()
                        val bundle = Bundle()
                        bundle.putString("id", jobEntry.jobId)
                        try {
                            SCEvents.OFFER_N_DETAIL.offerDetailKentoRemoveAction.send(currentActivity, bundle)
                        } catch (e: Exception) {
                            // 計測の失敗は無視する
                        }
                        eventDelegate.onOpenOfferJobSelected(jobEntry)
                    }
                }
            }
        }

        // Logged when the collapsed text is tapped to expand the recycler sections.
        val expandLabelListener: () -> Unit = { SCLog.i(context, SCEvents.OFFER_N_DETAIL.ap403MessageAction) }
        holder.expandableView.run {
            // The view starts collapsed: the list is hidden and the summary text shows; a tap
            // reveals the list and hides the read-more marker.
            viewHolder.expandView?.visibility = View.GONE
            viewHolder.collapseTextView?.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    viewHolder.expandView?.visibility = View.VISIBLE
                    viewHolder.readMoreView?.visibility = View.GONE
                    expandLabelListener()
                }
            }
            val collapseTextView = viewHolder.collapseTextView
            val readMoreView = viewHolder.readMoreView
            if (collapseTextView != null && readMoreView != null) {
                // Measures the text at exactly its parent's width with unbounded height, so that
                // calculateMaxLines can work from the measured layout.
                val widthSpec = View.MeasureSpec.makeMeasureSpec((collapseTextView.parent as View).width, View.MeasureSpec.EXACTLY)
                val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                collapseTextView.measure(widthSpec, unspecifiedSpec)
                readMoreView.measure(unspecifiedSpec, unspecifiedSpec)
                // One line fewer than the computed maximum is used for splitting and ellipsizing;
                // for example, a maximum of 5 gives 4 lines.
                collapsedLineCount = calculateMaxLines(collapseTextView) - 1
                // splitIntoLines returns the lines that fit together with a pattern code; the
                // branches below are chosen by the pair of codes for skill and text.
                val (skillLines, skillPattern) = splitIntoLines(message.skill, collapsedLineCount)
                val (textLines, textPattern) = splitIntoLines(message.text, collapsedLineCount)
                // Branches that set the full text disable tapping and hide read-more, while
                // branches that ellipsize enable tapping and show read-more; the else branch
                // handles every remaining pair like the skill-only ellipsis.
                when {
                    // When both codes are 0, the whole message container is hidden.
                    skillPattern == 0 && textPattern == 0 -> viewHolder.messageContainer?.visibility = View.GONE
                    skillPattern == 0 && textPattern <= 3 -> {
                        collapseTextView.text = textLines.joinLines().appendWithDefault()
                        collapseTextView.isEnabled = false
                        readMoreView.visibility = View.GONE
                    }
                    skillPattern == 0 && 3 < textPattern -> {
                        ellipsizeText(textLines.joinLines().appendWithDefault(), textLines.last(), collapsedLineCount)
                        collapseTextView.isEnabled = true
                        readMoreView.visibility = View.VISIBLE
                    }
                    skillPattern == 1 && textPattern == 1 -> {
                        collapseTextView.text = skillLines.joinLines().appendSectionText(textLines.joinLines())
                        collapseTextView.isEnabled = false
                        readMoreView.visibility = View.GONE
                    }
                    skillPattern == 1 && 1 < textPattern -> {
                        val firstText = textLines[0]
                        ellipsizeText(skillLines.joinLines().appendSectionText(firstText), firstText, collapsedLineCount)
                        collapseTextView.isEnabled = true
                        readMoreView.visibility = View.VISIBLE
                    }
                    skillPattern == 2 && textPattern > 0 -> {
                        // Only the skill lines plus a line break are shown, ellipsized with an
                        // empty last line, so no text line appears in the collapsed view.
                        ellipsizeText(skillLines.joinLines() + "\r\n", "", collapsedLineCount)
                        collapseTextView.isEnabled = true
                        readMoreView.visibility = View.VISIBLE
                    }
                    skillPattern == 3 && textPattern == 0 -> {
                        collapseTextView.text = skillLines.joinLines().appendWithDefault()
                        collapseTextView.isEnabled = false
                        readMoreView.visibility = View.GONE
                    }
                    skillPattern == 3 && textPattern > 0 -> {
                        ellipsizeText(skillLines.joinLines().appendWithDefault(), skillLines.last(), collapsedLineCount)
                        collapseTextView.isEnabled = true
                        readMoreView.visibility = View.VISIBLE
                    }
                    else -> {
                        ellipsizeText(skillLines.joinLines().appendWithDefault(), skillLines.last(), collapsedLineCount)
                        collapseTextView.isEnabled = true
                        readMoreView.visibility = View.VISIBLE
                    }
                }
            }
        }

        (holder.expandableView.viewHolder.expandView?.adapter as? OfferDetailRecyclerAdapter)?.let { adapter ->
            if (adapter.hasItemOfClass(OfferDetailItem.SpeakerInfo::class.java) ||
                    adapter.hasItemOfClass(OfferDetailItem.OtherJobsLabel::class.java) ||
                    adapter.hasItemOfClass(OfferDetailItem.SeminarLabel::class.java) ||
                    adapter.hasItemOfClass(OfferDetailItem.SpecialInfoLabel::class.java)) {
                // If any extra section exists, read-more is forced on even when the text fit,
                // keeping those sections reachable; the current text is re-ellipsized on its last
                // CRLF-separated line.
                holder.expandableView.run {
                    if (viewHolder.readMoreView?.visibility != View.VISIBLE) {
                        viewHolder.collapseTextView?.isEnabled = true
                        viewHolder.readMoreView?.visibility = View.VISIBLE
                        viewHolder.collapseTextView?.text?.toString()?.let { text ->
                            ellipsizeText(text, text.split("\r\n").last(), collapsedLineCount)
                        }
                    }
                }
            }
        }

        // Loading counts as complete when no job detail is shown; otherwise it waits for the job
        // detail chain manager to finish, and it is false when that use case was never
        // initialized.
        val isCompleted = when {
            !isJobDetailShown -> true
            ::jobDetailUseCase.isInitialized -> jobDetailUseCase.chainManager?.isFinished() ?: false
            else -> false
        }

        if (isCompleted) {
            hideProgress()
            eventDelegate.onOpenOfferBackClicked()
            if (isJobDetailShown) timerUseCase.reset()
        }
        // onOpenOfferRetry is signalled on every showDetail call, whether or not loading
        // completed.
        eventDelegate.onOpenOfferRetry()
    }

    /**
     * Clears all four error views before showing progress, so an earlier error screen does not
     * remain over the spinner.
     */
    override fun showLoading() {
        holder.run {
            errorView?.visibility = View.GONE
            errorNorenView?.visibility = View.GONE
            defaultErrorView?.visibility = View.GONE
            notFoundErrorView?.visibility = View.GONE
            progressView?.visibility = View.VISIBLE
        }
    }

    /**
     * Acts only if the embedded fragment is found under the className tag that attachJobDetail
     * uses when it adds the fragment.
     */
    override fun showContent() {
        (fragmentManager?.findFragmentByTag(OfferJobDetailFragment.className) as? OfferJobDetailFragment)?.run {
            torvanoPresenter?.reloadJobIds(false)
            companySummaryPresenter?.updateViewedStatus()
        }
    }

    override fun showError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        // The branch is chosen by the enum ordinal: 0 shows sorry_error, 1 runs the bad-request
        // checks, 4 shows the not-found end view, and any other shows the generic API error.
        when (errorCode.ordinal) {
            0 -> showErrorMessage(R.string.sorry_error)
            1 -> {
                val badRequest = JobDetailBadRequest.findByError(error)
                // Error codes recognised by the offer detail use case show the not-found error
                // layout instead of a message.
                if (offerDetailUseCase.hasErrorCode(error)) {
                    holder.errorView?.visibility = View.VISIBLE
                    holder.errorNorenView?.visibility = View.GONE
                    holder.defaultErrorView?.visibility = View.GONE
                    holder.notFoundErrorView?.visibility = View.VISIBLE
                } else {
                    // A null error or a null error list counts as not containing the logout code.
                    val containsLogoutError = error?.error?.map { it.errorCode }?.contains("api_0130_2002")
                            ?: false

                    if (containsLogoutError) {
                        // api_0130_2002はログアウトエラー。ログアウトして共通エラーを表示
                        getCommonActivity()?.applicationContext?.run {
                            MemberDao(this).logout(false)
                        }
                        showErrorMessage(R.string.noren_error_api)
                    } else {
                        // Checks run in priority order: the explicit logout code, then a bad
                        // request that asks for logout, then a bad request's own message, then the
                        // generic message.
                        val isLogoutResponse = error?.let { JobDetailBadRequest.findByError(it) }?.isRequestLogout
                                ?: false

                        if (isLogoutResponse) {
                            //ログアウトが必要なエラーコードであれば、ログアウトして共通エラーを表示
                            getCommonActivity()?.applicationContext?.run {
                                MemberDao(this).logout(false)
                            }
                            showErrorMessage(R.string.noren_error_api)
                        } else if (badRequest != null) {
                            showErrorMessage(badRequest.messageId)
                        } else {
                            //結果コードがエラーコードリストに含まれていなければ、一般エラーを表示
                            showErrorMessage(R.string.noren_error_api)
                        }
                    }
                }
            }
            4 -> showNotFound()
            else -> showErrorMessage(R.string.noren_error_api)
        }

        // Every error path ends by hiding progress and signalling onOpenOfferBackClicked, just as
        // the success path does.
        hideProgress()
        eventDelegate.onOpenOfferBackClicked()
    }

    private fun hideProgress() {
        holder.progressView?.visibility = View.GONE
    }

    /**
     * Shows the error container with the given message in the noren text and hides the not-found
     * variant.
     */
    private fun showErrorMessage(@StringRes message: Int) {
        holder.run {
            errorView?.visibility = View.VISIBLE
            errorNorenView?.visibility = View.VISIBLE
            errorNorenMessage?.setText(message)
            defaultErrorView?.visibility = View.VISIBLE
            notFoundErrorView?.visibility = View.GONE
        }
    }

    /**
     * Swaps the job detail container for the end view; showDetail reads the end view's visibility
     * to hide the action button.
     */
    private fun showNotFound() {
        holder.run {
            jobDetailLabel?.visibility = View.VISIBLE
            jobDetailContainer?.visibility = View.GONE
            jobDetailBottomMargin?.visibility = View.GONE
            jobDetailEndView?.visibility = View.VISIBLE
        }
    }

    /**
     * If either the message or the height is missing, it returns without clearing
     * openOfferMessage, so the other trigger can still attach later.
     */
    private fun attachJobDetail() {
        val message = openOfferMessage ?: return
        val height = containerHeight ?: return

        holder.run {
            when {
                // With no jobs, the whole job detail section is hidden, including the end view.
                message.jobs.isNullOrEmpty() -> {
                    jobDetailLabel?.visibility = View.GONE
                    jobDetailContainer?.visibility = View.GONE
                    jobDetailBottomMargin?.visibility = View.GONE
                    jobDetailEndView?.visibility = View.GONE
                }
                message.offerJobList.isEmpty() -> {
                    showNotFound()
                }
                else -> {
                    val targetJob = message.offerJobList?.takeIf { it.isNotEmpty() }?.get(0) ?: return
                    jobDetailLabel?.visibility = View.VISIBLE
                    jobDetailContainer?.run {
                        visibility = View.VISIBLE
                        // Container height is the root height minus the bottom margin, the footer
                        // space and, when the offer is open, the bottom nav space; for example,
                        // 1800 − (40 + 120 + 150) = 1490.
                        val marginBottom = jobDetailBottomMargin?.height ?: 0
                        val footerButtonHeight = footerButtonsSpace?.height ?: 0
                        val bottomNavHeight = if (eventDelegate.isOfferOpen) (bottomNavigationSpace?.height ?: 0) else 0
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height - (marginBottom + footerButtonHeight + bottomNavHeight))
                        requestLayout()
                    }
                    jobDetailBottomMargin?.visibility = View.VISIBLE
                    jobDetailEndView?.visibility = View.GONE

                    // The fragment is replaced under the className tag, which showContent uses to
                    // find it again.
                    fragmentManager?.run {
                        beginTransaction().replace(R.id.jobDetailContainer, OfferJobDetailFragment().apply {
                            arguments = Bundle().also { bundle ->
                                AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, OfferJobDetailFragment.Companion.Arguments(targetJob))
                            }
                        }, OfferJobDetailFragment.className).commit()
                    }

                    // Called with the same first-entry jobId that onPauseFragment later passes to
                    // addViewTime.
                    viewJobUseCase.findOrCreate(targetJob.jobId)
                }
            }
        }

        // Cleared only after a full attach, so a later layout pass or call does not place the
        // fragment again.
        openOfferMessage = null
    }

    /**
     * First offer job entry of the current offer detail; null when the list is null or empty.
     */
    private fun getFirstJobEntry(): CommonNListJobEntry? {
        return getOfferMessageDetail()?.openOfferMessage?.offerJobList?.takeIf { it.isNotEmpty() }?.get(0)
    }

    /**
     * Visibility of the job detail container controls the timer reset, the view-time recording and
     * the completion check in showDetail.
     */
    private val isJobDetailShown: Boolean
        get() = holder.jobDetailContainer?.run { visibility == View.VISIBLE }
                ?: false

    /**
     * Ignores jobs whose id differs from the first entry's, since only that entry backs the
     * torvano button.
     */
    fun updateTorvanoState(job: CommonNListJobEntry) {
        val firstJobEntry = getFirstJobEntry()?.takeIf { TextUtils.equals(it.jobId, job.jobId) } ?: return

        // Written onto the entry itself, which the torvano click listener reads at click time.
        firstJobEntry.examinationAlreadyAdd = job.examinationAlreadyAdd

        holder.torvanoButton?.run {
            isSelected = job.examinationAlreadyAdd
        }
    }

    /**
     * Looks every view up once from fragment.view, so it must be built while the fragment has a
     * view, or the !! throws; a lookup that finds nothing leaves its field null.
     */
    class ViewHolder(fragment: Fragment) {
        val elementsView = fragment.view!!.findViewById<LinearLayout>(R.id.openOfferElements)
        val progressView = fragment.view!!.findViewById<FrameLayout>(R.id.offerDetailProgress)

        val errorView = fragment.view!!.findViewById<ConstraintLayout>(R.id.offerDetailError)
        val errorNorenView = fragment.view!!.findViewById<View>(R.id.offerDetailErrorNoren)
        /**
         * Looked up inside the noren error view rather than the root view.
         */
        val errorNorenMessage = errorNorenView?.findViewById<TextView>(R.id.common_error_message_textview)
        val defaultErrorView = fragment.view!!.findViewById<View>(R.id.offerDetailDefaultError)
        val notFoundErrorView = fragment.view!!.findViewById<View>(R.id.offerDetailNotFoundError)

        val expandableView = OpenOfferExpandableView(fragment)

        val jobDetailLabel = fragment.view!!.findViewById<View>(R.id.jobDetailLabel)
        val jobDetailContainer = fragment.view!!.findViewById<FrameLayout>(R.id.jobDetailContainer)
        val jobDetailBottomMargin = fragment.view!!.findViewById<View>(R.id.jobDetailBottomMargin)
        val jobDetailEndView = fragment.view!!.findViewById<FrameLayout>(R.id.jobDetailEnd)

        val actionButton = fragment.view!!.findViewById<FitTextButton>(R.id.offerDetailActionButton)
        val expiredView = fragment.view!!.findViewById<FrameLayout>(R.id.offerDetailExpired)
        val appliedView = fragment.view!!.findViewById<FrameLayout>(R.id.offerDetailApplied)

        val torvanoButton = fragment.view!!.findViewById<ImageButton>(R.id.offerDetailTorvanoButton)

        val footerButtonsSpace = fragment.view!!.findViewById<Space>(R.id.footerButtonsSpace)
        val bottomNavigationSpace = fragment.view!!.findViewById<Space>(R.id.bottomNavigationSpace)
    }
}
