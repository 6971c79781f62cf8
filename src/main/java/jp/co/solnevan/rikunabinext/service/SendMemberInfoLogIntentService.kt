/*
 * Collects a logged-in member's profile and resume data at most once per day and forwards it to
 * Repro user profiles, the Karte tracking service and an SCEvents tracker. onHandleWork checks
 * login and a last-sent date kept in the "sc_setting" preferences, then chains GetMemberInfo and
 * GetResumeDataInfo through ChainCallApiManager with this service as the callback. onTaskFinish
 * handles each finished task by its type and sends the same fields to all three destinations.
 * After a non-null result is sent, updateLastSentDate stores the start of today, which is what the
 * daily gate in onHandleWork compares against.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.JobIntentService

import com.google.gson.Gson

import io.karte.android.KarteApp
import io.karte.android.tracking.IdentifyEvent
import io.karte.android.tracking.TrackingService
import io.karte.android.utilities.j
import io.repro.android.Repro
import io.repro.android.user.UserProfileGender

import java.util.ArrayList

import jp.co.solnevan.rikunabinext.data.entity.api.api_0030.MemberInfoResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteUserTagEntity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.FirstStartDate
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.FirstVisitInterval
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.InstallDate
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.LastSentMemberInfoLogDate
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.LastVisit
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.LastVisitFromFirst
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.LastVisitFromPrevious
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.LastVisitInterval
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.OfflineStartUpCount
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.SendAbTestLog
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SCLog.VisitTiming
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.DateStringPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.IntPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.StringPreferenceAccessor
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.RNNDateFormat
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetMemberInfo
import jp.co.solnevan.rikunabinext.util.chain.api.GetResumeDataInfo
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.SCEvents

import org.json.JSONObject

/**
 * ロギングサービス
 */
class SendMemberInfoLogIntentService : JobIntentService(),
        ChainCallApiManager.Callback {

    override fun onHandleWork(intent: Intent) {

        // The job only proceeds for a logged-in member; otherwise it ends before reading
        // preferences or calling any API.
        if (!MastersUtil.isMemberLoggedIn(applicationContext)) {
            return
        }

        val context: Context = applicationContext
        // Mode 0 is Context.MODE_PRIVATE. updateLastSentDate reopens the same "sc_setting" file,
        // so both methods read and write the same last-sent key.
        val prefs: SharedPreferences = context.getSharedPreferences("sc_setting", 0)
        LongPreferenceAccessor(LastVisit, prefs, 0L)
        StringPreferenceAccessor(VisitTiming, prefs, "")
        LongPreferenceAccessor(LastVisitFromFirst, prefs, 0L)
        LongPreferenceAccessor(FirstStartDate, prefs, 0L)
        StringPreferenceAccessor(FirstVisitInterval, prefs, "")
        LongPreferenceAccessor(LastVisitFromPrevious, prefs, 0L)
        StringPreferenceAccessor(LastVisitInterval, prefs, "")
        DateStringPreferenceAccessor(InstallDate, prefs, RNNDateFormat.yyyyMMddHHmmss)

        IntPreferenceAccessor(OfflineStartUpCount, prefs, 0)
        DateLongPreferenceAccessor(SendAbTestLog, prefs, 0L)

        val lastSendMemberInfoDate = DateLongPreferenceAccessor(LastSentMemberInfoLogDate, prefs, 0L)
        // This is the daily gate. With no stored date (isDefault() true) the check is skipped and
        // a first run proceeds; otherwise getDaysSince on the stored date must reach 1. For
        // example, a return value of 0 ends the job here, while 1 or more lets the APIs be called
        // again.
        if (!lastSendMemberInfoDate.isDefault()) {
            val daysFromLastSuccess = AbTestUtil.SearchResultHopeRegister.getDaysSince(lastSendMemberInfoDate.getDate())
            if (daysFromLastSuccess < 1) {
                return
            }
        }

        // Results come back through onTaskFinish, which handles each task type on its own, so
        // neither branch depends on the other having finished.
        val tasks = ArrayList<CallApiTask<*>>()
        tasks.add(GetMemberInfo(applicationContext))
        tasks.add(GetResumeDataInfo(applicationContext))
        ChainCallApiManager(this, tasks).start()
    }

    override fun onTaskStart(task: CallApiTask<*>) {

    }

    /**
     * Called for each finished task of the chain. It branches on the task's type, and a null
     * result in either branch sends nothing and leaves the last-sent date unchanged.
     */
    override fun onTaskFinish(task: CallApiTask<*>) {
        if (applicationContext == null) {
            return
        }
        if (task is GetMemberInfo) {
            val memberInfo: MemberInfoResponse? = task.result
            if (memberInfo != null) {
                Repro.setIntUserProfile("Age", memberInfo.age)
                // Any sex value other than exactly "M", including null, is reported to Repro as
                // FEMALE.
                if ("M" == memberInfo.sex) {
                    Repro.setUserGender(UserProfileGender.MALE)
                } else {
                    Repro.setUserGender(UserProfileGender.FEMALE)
                }
                val prefecturesCode = memberInfo.prefecturesCode
                // An empty or null prefecture code is not set on Repro, but it still goes to Karte
                // and to the tracker bundle below as is.
                if (!TextUtils.isEmpty(prefecturesCode)) {
                    Repro.setStringUserProfile("CurrentAddress", prefecturesCode)
                }

                // Karte 送信データを Repro 送信データと合わせます
                val karteUserTag = KarteUserTagEntity.createMemberInfo(memberInfo.age, memberInfo.sex, memberInfo.prefecturesCode)
                // The Karte entity is serialized with Gson and parsed into a JSONObject before
                // being wrapped in an IdentifyEvent; when the tracking service is null, nothing is
                // sent to Karte.
                val attrs = JSONObject(Gson().toJson(karteUserTag)).j()
                val trackingService: TrackingService? = KarteApp.o.e
                trackingService?.b(IdentifyEvent(attrs), null, null)

                // データとしては analysis 側にも合わせます
                val getTracker: BaseEventTracker = SCEvents.APP_START.getMember
                val bundle = Bundle()
                bundle.putInt("member_info_age", memberInfo.age)
                bundle.putString("member_info_gender", memberInfo.sex)
                bundle.putString("member_info_prefectures_code", memberInfo.prefecturesCode)
                // Tracker failures are swallowed so that updateLastSentDate still runs after Repro
                // and Karte were updated.
                try {
                    // エラーは無視します
                    getTracker.track(applicationContext, bundle)
                } catch (ignore: Exception) {
                }

                // A non-null member-info result alone is enough to mark today as sent, even if the
                // resume task yields null or fails.
                updateLastSentDate()
            }
        } else if (task is GetResumeDataInfo) {
            val resumeDataInfo: ResumeDataInfo? = task.result
            if (resumeDataInfo != null) {
                val jobCareer = resumeDataInfo.jobCareer
                // jobCareer and currentOffice may both be null; the ?. chain makes currentOffice
                // null in either case, and the later checks and bundle puts accept that null.
                val currentOffice = jobCareer?.currentOffice
                val education = resumeDataInfo.education
                // The education text is built from up to three parts, each added only when its
                // name is non-empty: last degree marked ●, completed masters ◎, graduated
                // university ◯. For example, last degree "A" and university "B" with no masters
                // give "●A◯B".
                var educationBuilder: StringBuilder? = StringBuilder()
                if (education != null) {
                    val lastDegree = education.lastDegree
                    if (lastDegree != null) {
                        val name = lastDegree.name
                        if (!TextUtils.isEmpty(name)) {
                            educationBuilder!!.append("●").append(name) // Unicode BLACK CIRCLE
                        }
                    }
                }
                if (education != null) {
                    val completedMasters = education.completedMasters
                    if (completedMasters != null) {
                        val schoolName = completedMasters.schoolName
                        if (!TextUtils.isEmpty(schoolName)) {
                            educationBuilder!!.append("◎").append(schoolName) // Unicode BULLSEYE
                        }
                    }
                }
                if (education != null) {
                    val graduatedUniversity = education.graduatedUniversity
                    if (graduatedUniversity != null) {
                        val schoolName = graduatedUniversity.schoolName
                        if (!TextUtils.isEmpty(schoolName)) {
                            educationBuilder!!.append("◯").append(schoolName) // Unicode LARGE CIRCLE
                        }
                    }
                }
                // An empty builder becomes null so that educationText is null rather than an empty
                // string; Repro then skips it, while Karte and the bundle receive null.
                if (educationBuilder!!.isEmpty()) {
                    educationBuilder = null
                }
                val educationText = if (educationBuilder != null) educationBuilder.toString() else null
                // A false result from TextUtils.isEmpty means currentOffice is non-null, which is
                // what each !! in these Repro calls relies on.
                if (!TextUtils.isEmpty(currentOffice?.jobTypeCode)) {
                    Repro.setStringUserProfile("CurrentOccupation", currentOffice!!.jobTypeCode)
                }
                if (!TextUtils.isEmpty(currentOffice?.annualIncome)) {
                    Repro.setStringUserProfile("CurrentIncome", currentOffice!!.annualIncome)
                }
                if (!TextUtils.isEmpty(currentOffice?.employeesNumber)) {
                    Repro.setStringUserProfile("CurrentEmployment", currentOffice!!.employeesNumber)
                }
                if (!TextUtils.isEmpty(currentOffice?.jobDescriptionInputStatus)) {
                    Repro.setStringUserProfile("CurrentJobDescription", currentOffice!!.jobDescriptionInputStatus)
                }
                if (!TextUtils.isEmpty(currentOffice?.employmentFormCode)) {
                    // employmentFormCode goes to the Repro key "EmploymentStatus", while
                    // resumeDataInfo.employmentStatus goes to "Employment"; the bundle below uses
                    // the same pairing.
                    Repro.setStringUserProfile("EmploymentStatus", currentOffice!!.employmentFormCode)
                }
                if (!TextUtils.isEmpty(currentOffice?.industryCode)) {
                    Repro.setStringUserProfile("CurrentIndustry", currentOffice!!.industryCode)
                }
                if (!TextUtils.isEmpty(resumeDataInfo.employmentStatus)) {
                    Repro.setStringUserProfile("Employment", resumeDataInfo.employmentStatus)
                }
                if (!TextUtils.isEmpty(educationText)) {
                    Repro.setStringUserProfile("Education", educationText)
                }

                // Karte 送信データを Repro 送信データと合わせます
                val jobCareerKarte = resumeDataInfo.jobCareer
                val currentOfficeKarte = jobCareerKarte?.currentOffice
                val karteUserTag = KarteUserTagEntity.createResumeDataInfo(
                        currentOfficeKarte?.jobTypeCode,
                        currentOfficeKarte?.annualIncome,
                        currentOfficeKarte?.employeesNumber,
                        currentOfficeKarte?.jobDescriptionInputStatus,
                        currentOfficeKarte?.employmentFormCode,
                        currentOfficeKarte?.industryCode,
                        resumeDataInfo.employmentStatus,
                        educationText)
                val attrs = JSONObject(Gson().toJson(karteUserTag)).j()
                val trackingService: TrackingService? = KarteApp.o.e
                trackingService?.b(IdentifyEvent(attrs), null, null)

                // データとしては analysis 側にも合わせます
                val getTracker: BaseEventTracker = SCEvents.APP_START.getResume
                // The bundle carries the same eight values, nulls included, under
                // resumeDataInfo-prefixed keys.
                val bundle = Bundle()
                bundle.putString("resumeDataInfoCurrentOccupation", currentOffice?.jobTypeCode)
                bundle.putString("resumeDataInfoCurrentIncome", currentOffice?.annualIncome)
                bundle.putString("resumeDataInfoCurrentEmployment", currentOffice?.employeesNumber)
                bundle.putString("resumeDataInfoCurrentJobDescription", currentOffice?.jobDescriptionInputStatus)
                bundle.putString("resumeDataInfoEmploymentStatus", currentOffice?.employmentFormCode)
                bundle.putString("resumeDataInfoCurrentIndustry", currentOffice?.industryCode)
                bundle.putString("resumeDataInfoEmployment", resumeDataInfo.employmentStatus)
                bundle.putString("resumeDataInfoEducation", educationText)
                try {
                    // エラーは無視します
                    getTracker.track(applicationContext, bundle)
                } catch (ignore: Exception) {
                }

                // As with member info, any non-null resume result marks today as sent.
                updateLastSentDate()
            }
        }
    }

    /**
     * A failed task sends nothing and does not update the last-sent date, so a later run the same
     * day calls the APIs again unless the other task succeeded.
     */
    override fun onTaskError(task: CallApiTask<*>) {

    }

    /**
     * Stores the start of today from getTodayStartCalendar as the last-sent date, not the current
     * time, so the day count in onHandleWork is measured from the start of that day. It does
     * nothing when applicationContext is null.
     */
    fun updateLastSentDate() {
        if (applicationContext != null) {
            val prefs: SharedPreferences = applicationContext.getSharedPreferences("sc_setting", 0)
            LongPreferenceAccessor(LastVisit, prefs, 0L)
            StringPreferenceAccessor(VisitTiming, prefs, "")
            LongPreferenceAccessor(LastVisitFromFirst, prefs, 0L)
            LongPreferenceAccessor(FirstStartDate, prefs, 0L)
            StringPreferenceAccessor(FirstVisitInterval, prefs, "")
            LongPreferenceAccessor(LastVisitFromPrevious, prefs, 0L)
            StringPreferenceAccessor(LastVisitInterval, prefs, "")
            DateStringPreferenceAccessor(InstallDate, prefs, RNNDateFormat.yyyyMMddHHmmss)

            IntPreferenceAccessor(OfflineStartUpCount, prefs, 0)
            DateLongPreferenceAccessor(SendAbTestLog, prefs, 0L)
            DateLongPreferenceAccessor(LastSentMemberInfoLogDate, prefs, 0L).setDate(AbTestUtil.SearchResultHopeRegister.getTodayStartCalendar().time)
        }
    }

    companion object {

        const val JOB_ID = 0

    }

}
