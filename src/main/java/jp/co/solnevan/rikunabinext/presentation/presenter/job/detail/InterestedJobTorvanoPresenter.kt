/*
 * Keeps the interested state of jobs in step with three activity-scoped use cases by observing
 * each one and passing its outcomes to the delegate, which the presenter also implements by
 * delegation. attachFragment is the only code that sets the use case fields, so it must run before
 * they are read. pendingTriples is never filled in this class; each triple holds a job id, a tab
 * and an Int. An add or remove success is reported only when a triple with the same job id is
 * waiting, and that triple is then consumed.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.util.Collections
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoAddUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoJobIdListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoRemoveUseCase
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment

/**
 * 気になる状態を管理するプレゼンター
 */
class InterestedJobTorvanoPresenter(
        private val delegate: InterestedJobTorvanoEventDelegate
) : InterestedJobTorvanoEventDelegate by delegate {

    lateinit var jobIdListUseCase: TorvanoJobIdListUseCase
    lateinit var addUseCase: TorvanoAddUseCase
    lateinit var removeUseCase: TorvanoRemoveUseCase

    /**
     * mutableSetOf keeps insertion order, so when two triples share a job id, find picks the older
     * one; an identical triple added twice is stored only once.
     */
    val pendingTriples = mutableSetOf<Triple<String, DetailFragment.Tab, Int>>()

    /**
     * フラグメントに紐づける
     */
    fun attachFragment(fragment: Fragment?) {
        // A null fragment is ignored, leaving all three lateinit fields unset; reading one
        // afterwards throws UninitializedPropertyAccessException.
        fragment?.let {
            with(fragment) {
                // The use cases are shared by the activity's fragments.
                val provider = ViewModelProvider(requireActivity(),
                        ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
                jobIdListUseCase = provider.get(TorvanoJobIdListUseCase::class.java)
                jobIdListUseCase.observeStatus(fragment, Observer {
                    it?.let {
                        // Only Success and Failure are acted on; any other status is ignored, as
                        // are null values.
                        when (it) {
                            is TorvanoJobIdListUseCase.Status.Success -> {
                                // A null id list is passed on as empty, and it is wrapped so the
                                // delegate cannot modify it.
                                val jobIds = Collections.unmodifiableList(it.jobIds.orEmpty())
                                delegate.onJobIdsLoaded(jobIds)
                            }
                            is TorvanoJobIdListUseCase.Status.Failure -> {
                                delegate.onJobIdListFailed(it.errorCode, it.error)
                            }
                            else -> {
                            }
                        }
                    }
                })

                addUseCase = provider.get(TorvanoAddUseCase::class.java)
                addUseCase.observeStatus(fragment, Observer {
                    it?.let {
                        when (it) {
                            is TorvanoAddUseCase.Status.Success -> {
                                // Matching is by job id alone, and TextUtils.equals also treats
                                // two null ids as equal. Without a match, the success is not
                                // reported.
                                it.entry.let { entry ->
                                    pendingTriples.find { TextUtils.equals(it.first, entry.jobId) }?.let {
                                        delegate.onAdded(entry, it.second, it.third)
                                        pendingTriples.remove(it)
                                    }
                                }
                            }
                            is TorvanoAddUseCase.Status.Failure -> {
                                // Failures reach the delegate whether or not a triple is pending;
                                // the matching triple, if any, is dropped so that a later success
                                // cannot use it.
                                it.job.let { entry ->
                                    delegate.onAddFailed(entry, it.errorCode, it.error)
                                    pendingTriples.find { TextUtils.equals(it.first, entry.jobId) }?.let {
                                        pendingTriples.remove(it)
                                    }
                                }
                            }
                        }
                    }
                })

                removeUseCase = provider.get(TorvanoRemoveUseCase::class.java)
                removeUseCase.observeStatus(fragment, Observer {
                    it?.let {
                        when (it) {
                            is TorvanoRemoveUseCase.Status.Success -> {
                                // Works like add success: reported only when a pending triple
                                // matches, and that triple is then removed. A null job reports
                                // nothing.
                                it.job?.let { entry ->
                                    pendingTriples.find { TextUtils.equals(it.first, entry.jobId) }?.let {
                                        delegate.onRemoved(entry, it.second, it.third)
                                        pendingTriples.remove(it)
                                    }
                                }
                            }
                            is TorvanoRemoveUseCase.Status.Failure -> {
                                // Handled the same way as an add failure: always reported, then
                                // any matching triple is removed.
                                it.job.let { entry ->
                                    delegate.onRemoveFailed(entry, it.errorCode, it.error)
                                    pendingTriples.find { TextUtils.equals(it.first, entry.jobId) }?.let {
                                        pendingTriples.remove(it)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }
}
