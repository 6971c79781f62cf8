/*
 * Wraps one company from the examination list so it can be handed out through the shared getItem
 * interface.
 */
package jp.co.solnevan.rikunabinext.data.entity.ui.torvano

import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList

data class MyselfCompanyEntity(
    val company: ExaminationList.Company
) : IMyselfEntity<ExaminationList.Company> {
    override fun getItem(): ExaminationList.Company = company
}
