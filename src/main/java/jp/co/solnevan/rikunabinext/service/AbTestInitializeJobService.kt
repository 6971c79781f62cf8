/*
 * Runs the A/B test handler's initialization on the application context when the job starts. It
 * returns false so the scheduler treats the job as already finished and does not reschedule it.
 */
package jp.co.solnevan.rikunabinext.service

import android.app.job.JobParameters
import android.app.job.JobService

import com.bumptech.glide.manager.a_2

import calvizo.sds.R2AbtestHandler

/**
 * ABテストの初期化を行うJobServiceです。
 */
class AbTestInitializeJobService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {

        val appContext = applicationContext
        R2AbtestHandler.init(appContext)

        return false
    }

    override fun onStopJob(params: JobParameters): Boolean = false

    companion object {
        @JvmField
        val jobCompanion = a_2(9, 0)
    }

}
