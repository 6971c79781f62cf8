/*
 * Fetches the member's profile and resume data and forwards selected fields to Repro, Karte and
 * Firebase. The fetch happens only for a logged-in user and only when the last recorded send is at
 * least a day old. onStartJob queues a member-info task and a resume task on a ChainCallApiManager
 * and keeps the job open. The service receives each task through the TaskListener callbacks and
 * finishes the job once the manager reports it is done. The date of each successful send is
 * written to the lastSentMemberInfoLogDate preference, and the next start checks that same
 * preference.
 */
package jp.co.solnevan.rikunabinext.service.log;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.AccountHelper;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.lifecycle.MemberInfoTask;
import app.lifecycle.ResumeDataInfoResult;
import app.lifecycle.TaskBase;
import app.lifecycle.TaskListener;
import app.member.MemberInfo;
import app.prefs.DatePreference;
import app.settings.AppPreferences;
import app.settings.TrackingEvent;
import app.tracking2.KarteUtil;
import app.tracking2.TrackingEvents;

import com.bumptech.glide.manager.a_2;
import com.bumptech.glide.manager.ChainCallApiManager;

import io.repro.android.Repro;
import io.repro.android.user.UserProfileGender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteUserTagEntity;

/** 会員情報・履歴書情報のログを送信する JobService */
public final class SendMemberInfoLogJobService extends JobService implements TaskListener {
    public static final a_2 jobId = new a_2(14, 0);
    /**
     * Holds the manager that runs both tasks; the callbacks poll isFinished on it to decide when
     * to end the job.
     */
    public ChainCallApiManager dataLoader;
    /**
     * These are the parameters needed by jobFinished; they are set to null after the job is
     * finished.
     */
    public JobParameters jobParams;

    @Override
    public final boolean onStartJob(JobParameters params) {
        // Without params, jobFinished could never be called for this run, so the job ends at once.
        if (params == null) {
            return false;
        }
        jobParams = params;

        // 未ログインの場合は処理を終了
        Context loginContext = getApplicationContext();
        if (!LoaderUtils.isLoggedIn(loginContext)) {
            return false;
        }

        // 前回の送信から1日未満ならスキップ
        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        AppPreferences appPreferences = new AppPreferences(context);
        DatePreference sessionStart = appPreferences.lastSentMemberInfoLogDate;
        // A preference still at its default means no send has been recorded, so the daily check is
        // skipped and the fetch runs.
        if (!sessionStart.isDefaultValue()) {
            long lastTime = ((SharedPreferences) sessionStart.prefs)
                    .getLong(((TrackingEvent) sessionStart.key).key, sessionStart.defaultValue);
            long days = LoaderUtils.daysSince(new Date(lastTime));
            // For example, with a stored value of today's midnight, daysSince gives 0 on the same
            // day and the run is skipped.
            if (days < 1) {
                return false;
            }
        }

        // 各タスクの定義
        AccountHelper dataLoaderHelper = new AccountHelper(18, 0);

        Context memberTaskContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(memberTaskContext, "getApplicationContext(...)");
        // The tasks are added in this order, member info first and resume second, to the list held
        // in the helper's delegate.
        MemberInfoTask memberInfoTask = new MemberInfoTask(memberTaskContext);
        ((ArrayList) dataLoaderHelper.delegate).add(memberInfoTask);

        Context resumeTaskContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(resumeTaskContext, "getApplicationContext(...)");
        ResumeDataInfoResult resumeDataInfoResult = new ResumeDataInfoResult(resumeTaskContext);
        ((ArrayList) dataLoaderHelper.delegate).add(resumeDataInfoResult);

        // The service is both the helper's holder and the manager's listener, so the step
        // callbacks below receive each task's result.
        dataLoaderHelper.holder = this;
        TaskListener listener = this;
        Object loaders = dataLoaderHelper.delegate;
        ChainCallApiManager dataLoader = new ChainCallApiManager(listener, (ArrayList) loaders, 0);
        dataLoader.start();
        this.dataLoader = dataLoader;

        // Returning true keeps the job alive until jobFinished is called from one of the
        // callbacks.
        return true;
    }

    /**
     * Dispatches on the task's type and reads that task's result. It then pushes the fields to the
     * three services and records the send time. Afterwards it ends the job if the manager has
     * finished.
     */
    @Override
    public final void onStepStart(TaskBase task) {
        Intrinsics.checkNotNullParameter(task, "task");

        Context startContext = getApplicationContext();

        if (startContext == null) {
            return;
        }

        if (task instanceof MemberInfoTask) {
            MemberInfo memberInfo = (MemberInfo) ((MemberInfoTask) task).result;
            // A missing result sends nothing and records no time, but the job can still be ended
            // here.
            if (memberInfo == null) {
                finishJobIfLoaderDone();
                return;
            }
            // Repro
            // 年齢
            Repro.setIntUserProfile("Age", Integer.valueOf(memberInfo.age));

            // 性別
            String sex = memberInfo.sex;
            UserProfileGender reproSex;
            // Any value other than "M", including null, maps to FEMALE.
            reproSex = ("M".equals(sex)) ? UserProfileGender.MALE : UserProfileGender.FEMALE;
            Repro.setUserGender(reproSex);

            // 今住んでいる都道府県
            String prefecturesCode = memberInfo.prefecturesCode;
            // An empty or null prefecture code is not set on Repro, but it is still passed to
            // Karte and Firebase below.
            if (!TextUtils.isEmpty(prefecturesCode)) {
                Repro.setStringUserProfile("CurrentAddress", prefecturesCode);
            }

            // Karte
            // ユーザー属性を登録
            KarteUserTagEntity memberInfoEntity = KarteUserTagEntity.Companion.createMemberInfo(
                    memberInfo.age, memberInfo.sex, memberInfo.prefecturesCode
            );

            KarteUtil.sendIdentify(memberInfoEntity);

            // Firebase
            Bundle memberInfoParams = new Bundle();
            memberInfoParams.putInt("member_info_age", memberInfo.age);
            memberInfoParams.putString("member_info_gender", memberInfo.sex);
            memberInfoParams.putString("member_info_prefectures_code", memberInfo.prefecturesCode);
            // The Bundle carries age, sex and prefecture code as they are, so null strings are
            // stored as null values.
            TrackingEvents.sendEventWithBundle(startContext, TrackingEvents.getMemberItem, memberInfoParams);
            // The time is recorded after each successful step, so either result alone is enough to
            // start the next one-day wait.
            recordSendTime();

        } else {
            if (task instanceof ResumeDataInfoResult) {
                ResumeDataInfo resumeData = (ResumeDataInfo) ((ResumeDataInfoResult) task).result;
                // As with the member branch, a null resume sends nothing and only checks whether
                // the job can end.
                if (resumeData == null) {
                    finishJobIfLoaderDone();
                    return;
                }
                // Repro
                // 職務経歴
                ResumeDataInfo.JobCareer jobCareer = resumeData.getJobCareer();
                // Every office field below falls back to null when either the job career or its
                // current office is absent.
                ResumeDataInfo.JobCareer.CurrentOffice office = jobCareer != null ? jobCareer.getCurrentOffice() : null;

                // 学歴
                ResumeDataInfo.Education education = resumeData.getEducation();
                // This builds one string with a marker before each present school. For example,
                // last degree "A", masters "B" and university "C" give "●A◎B◯C", and a missing
                // masters gives "●A◯C".
                StringBuilder educationHistory = new StringBuilder();
                // 最終学歴
                if (education != null) {
                    ResumeDataInfo.Education.LastDegree lastDegree = education.getLastDegree();
                    if (lastDegree != null) {
                        String lastDegreeName = lastDegree.getName();
                        if (!TextUtils.isEmpty(lastDegreeName)) {
                            educationHistory.append("●").append(lastDegreeName);
                        }
                    }
                }
                // 大学院
                if (education != null) {
                    ResumeDataInfo.Education.CompletedMasters masters = education.getCompletedMasters();
                    if (masters != null) {
                        String mastersSchoolName = masters.getSchoolName();
                        if (!TextUtils.isEmpty(mastersSchoolName)) {
                            educationHistory.append("◎").append(mastersSchoolName);
                        }
                    }
                }
                // 大学
                if (education != null) {
                    ResumeDataInfo.Education.GraduatedUniversity university = education.getGraduatedUniversity();
                    if (university != null) {
                        String universitySchoolName = university.getSchoolName();
                        if (!TextUtils.isEmpty(universitySchoolName)) {
                            educationHistory.append("◯").append(universitySchoolName);
                        }
                    }
                }

                // When none of the three parts was added, the value becomes null instead of an
                // empty string.
                String educationStr = educationHistory.length() == 0 ? null : educationHistory.toString();

                // 職種コード
                String jobTypeCode = office != null ? office.getJobTypeCode() : null;
                // Each Repro profile key is set only when its value is non-empty, so an existing
                // profile value is left untouched when a field is missing.
                if (!TextUtils.isEmpty(jobTypeCode)) {
                    Repro.setStringUserProfile("CurrentOccupation", jobTypeCode);
                }
                // 年収
                String annualIncome = office != null ? office.getAnnualIncome() : null;
                if (!TextUtils.isEmpty(annualIncome)) {
                    Repro.setStringUserProfile("CurrentIncome", annualIncome);
                }
                // 従業員数
                String employeesNumber = office != null ? office.getEmployeesNumber() : null;
                if (!TextUtils.isEmpty(employeesNumber)) {
                    Repro.setStringUserProfile("CurrentEmployment", employeesNumber);
                }
                // ジョブディスクリプション
                String jobDescriptionInputStatus = office != null ? office.getJobDescriptionInputStatus() : null;
                if (!TextUtils.isEmpty(jobDescriptionInputStatus)) {
                    Repro.setStringUserProfile("CurrentJobDescription", jobDescriptionInputStatus);
                }
                // 雇用形態
                String employmentFormCode = office != null ? office.getEmploymentFormCode() : null;
                if (!TextUtils.isEmpty(employmentFormCode)) {
                    Repro.setStringUserProfile("EmploymentStatus", employmentFormCode);
                }
                // 業種
                String industryCode = office != null ? office.getIndustryCode() : null;
                if (!TextUtils.isEmpty(industryCode)) {
                    Repro.setStringUserProfile("CurrentIndustry", industryCode);
                }
                // 就業状態
                String employmentStatus = resumeData.getEmploymentStatus();
                if (!TextUtils.isEmpty(employmentStatus)) {
                    Repro.setStringUserProfile("Employment", employmentStatus);
                }
                // 学歴
                if (!TextUtils.isEmpty(educationStr)) {
                    Repro.setStringUserProfile("Education", educationStr);
                }

                // Karte
                // ユーザー属性を登録
                ResumeDataInfo.JobCareer currentJobCareer = resumeData.getJobCareer();
                // This recomputes the same office as above for the Karte entity, with the same
                // null fallback.
                ResumeDataInfo.JobCareer.CurrentOffice currentJobCareerOffice = currentJobCareer != null ? currentJobCareer.getCurrentOffice() : null;
                KarteUserTagEntity resumeInfoEntity = KarteUserTagEntity.Companion.createResumeDataInfo(
                        currentJobCareerOffice != null ? currentJobCareerOffice.getJobTypeCode() : null,
                        currentJobCareerOffice != null ? currentJobCareerOffice.getAnnualIncome() : null,
                        currentJobCareerOffice != null ? currentJobCareerOffice.getEmployeesNumber() : null,
                        currentJobCareerOffice != null ? currentJobCareerOffice.getJobDescriptionInputStatus() : null,
                        currentJobCareerOffice != null ? currentJobCareerOffice.getEmploymentFormCode() : null,
                        currentJobCareerOffice != null ? currentJobCareerOffice.getIndustryCode() : null,
                        resumeData.getEmploymentStatus(),
                        educationStr
                );

                KarteUtil.sendIdentify(resumeInfoEntity);

                // Firebase
                Bundle resumeItemParams = new Bundle();
                // Firebase keys are always put, even when the value is null, unlike the Repro
                // calls above.
                resumeItemParams.putString(
                        "resumeDataInfoCurrentOccupation",
                        office != null ? office.getJobTypeCode() : null
                );
                resumeItemParams.putString(
                        "resumeDataInfoCurrentIncome",
                        office != null ? office.getAnnualIncome() : null
                );
                resumeItemParams.putString(
                        "resumeDataInfoCurrentEmployment",
                        office != null ? office.getEmployeesNumber() : null
                );
                resumeItemParams.putString(
                        "resumeDataInfoCurrentJobDescription",
                        office != null ? office.getJobDescriptionInputStatus() : null
                );
                // This key receives the employment form code, matching the Repro
                // "EmploymentStatus" key, while the resume's employment status goes to
                // "resumeDataInfoEmployment".
                resumeItemParams.putString(
                        "resumeDataInfoEmploymentStatus",
                        office != null ? office.getEmploymentFormCode() : null
                );
                resumeItemParams.putString(
                        "resumeDataInfoCurrentIndustry",
                        office != null ? office.getIndustryCode() : null
                );
                resumeItemParams.putString(
                        "resumeDataInfoEmployment",
                        resumeData.getEmploymentStatus()
                );
                resumeItemParams.putString(
                        "resumeDataInfoEducation",
                        educationStr
                );
                TrackingEvents.sendEventWithBundle(startContext, TrackingEvents.getResumeItem, resumeItemParams);
                recordSendTime();
            }
        }

        // ローダーの処理が完了していればジョブを終了する
        Object loader = this.dataLoader;
        // This is reached after a handled task and after a task of any other type. jobFinished is
        // called only once the manager reports isFinished.
        if ((loader != null ? ((ChainCallApiManager) loader).isFinished() ? loader : null : null) != null) {
            jobFinished(jobParams, false);
            jobParams = null;
        }
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public final void onStepComplete(TaskBase task) {
    }

    /**
     * A failed step sends nothing and records no time. It only ends the job if the manager has
     * finished.
     */
    @Override
    public final void onStepFail(TaskBase task) {
        Intrinsics.checkNotNullParameter(task, "task");

        // ローダーの処理が完了していればジョブを終了する
        Object loader = this.dataLoader;
        if ((loader != null ? ((ChainCallApiManager) loader).isFinished() ? loader : null : null) != null) {
            jobFinished(jobParams, false);
            jobParams = null;
        }
    }

    // ローダーの処理が完了していればジョブを終了する
    private void finishJobIfLoaderDone() {
        // A null manager, for example before onStartJob stored it, leaves the job open.
        ChainCallApiManager loader = this.dataLoader;
        if (loader != null && loader.isFinished()) {
            jobFinished(jobParams, false);
            jobParams = null;
        }
    }

    // 送信日時を記録
    public final void recordSendTime() {
        // Without an application context no preference can be written, so the time is not
        // recorded.
        if (this.getApplicationContext() == null) {
            return;
        }

        Context context = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        AppPreferences appPreferences = new AppPreferences(context);

        // The start of today is stored instead of the current time, so the one-day check in
        // onStartJob counts from that midnight.
        Calendar todayStart = LoaderUtils.getTodayStart();
        Date startDate = todayStart.getTime();
        Intrinsics.checkNotNullExpressionValue(startDate, "getTime(...)");
        appPreferences.lastSentMemberInfoLogDate.setValue(startDate);
    }
}
