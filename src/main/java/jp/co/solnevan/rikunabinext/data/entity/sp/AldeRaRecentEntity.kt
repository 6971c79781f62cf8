/*
 * Holds four groups of IDs with a date each, which Gson reads from the JSON keys deadlineTorvano,
 * deadlineDraft, interviewCommitment and allWelcomeApply. Every group defaults to an empty
 * sub-entity, so a missing key leaves that empty default rather than null.
 */
package jp.co.solnevan.rikunabinext.data.entity.sp

import com.google.gson.annotations.SerializedName

data class AldeRaRecentEntity(
    @field:SerializedName("deadlineTorvano")
    var deadlineTorvano: AldeRaRecentRecentSubEntity = AldeRaRecentRecentSubEntity(),
    @field:SerializedName("deadlineDraft")
    var deadlineDraft: AldeRaRecentRecentSubEntity = AldeRaRecentRecentSubEntity(),
    @field:SerializedName("interviewCommitment")
    var interviewCommitment: AldeRaRecentRecentSubEntity = AldeRaRecentRecentSubEntity(),
    @field:SerializedName("allWelcomeApply")
    var allWelcomeApply: AldeRaRecentRecentSubEntity = AldeRaRecentRecentSubEntity()
)
