/*
 * Carries four title-and-message pairs for the work-visit part of message detail, each read from
 * its own snake_case JSON key and starting as an empty TitleAndMessageDto; fromJson builds one
 * from a JSON string.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.message

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.TitleAndMessageDto

/**
 * メッセージ詳細店内見学(お仕事見学)コンテンツDto
 */
data class MessageDetailMpContentsDto(
    /**
     * 都合の良い日程について案内
     */
    @SerializedName("about_interviewable_date")
    var aboutInterviewableDate: TitleAndMessageDto = TitleAndMessageDto(),

    /**
     * 受諾提案
     */
    @SerializedName("sugumen_interview_commit")
    var sugumenCommit: TitleAndMessageDto = TitleAndMessageDto(),

    /**
     * 他のお仕事見学希望日程について案内をするメッセージ
     */
    @SerializedName("sugumen_interview_request")
    var sugumenRequest: TitleAndMessageDto = TitleAndMessageDto(),

    /**
     * 他のお仕事見学希望日を聞かないときのメッセージ
     */
    @SerializedName("sugumen_interview_not_request")
    var sugumenNotRequest: TitleAndMessageDto = TitleAndMessageDto()
) {
    companion object {
        /**
         * JvmStatic lets Java callers use MessageDetailMpContentsDto.fromJson directly; a plain
         * Gson is used, so the keys come only from the SerializedName annotations.
         */
        @JvmStatic
        fun fromJson(json: String): MessageDetailMpContentsDto = Gson().fromJson(json, MessageDetailMpContentsDto::class.java)
    }
}
