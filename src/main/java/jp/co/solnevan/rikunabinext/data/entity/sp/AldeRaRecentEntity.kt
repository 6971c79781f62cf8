package jp.co.solnevan.rikunabinext.data.entity.sp

import com.google.gson.annotations.SerializedName

/**
 * All four categories default to an empty sub-entity with no IDs and date 0, so these properties
 * are never null.
 */
data class AldeRaRecentEntity(
    @field:b("deadlineTorvano")
    var deadlineTorvano: AldeRaRecentRecentSubEntity = AldeRaRecentRecentSubEntity(),
    @field:b("deadlineDraft")
    var deadlineDraft: AldeRaRecentRecentSubEntity = AldeRaRecentRecentSubEntity(),
    @field:b("interviewCommitment")
    var interviewCommitment: AldeRaRecentRecentSubEntity = AldeRaRecentRecentSubEntity(),
    @field:b("allWelcomeApply")
    var allWelcomeApply: AldeRaRecentRecentSubEntity = AldeRaRecentRecentSubEntity()
)
