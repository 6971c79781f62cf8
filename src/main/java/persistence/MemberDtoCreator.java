/*
 * Rebuilds a MemberDto from a Parcel by reading each field in a fixed sequence and passing all 28
 * values to the MemberDto constructor; newArray supplies typed arrays for the Parcelable
 * machinery.
 */
package persistence;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Reads what MemberDto.writeToParcel writes, in the same order: a nullable int is a presence
 * marker followed by the value, and each Boolean is an int (1 is true).
 */
public final class MemberDtoCreator implements Parcelable.Creator<MemberDto> {
    @Override
    public MemberDto createFromParcel(Parcel in) {
        // The order is the contract: reading any field out of sequence shifts every later read
        // onto the wrong bytes, so any change here needs the matching change in the writer.
        String memberId = in.readString();
        String token = in.readString();
        // Two ints: a marker of 0 means null and the value int is not read; any other marker, for
        // example 1 followed by 3600, yields 3600.
        Integer tokenExpiresIn = in.readInt() == 0 ? null : in.readInt();
        // Dates travel as Serializable, so a date written as null reads back as null.
        Date tokenExpiredDate = (Date) in.readSerializable();
        Date tokenIssueDate = (Date) in.readSerializable();
        String lastName = in.readString();
        String firstName = in.readString();
        // age is a plain int with no presence marker, unlike the nullable counts.
        int age = in.readInt();
        String gender = in.readString();
        // Any int other than 1, including 0 or 2, reads as false.
        boolean isAutoLogin = in.readInt() == 1;
        Integer recentOfferUnreadCount = in.readInt() == 0 ? null : in.readInt();
        Integer recentMessageUnreadCount = in.readInt() == 0 ? null : in.readInt();
        boolean permitNewArrivalJobsAlert = in.readInt() == 1;
        boolean permitVisitPromotionAlert = in.readInt() == 1;
        boolean permitLimitJobsAlert = in.readInt() == 1;
        boolean permitNewPubmtAlert = in.readInt() == 1;
        boolean permitApplyWelcome = in.readInt() == 1;
        boolean permitApplyWelcomeMessage = in.readInt() == 1;
        boolean permitApplyWelcomeInterview = in.readInt() == 1;
        boolean permitExaminationExpireAlert = in.readInt() == 1;
        boolean permitNewAlert = in.readInt() == 1;
        boolean permitExpireAlert = in.readInt() == 1;
        boolean permitDetailedAlert = in.readInt() == 1;
        boolean permitDecisionAlert = in.readInt() == 1;
        boolean permitPrevDayAlert = in.readInt() == 1;
        boolean permitInterviewDayAlert = in.readInt() == 1;
        boolean isUsePdt = in.readInt() == 1;
        boolean permitRecommendedListAlert = in.readInt() == 1;
        return new MemberDto(memberId, token, tokenExpiresIn, tokenExpiredDate, tokenIssueDate,
                lastName, firstName, age, gender, isAutoLogin, recentOfferUnreadCount,
                recentMessageUnreadCount, permitNewArrivalJobsAlert, permitVisitPromotionAlert,
                permitLimitJobsAlert, permitNewPubmtAlert, permitApplyWelcome,
                permitApplyWelcomeMessage, permitApplyWelcomeInterview, permitExaminationExpireAlert,
                permitNewAlert, permitExpireAlert, permitDetailedAlert, permitDecisionAlert,
                permitPrevDayAlert, permitInterviewDayAlert, isUsePdt, permitRecommendedListAlert);
    }

    @Override
    public MemberDto[] newArray(int size) {
        // Only allocates; every slot starts null.
        return new MemberDto[size];
    }
}
