/*
 * Sends one analytics event describing how complete the résumé is, using a fair lock so only one
 * send runs at a time. setResumeType records which section is being edited. sendResumeStatusLog
 * then builds a bundle from ResumeDataStore's current and pending data. One value lists the
 * sections whose completion flag is "0"; another names a section whose flag moved from "0" to "1"
 * for the stored type. After tracking, the pending flags and the stored type are cleared, so
 * callers set the type before each send.
 */
package jp.co.solnevan.rikunabinext.util.log

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import java.util.concurrent.locks.ReentrantLock
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import kotlin.concurrent.withLock

object ResumeStatusLogSender {

    /**
     * Fair lock: concurrent senders acquire it in arrival order, so one send's read-track-reset
     * sequence never interleaves with another's.
     */
    private val lock = ReentrantLock(true)
    /**
     * Section being edited; only buildEditedItem reads it, and it is cleared after each send, so
     * null here yields no edited-item value.
     */
    private var resumeType: ResumeType? = null

    @JvmStatic
    fun setResumeType(resumeType: ResumeType?) {
        ResumeStatusLogSender.resumeType = resumeType
    }

    @JvmStatic
    fun sendResumeStatusLog(context: Context) {
        lock.withLock {
            // Returns without tracking or resetting anything unless ResumeDataStore.isLoading is
            // set; withLock still releases the lock.
            if (!ResumeDataStore.isLoading.get()) return
            val tracker = SCEvents.RESUME.resumeStatus
            val bundle = Bundle().apply {
                putString("resume_not_edit_item", buildNotEditedItem())
                // The edited-item key is added only when a transition was detected; null or empty
                // results leave it out of the bundle.
                buildEditedItem()?.let {
                    if (!TextUtils.isEmpty(it)) {
                        putString("resume_edited_item", it)
                    }
                }
            }
            try {
                tracker.track(context, bundle)
            } catch (ignore: Exception) {
                // 編集中の情報記録に失敗してもエラーにはしない
            }
            // Runs even when tracking threw, because the exception is swallowed above.
            ResumeDataStore.resetPendingFlags()
            this.resumeType = null
        }
    }

    /**
     * Collects one code per incomplete section (flag "0"), joined by commas in this order: 1 for
     * work history, 2 if any of education, language or qualification is incomplete, and 3 for hope
     * condition. Example: job career "0", all three ELQ flags "1" and hope judge "0" give "1,3".
     * If no section is incomplete, or null data makes every equals false, the result is "0".
     */
    private fun buildNotEditedItem(): String {
        val resumeDataInfo = ResumeDataStore.resumeDataInfo
        return mutableListOf<ResumeStatusLogType>()
                .apply {
                    if (TextUtils.equals(resumeDataInfo?.jobCareerInputAllFlag, "0")) {
                        add(ResumeStatusLogType.WORK_HISTORY)
                    }
                    if (TextUtils.equals(resumeDataInfo?.educationInputAllFlag, "0")
                            || TextUtils.equals(resumeDataInfo?.languageInputAllFlag, "0")
                            || TextUtils.equals(resumeDataInfo?.qualificationInputAllFlag, "0")) {
                        add(ResumeStatusLogType.ELQ)
                    }
                    if (TextUtils.equals(ResumeDataStore.resumeHopeCondition?.hopeConditionInputJudge, "0")) {
                        add(ResumeStatusLogType.HOPE_CONDITION)
                    }
                }
                .toList()
                .takeIf { it.isNotEmpty() }
                ?.map {
                    when (it) {
                        ResumeStatusLogType.NONE -> ""
                        ResumeStatusLogType.WORK_HISTORY -> "1"
                        ResumeStatusLogType.ELQ -> "2"
                        ResumeStatusLogType.HOPE_CONDITION -> "3"
                    }
                }
                ?.filter {
                    !TextUtils.isEmpty(it)
                }
                ?.reduce { acc, next -> "$acc,$next" }
                ?: "0"
    }

    /**
     * Returns a key only when the stored type's ordinal names a section whose pending flag was "0"
     * and whose current flag is "1". Ordinals 1, 2 and 8 map to work history, ELQ and hope
     * condition; any other ordinal, or a null type, yields null.
     */
    private fun buildEditedItem(): String? {
        return this.resumeType
                ?.let {
                    var editedType = ResumeStatusLogType.NONE
                    // 編集対象の ResumeType の序数で判定する
                    when (it.ordinal) {
                        1 ->
                            if (TextUtils.equals("0", ResumeDataStore.pendingResumeDataInfo?.jobCareerInputAllFlag)
                                    && TextUtils.equals("1", ResumeDataStore.resumeDataInfo?.jobCareerInputAllFlag))
                                editedType = ResumeStatusLogType.WORK_HISTORY

                        2 -> {
                            val pendingDataInfo = ResumeDataStore.pendingResumeDataInfo
                            val educationInputAllFlag = pendingDataInfo?.educationInputAllFlag
                            val languageInputAllFlag = pendingDataInfo?.languageInputAllFlag
                            val qualificationInputAllFlag = pendingDataInfo?.qualificationInputAllFlag
                            // For ELQ, all three pending flags must be non-null, at least one must
                            // be "0", and all three current flags must be "1". Example: pending
                            // education "0", language "1" and qualification "1", with every
                            // current flag "1", counts as edited.
                            if (educationInputAllFlag != null
                                    && languageInputAllFlag != null
                                    && qualificationInputAllFlag != null
                                    && (TextUtils.equals("0", educationInputAllFlag)
                                            || TextUtils.equals("0", languageInputAllFlag)
                                            || TextUtils.equals("0", qualificationInputAllFlag))
                                    && TextUtils.equals("1", ResumeDataStore.resumeDataInfo?.educationInputAllFlag)
                                    && TextUtils.equals("1", ResumeDataStore.resumeDataInfo?.languageInputAllFlag)
                                    && TextUtils.equals("1", ResumeDataStore.resumeDataInfo?.qualificationInputAllFlag))
                                editedType = ResumeStatusLogType.ELQ
                        }

                        8 ->
                            if (TextUtils.equals("0", ResumeDataStore.pendingResumeHopeCondition?.hopeConditionInputJudge)
                                    && TextUtils.equals("1", ResumeDataStore.resumeHopeCondition?.hopeConditionInputJudge))
                                editedType = ResumeStatusLogType.HOPE_CONDITION
                    }
                    editedType
                }
                ?.let {
                    when (it) {
                        ResumeStatusLogType.NONE -> null
                        ResumeStatusLogType.WORK_HISTORY -> "job_career_edited"
                        ResumeStatusLogType.ELQ -> "qualification_edited"
                        ResumeStatusLogType.HOPE_CONDITION -> "hope_edited"
                    }
                }
    }
}
