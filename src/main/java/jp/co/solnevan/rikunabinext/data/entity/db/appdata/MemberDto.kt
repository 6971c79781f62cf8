/*
 * Holds a member's login session (member ID, token, issue and expiry times), a few profile fields
 * and fifteen notification permission flags, and converts them among a database row, a Parcel and
 * server settings. toContentValues builds the row, encrypting ID and token, and
 * initializeWithCursor reads a row back by fixed column position, decrypting them. writeToParcel
 * serializes every field in a fixed order, which the reader behind CREATOR must consume in the
 * same order. The setPermit overloads overwrite the flags from one boolean, a
 * NotificationConfigResponse, or another MemberDto, and isTokenExpired checks the session against
 * the clock.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import app.sentmail.ContentValueConvertible
import persistence.MemberDtoCreator
import jp.co.solnevan.rikunabinext.util.CipherUtil
import java.util.Date
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse

/**
 * 会員情報
 */
class MemberDto(
        @JvmField var memberId: String? = null,
        @JvmField var token: String? = null,
        @JvmField var tokenExpiresIn: Int? = null,
        var tokenExpiredDate: Date? = null,
        @JvmField var tokenIssueDate: Date? = null,
        var lastName: String? = null,
        var firstName: String? = null,
        @JvmField var age: Int = 0,
        @JvmField var gender: String? = null,
        @JvmField var isAutoLogin: Boolean = false,
        @JvmField var recentOfferUnreadCount: Int? = null,
        @JvmField var recentMessageUnreadCount: Int? = null,
        @JvmField var permitNewArrivalJobsAlert: Boolean = false,
        @JvmField var permitVisitPromotionAlert: Boolean = false,
        @JvmField var permitLimitJobsAlert: Boolean = false,
        @JvmField var permitNewPubmtAlert: Boolean = false,
        @JvmField var permitApplyWelcome: Boolean = false,
        @JvmField var permitApplyWelcomeMessage: Boolean = false,
        @JvmField var permitApplyWelcomeInterview: Boolean = false,
        @JvmField var permitExaminationExpireAlert: Boolean = false,
        @JvmField var permitNewAlert: Boolean = false,
        @JvmField var permitExpireAlert: Boolean = false,
        @JvmField var permitDetailedAlert: Boolean = false,
        @JvmField var permitDecisionAlert: Boolean = false,
        @JvmField var permitPrevDayAlert: Boolean = false,
        @JvmField var permitInterviewDayAlert: Boolean = false,
        @JvmField var isUsePdt: Boolean = false,
        @JvmField var permitRecommendedListAlert: Boolean = false
) : ContentValueConvertible, Parcelable {

    // 通知設定メソッド群
    fun setPermit(
            permitNewAlert: Boolean
    ) {
        // Sets all fifteen permit flags to the single argument, so one switch turns every
        // notification on or off; isUsePdt, auto login and session fields are left alone.
        this.permitNewAlert = permitNewAlert
        this.permitExpireAlert = permitNewAlert
        this.permitDetailedAlert = permitNewAlert
        this.permitNewArrivalJobsAlert = permitNewAlert
        this.permitExaminationExpireAlert = permitNewAlert
        this.permitRecommendedListAlert = permitNewAlert
        this.permitNewPubmtAlert = permitNewAlert
        this.permitApplyWelcome = permitNewAlert
        this.permitApplyWelcomeMessage = permitNewAlert
        this.permitApplyWelcomeInterview = permitNewAlert
        this.permitLimitJobsAlert = permitNewAlert
        this.permitVisitPromotionAlert = permitNewAlert
        this.permitDecisionAlert = permitNewAlert
        this.permitPrevDayAlert = permitNewAlert
        this.permitInterviewDayAlert = permitNewAlert
    }

    // Copies thirteen flags from the server response; permitExaminationExpireAlert and
    // permitRecommendedListAlert are not read from it and keep their current values.
    fun setPermit(
            config: NotificationConfigResponse
    ) {
        this.permitNewAlert = config.notifyArrived
        this.permitExpireAlert = config.notifyReplyExpire
        this.permitDetailedAlert = config.notifyDetailed
        this.permitNewArrivalJobsAlert = config.notifyNewArrivalJobs
        this.permitNewPubmtAlert = config.notifyNewPubmt
        this.permitApplyWelcome = config.notifyApplicationWelcome
        this.permitApplyWelcomeMessage = config.notifyApplicationWelcomeMessage
        this.permitApplyWelcomeInterview = config.notifyApplicationWelcomeInterview
        this.permitLimitJobsAlert = config.notifyPublishmentEnd
        this.permitVisitPromotionAlert = config.notifyVisitPromotion
        this.permitDecisionAlert = config.notifyDecision
        this.permitPrevDayAlert = config.notifyPrevDay
        this.permitInterviewDayAlert = config.notifyInterviewDay
    }

    // Same mapping as the response-only overload, but also sets the two flags the response does
    // not carry from explicit arguments, so all fifteen are written.
    fun setPermit(
            config: NotificationConfigResponse,
            permitExaminationExpireAlert: Boolean,
            permitRecommendedListAlert: Boolean
    ) {
        this.permitNewAlert = config.notifyArrived
        this.permitExpireAlert = config.notifyReplyExpire
        this.permitDetailedAlert = config.notifyDetailed
        this.permitNewArrivalJobsAlert = config.notifyNewArrivalJobs
        this.permitExaminationExpireAlert = permitExaminationExpireAlert
        this.permitRecommendedListAlert = permitRecommendedListAlert
        this.permitNewPubmtAlert = config.notifyNewPubmt
        this.permitApplyWelcome = config.notifyApplicationWelcome
        this.permitApplyWelcomeMessage = config.notifyApplicationWelcomeMessage
        this.permitApplyWelcomeInterview = config.notifyApplicationWelcomeInterview
        this.permitLimitJobsAlert = config.notifyPublishmentEnd
        this.permitVisitPromotionAlert = config.notifyVisitPromotion
        this.permitDecisionAlert = config.notifyDecision
        this.permitPrevDayAlert = config.notifyPrevDay
        this.permitInterviewDayAlert = config.notifyInterviewDay
    }

    // Copies all fifteen permit flags from another instance without touching its session or
    // profile fields.
    fun setPermit(
            dto: MemberDto
    ) {
        this.permitNewAlert = dto.permitNewAlert
        this.permitExpireAlert = dto.permitExpireAlert
        this.permitDetailedAlert = dto.permitDetailedAlert
        this.permitNewArrivalJobsAlert = dto.permitNewArrivalJobsAlert
        this.permitExaminationExpireAlert = dto.permitExaminationExpireAlert
        this.permitRecommendedListAlert = dto.permitRecommendedListAlert
        this.permitNewPubmtAlert = dto.permitNewPubmtAlert
        this.permitApplyWelcome = dto.permitApplyWelcome
        this.permitApplyWelcomeMessage = dto.permitApplyWelcomeMessage
        this.permitApplyWelcomeInterview = dto.permitApplyWelcomeInterview
        this.permitLimitJobsAlert = dto.permitLimitJobsAlert
        this.permitVisitPromotionAlert = dto.permitVisitPromotionAlert
        this.permitDecisionAlert = dto.permitDecisionAlert
        this.permitPrevDayAlert = dto.permitPrevDayAlert
        this.permitInterviewDayAlert = dto.permitInterviewDayAlert
    }

    // トークン有効期限算出
    private fun calculateExpiredDate(): Date? {
        // Stays null unless both issue date and lifetime are present. Multiplying by 1000L widens
        // to Long, so a lifetime of 3,000,000 seconds gives 3,000,000,000 ms without Int overflow;
        // issued at 1,000,000 ms with 3600 s yields 4,600,000 ms.
        var expiredDate: Date? = null

        tokenIssueDate?.let { issued ->
            tokenExpiresIn?.let { expires ->
                expiredDate = Date(issued.time + (expires * 1000L))
            }
        }

        return expiredDate
    }

    // Column names here are the keys the row is written under; lastName and firstName are not put
    // into the values, so they survive only through the Parcel, not the database.
    override fun toContentValues(ctx: Context): ContentValues {

        val cv = ContentValues()

        // auto login
        cv.put("member_id", CipherUtil.encryptString(ctx, memberId))
        // Member ID and token are stored only in encrypted form; initializeWithCursor decrypts
        // them with CipherUtil.decryptString.
        cv.put("token", CipherUtil.encryptString(ctx, token))
        // The stored expiry is recomputed from tokenIssueDate and tokenExpiresIn rather than taken
        // from the tokenExpiredDate field; if either input is null, a null is stored.
        cv.put("token_expired_date", calculateExpiredDate()?.time)
        cv.put("token_issue_date", tokenIssueDate?.time)
        // Booleans are stored as 1 or 0 through getFlagValue, matching the "1 ==" tests in
        // initializeWithCursor.
        cv.put("auto_login", getFlagValue(isAutoLogin))
        // The offer unread count goes to last_unread_count, while the message count goes to
        // last_unread_message_count further down.
        cv.put("last_unread_count", recentOfferUnreadCount)

        // for notification management
        cv.put("permit_new_alert", getFlagValue(permitNewAlert))
        cv.put("permit_expire_alert", getFlagValue(permitExpireAlert))
        cv.put("permit_detailed_alert", getFlagValue(permitDetailedAlert))
        cv.put("permit_new_arrival_jobs_alert", getFlagValue(permitNewArrivalJobsAlert))
        cv.put("permit_examination_expire_alert", getFlagValue(permitExaminationExpireAlert))
        cv.put("permit_recommended_list_alert", getFlagValue(permitRecommendedListAlert))
        cv.put("permit_new_pubmt", getFlagValue(permitNewPubmtAlert))
        cv.put("permit_apply_welcome", getFlagValue(permitApplyWelcome))
        cv.put("permit_apply_welcome_message", getFlagValue(permitApplyWelcomeMessage))
        cv.put("permit_apply_welcome_interview", getFlagValue(permitApplyWelcomeInterview))
        cv.put("permit_limit_jobs_alert", getFlagValue(permitLimitJobsAlert))
        cv.put("permit_visit_promotion_alert", getFlagValue(permitVisitPromotionAlert))

        cv.put("age", age)
        cv.put("gender", gender)
        cv.put("last_unread_message_count", recentMessageUnreadCount)
        cv.put("permit_decision", getFlagValue(permitDecisionAlert))
        cv.put("permit_prev_day", getFlagValue(permitPrevDayAlert))
        cv.put("permit_interview_day", getFlagValue(permitInterviewDayAlert))

        cv.put("pdt_use_f", getFlagValue(isUsePdt))

        return cv
    }

    // A null token always counts as expired. With a token, it compares the current time against
    // the tokenExpiredDate field, not calculateExpiredDate, and a missing expiry date counts as
    // not expired. Expiry is inclusive: equal to now means expired.
    fun isTokenExpired(): Boolean {
        val isExpired: Boolean

        isExpired = if (null == token) {
            true
        } else {
            tokenExpiredDate?.let {
                val now = Date()
                now >= it
            } ?: run {
                false
            }
        }

        return isExpired
    }

    // Integer form of a flag for ContentValues, since the row holds numbers rather than booleans.
    private fun getFlagValue(flag: Boolean) = if (flag) 1 else 0

    // No file descriptors are written into the Parcel, so the contents mask is 0.
    override fun describeContents(): Int {
        return 0
    }

    // Field order here is the wire format: the Parcel carries no names, so reordering, adding or
    // removing a write needs the same change in the reader behind CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(memberId)
        out.writeString(token)

        // Nullable Ints are written as a presence marker (0 absent, 1 present) followed by the
        // value only when present, so the reader must read the marker first.
        if (null == tokenExpiresIn) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tokenExpiresIn!!)
        }

        // Dates go through writeSerializable, which also accepts null, so no presence marker is
        // needed for them.
        out.writeSerializable(tokenExpiredDate)
        out.writeSerializable(tokenIssueDate)
        out.writeString(lastName)
        out.writeString(firstName)
        out.writeInt(age)
        out.writeString(gender)
        out.writeInt(if (isAutoLogin) 1 else 0)

        if (null == recentOfferUnreadCount) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(recentOfferUnreadCount!!)
        }

        if (null == recentMessageUnreadCount) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(recentMessageUnreadCount!!)
        }

        // The permit flags follow in constructor parameter order, each as 1 or 0, ending with
        // isUsePdt and permitRecommendedListAlert.
        out.writeInt(if (permitNewArrivalJobsAlert) 1 else 0)
        out.writeInt(if (permitVisitPromotionAlert) 1 else 0)
        out.writeInt(if (permitLimitJobsAlert) 1 else 0)
        out.writeInt(if (permitNewPubmtAlert) 1 else 0)
        out.writeInt(if (permitApplyWelcome) 1 else 0)
        out.writeInt(if (permitApplyWelcomeMessage) 1 else 0)
        out.writeInt(if (permitApplyWelcomeInterview) 1 else 0)
        out.writeInt(if (permitExaminationExpireAlert) 1 else 0)
        out.writeInt(if (permitNewAlert) 1 else 0)
        out.writeInt(if (permitExpireAlert) 1 else 0)
        out.writeInt(if (permitDetailedAlert) 1 else 0)
        out.writeInt(if (permitDecisionAlert) 1 else 0)
        out.writeInt(if (permitPrevDayAlert) 1 else 0)
        out.writeInt(if (permitInterviewDayAlert) 1 else 0)
        out.writeInt(if (isUsePdt) 1 else 0)
        out.writeInt(if (permitRecommendedListAlert) 1 else 0)
    }

    // Fills this instance from the current cursor row by position (0 through 24), so the query's
    // column order must match these indexes exactly. Fields not assigned on a zero or null column
    // keep whatever value they already had, and the same instance is returned for chaining.
    fun initializeWithCursor(context: Context?, cursor: Cursor): MemberDto {

        val cur = cursor

        // Columns 0 and 1 hold the encrypted values written by toContentValues.
        memberId = CipherUtil.decryptString(context, cur.getString(0))
        token = CipherUtil.decryptString(context, cur.getString(1))

        // nullチェック
        val tokenExpiredLong = cur.getLong(2)
        // getLong yields 0 for a SQL null, so 0 is read as "no date" and the field is left unset.
        if (0L != tokenExpiredLong) {
            tokenExpiredDate = Date(tokenExpiredLong)
        }

        // nullチェック
        val tokenIssuedLong = cur.getLong(3)
        if (0L != tokenIssuedLong) {
            tokenIssueDate = Date(tokenIssuedLong)
        }

        // Rebuilds the lifetime in seconds from the two timestamps, reversing
        // calculateExpiredDate; 4,600,000 ms minus 1,000,000 ms gives 3600. Integer division drops
        // any leftover milliseconds.
        if (null != tokenExpiredDate && null != tokenIssueDate) {
            tokenExpiresIn = ((tokenExpiredDate!!.time - tokenIssueDate!!.time) / 1000).toInt()
        }

        // nullチェック
        val offerUnreadCount = cur.getInt(4)
        // A stored count of 0 cannot be told apart from null here, so a real zero leaves
        // recentOfferUnreadCount at its previous value.
        if (0 != offerUnreadCount) {
            recentOfferUnreadCount = offerUnreadCount
        }

        // Only exactly 1 counts as true; 0, null or any other number reads as false.
        isAutoLogin = 1 == cur.getInt(5)

        // notification management
        permitNewAlert = 1 == cur.getInt(6)
        permitExpireAlert = 1 == cur.getInt(7)
        permitDetailedAlert = 1 == cur.getInt(8)
        permitNewArrivalJobsAlert = 1 == cur.getInt(9)
        permitExaminationExpireAlert = 1 == cur.getInt(10)
        permitRecommendedListAlert = 1 == cur.getInt(11)
        permitNewPubmtAlert = 1 == cur.getInt(12)
        permitApplyWelcome = 1 == cur.getInt(13)
        permitApplyWelcomeMessage = 1 == cur.getInt(14)
        permitApplyWelcomeInterview = 1 == cur.getInt(15)
        permitLimitJobsAlert = 1 == cur.getInt(16)
        permitVisitPromotionAlert = 1 == cur.getInt(17)

        // Age is read as text and parsed; a null column leaves age unchanged, and a non-numeric
        // string makes toInt throw NumberFormatException.
        cur.getString(18)?.let {
            age = it.toInt()
        }
        gender = cur.getString(19)

        // nullチェック
        val messageUnreadCount = cur.getInt(20)
        // Same zero-means-absent rule as the offer count: 0 leaves recentMessageUnreadCount
        // unchanged.
        if (0 != messageUnreadCount) {
            recentMessageUnreadCount = messageUnreadCount
        }

        permitDecisionAlert = 1 == cur.getInt(21)
        permitPrevDayAlert = 1 == cur.getInt(22)
        permitInterviewDayAlert = 1 == cur.getInt(23)

        isUsePdt = 1 == cur.getInt(24)

        return this
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Parcelable machinery
         * looks for it when unmarshalling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MemberDto> = MemberDtoCreator()
    }
}
