/*
 * Maps each resume block, in its confirm or register form, to the web page it opens, its page-view
 * log name and its action-log page, and these are read by declaration order as well as by name.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.resume

import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.util.log.ALUtil

/**
 * レジュメの各ブロック（確認・登録）
 * url: 開くWeb画面、pvLog: ページビューのログ名（screenId と同じ）、actionLog: Adobe のページ
 * ResumeStatusLogSender は序数で判定する（1: 職務経歴、2: 学歴・語学・資格、8: 希望条件）ため、並びを変えないこと
 */
enum class ResumeType(
        @JvmField val url: String,
        @JvmField val pvLog: String,
        @JvmField val actionLog: ALUtil.PAGE
) {
    /**
     * CONFIRM_PROFILE, CONFIRM_EXPERIENCE, CONFIRM_PR and CONFIRM_CAREER_PLAN all open the bare
     * resume URL, so the URL alone cannot tell them apart.
     */
    CONFIRM_PROFILE(WebApiConstants.URLS.RESUME_LINK_URL, "sp_profile", ALUtil.PAGE.RESUME_PROFILE),
    CONFIRM_WORK_HISTORY(WebApiConstants.URLS.RESUME_LINK_URL + "/work_histories/new", "sp_job_career", ALUtil.PAGE.RESUME_JOB_CAREER),
    CONFIRM_ELQ(WebApiConstants.URLS.RESUME_LINK_URL + "/educational_backgrounds/new", "sp_qualification", ALUtil.PAGE.RESUME_EDUCATION),
    CONFIRM_EXPERIENCE(WebApiConstants.URLS.RESUME_LINK_URL, "sp_experience", ALUtil.PAGE.RESUME_EXPERIENCE),
    CONFIRM_PR(WebApiConstants.URLS.RESUME_LINK_URL, "sp_pr", ALUtil.PAGE.RESUME_PR),
    /**
     * Each REGISTER entry opens SCOUT_RESUME_REGISTER and logs the SCOUT_RESUME_REGISTER page. It
     * shares its pvLog with the CONFIRM entry of the same block, so both PR entries give the
     * screenId sp_pr.
     */
    REGISTER_PR(WebApiConstants.URLS.SCOUT_RESUME_REGISTER, "sp_pr", ALUtil.PAGE.SCOUT_RESUME_REGISTER),
    CONFIRM_CAREER_PLAN(WebApiConstants.URLS.RESUME_LINK_URL, "sp_plan", ALUtil.PAGE.RESUME_CAREER_PLAN),
    REGISTER_CAREER_PLAN(WebApiConstants.URLS.SCOUT_RESUME_REGISTER, "sp_plan", ALUtil.PAGE.SCOUT_RESUME_REGISTER),
    CONFIRM_HOPE_CONDITION(WebApiConstants.URLS.RESUME_LINK_URL + "/desired_conditions", "sp_hope", ALUtil.PAGE.RESUME_HOPE_CONDITION),
    REGISTER_HOPE_CONDITION(WebApiConstants.URLS.SCOUT_RESUME_REGISTER, "sp_hope", ALUtil.PAGE.SCOUT_RESUME_REGISTER),
    CONFIRM_BLOCK(WebApiConstants.URLS.RESUME_LINK_URL + "/block_company", "sp_block", ALUtil.PAGE.RESUME_OPEN_BLOCK),
    REGISTER_BLOCK(WebApiConstants.URLS.SCOUT_RESUME_REGISTER, "sp_block", ALUtil.PAGE.SCOUT_RESUME_REGISTER);

    /** 画面ID（ログ用） */
    val screenId: String
        get() = pvLog
}
