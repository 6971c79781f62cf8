package app.logjob

import jp.co.solnevan.rikunabinext.service.log.SendMessageLogJobService

/**
 * The failure branch of the two tasks SendMessageLogJobService waits for: kind 0 is the resume
 * task, 1 the unread-count task. Either failure counts the latch down, so the waiting job is
 * released without that task's value.
 */
class TaskFailureHandler(private val jobService: SendMessageLogJobService, private val kind: Int) : () -> Unit {
    override fun invoke() {
        jobService.latch.countDown()
    }
}
