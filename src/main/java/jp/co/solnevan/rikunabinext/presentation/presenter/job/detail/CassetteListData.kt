/*
 * Pairs a list display type with the job entries shown in it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

data class CassetteListData(val showListType: ShowListType, val jobList: List<CommonNListJobEntry>)
