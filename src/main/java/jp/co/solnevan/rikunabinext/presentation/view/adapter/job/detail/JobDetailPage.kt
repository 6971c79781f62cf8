/*
 * Pairs an optional page title with an optional content view.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.view.View

data class JobDetailPage(
    val title: String?,
    val contents: View?
)
