/*
 * ViewModel keeping viewed-job records in memory, backed by ViewJobDao. findOrCreate returns the
 * cached record, else the stored one, else a zeroed new one, and caches what it returns;
 * recordView updates view data on it without saving. The other mutators act only on records
 * already in viewedJobs, change one field and persist through saveViewJob, which updates a stored
 * row or inserts a new one.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel

import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao
import jp.co.solnevan.rikunabinext.util.AbTestUtil

class ViewJobUseCase(application: Application) : AndroidViewModel(application) {

    /**
     * Searched by jobId with firstOrNull; FindAllListener replaces its whole contents with a query
     * result.
     */
    val viewedJobs: MutableSet<ViewJobDto> = HashSet()

    /**
     * Returns null only when the application context is null; a newly built record is not saved
     * until a mutator calls saveViewJob.
     */
    fun findOrCreate(jobId: String): ViewJobDto? {
        return viewedJobs
                .firstOrNull { TextUtils.equals(jobId, it.jobId) }
                ?: getApplication<RikunabiNextApplication>().applicationContext
                        ?.run {
                            (ViewJobDao(this).findByJobId(jobId)
                                    ?: jobId.run {
                                        ViewJobDto().apply {
                                            this.jobId = this@run
                                            publishEndDate = null
                                            viewCount = 0
                                            willNotApply = false
                                            alreadyApplied = false
                                            consideredViewCount = 0
                                            totalViewTime = 0
                                        }
                                    })
                                    .apply { viewedJobs.add(this) }
                        }
    }

    /**
     * Sets the end date and last view time, adds 1 to viewCount (2 becomes 3), and adds 1 to
     * consideredViewCount when examinationAlreadyAdd is set; nothing is saved here.
     */
    fun recordView(jobDetail: JobDetailResponse): ViewJobDto? {
        val jobId = jobDetail.jobId
        return findOrCreate(jobId)
                ?.apply {
                    publishEndDate = jobDetail.title.publishEndDate
                    lastViewTime = AbTestUtil.SearchResultHopeRegister.getNow()
                    viewCount = viewCount + 1
                    if (jobDetail.examinationAlreadyAdd) {
                        consideredViewCount = consideredViewCount + 1
                    }
                }
    }

    /**
     * An unknown job gives false; a known job gives true when never promoted or when at least one
     * day has passed since lastPromotionTime.
     */
    fun isPromotionExpired(jobId: String): Boolean {
        return viewedJobs
                .firstOrNull { TextUtils.equals(jobId, it.jobId) }
                ?.run {
                    lastPromotionTime
                            ?.let { AbTestUtil.SearchResultHopeRegister.getDaysSince(it) >= 1 }
                            ?: true
                }
                ?: false
    }

    fun saveViewJob(viewJob: ViewJobDto) {
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return
        val jobDao = ViewJobDao(context)

        // The true inside let keeps the elvis from falling through to insert after an update,
        // whatever update returns.
        jobDao.findByJobId(viewJob.jobId)
                ?.let { jobDao.update(viewJob); true }
                ?: jobDao.insert(viewJob)
    }

    fun markPromoted(jobId: String): ViewJobDto? {
        return viewedJobs
                .firstOrNull { TextUtils.equals(jobId, it.jobId) }
                ?.apply {
                    // Dates the promotion to the last recorded view, not the current time; if no
                    // view was recorded it stays null, which isPromotionExpired treats as expired.
                    lastPromotionTime = lastViewTime
                    saveViewJob(this)
                }
    }

    fun setWillNotApply(jobId: String, willNotApply: Boolean): ViewJobDto? {
        return viewedJobs
                .firstOrNull { TextUtils.equals(jobId, it.jobId) }
                ?.apply {
                    this.willNotApply = willNotApply
                    saveViewJob(this)
                }
    }

    fun addViewTime(jobId: String, viewTime: Long): ViewJobDto? {
        return viewedJobs
                .firstOrNull { TextUtils.equals(jobId, it.jobId) }
                ?.apply {
                    // Accumulates across calls, e.g. 3000 then 1500 gives 4500.
                    totalViewTime += viewTime
                    saveViewJob(this)
                }
    }

    fun setWentAppForm(jobId: String, wentAppForm: Boolean): ViewJobDto? {
        return viewedJobs
                .firstOrNull { TextUtils.equals(jobId, it.jobId) }
                ?.apply {
                    this.wentAppForm = wentAppForm
                    saveViewJob(this)
                }
    }
}
