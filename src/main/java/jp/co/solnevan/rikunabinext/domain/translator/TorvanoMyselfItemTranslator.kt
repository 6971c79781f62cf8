/*
 * Copies an ExaminationList.JobEntry into a new CommonNListJobEntry field by field, so the entry
 * can be handled as the shared job-list type.
 */
package jp.co.solnevan.rikunabinext.domain.translator

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList

object TorvanoMyselfItemTranslator {

    @JvmStatic
    fun translate(jobEntry: ExaminationList.JobEntry): CommonNListJobEntry = CommonNListJobEntry().apply {
        // Title fields read through safe calls, so a null title leaves them null, while both
        // company names come from the entry itself.
        title = CommonNListJobEntry.Title().apply {
            publishRequirementCategoryCode = jobEntry.title?.publishRequirementCategoryCode
            officialCompanyName = jobEntry.officialCompanyName
            companyName = jobEntry.companyName
            settingName = jobEntry.title?.settingName
            publishEndDate = jobEntry.title?.publishEndDate
        }
        jobId = jobEntry.jobId
        applicationFormUrl = jobEntry.applicationFormUrl
        isEntered = jobEntry.isEntered
        jobUrl = jobEntry.jobUrl
        applicationWelcomeData = jobEntry.applicationWelcomeData
        // Corp and window codes are not copied directly but derived by the entry's own methods.
        corpCode = jobEntry.obtainCorpCodeFromCompany()
        windowCode = jobEntry.obtainWindowCodeFromCompany()
        // setN runs only when n is non-null, so a missing value leaves the new entry's default in
        // place.
        jobEntry.n?.let { setN(it) }
        nType = jobEntry.nType
        gist = jobEntry.gist
        hldy = jobEntry.hldy
        wrkTime = jobEntry.wrkTime
        benefits = jobEntry.benefits
        empNumCmnt = jobEntry.empNumCmnt
        estbYearMnthCmnt = jobEntry.estbYearMnthCmnt
    }
}
