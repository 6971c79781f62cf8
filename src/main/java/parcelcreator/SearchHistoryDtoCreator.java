/*
 * Rebuilds a SearchHistoryDto from a Parcel by reading each field into a local in a fixed
 * sequence, then passing them all to the constructor. Every read consumes the next value, so a
 * read that is missing, added or moved against the writer shifts every later field into the wrong
 * place. newArray gives the typed array that Parcelable arrays need.
 */
package parcelcreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;

/**
 * Reads what SearchHistoryDto.writeToParcel writes, in the same order: a nullable int or Boolean
 * is a presence marker followed by the value.
 */
public final class SearchHistoryDtoCreator implements Parcelable.Creator<SearchHistoryDto> {
    @Override
    public SearchHistoryDto createFromParcel(Parcel in) {
        int id = in.readInt();
        // The date comes back as whatever Serializable was written, cast to Date.
        Date searchDate = (Date) in.readSerializable();
        String largeAreaCode = in.readString();
        String largeAreaName = in.readString();
        String middleAreaCode = in.readString();
        String middleAreaName = in.readString();
        String smallAreaCode = in.readString();
        String smallAreaName = in.readString();
        // The marker int is read first: 0 gives null and reads nothing more, and any other marker
        // is followed by the value, so the ints 1, 3 yield 3.
        Integer headOfficeFlag = in.readInt() == 0 ? null : in.readInt();
        String largeJobTypeCode = in.readString();
        String largeJobTypeName = in.readString();
        String middleJobTypeCode = in.readString();
        String middleJobTypeName = in.readString();
        String smallJobTypeCode = in.readString();
        String smallJobTypeName = in.readString();
        String largeBizTypeCode = in.readString();
        String largeBizTypeName = in.readString();
        String middleBizTypeCode = in.readString();
        String middleBizTypeName = in.readString();
        String largeSkillCode = in.readString();
        String largeSkillName = in.readString();
        String middleSkillCode = in.readString();
        String middleSkillName = in.readString();
        String smallSkillCode = in.readString();
        String smallSkillName = in.readString();
        // Same marker, then the value as an int where 0 is false and any other number is true: 1,
        // 0 yields false, and 0 alone yields null.
        Boolean noExpFlag = in.readInt() == 0 ? null : in.readInt() != 0;
        String establishmentCode = in.readString();
        String establishmentName = in.readString();
        String employmentCode = in.readString();
        String employmentName = in.readString();
        String kodawariCode = in.readString();
        String kodawariName = in.readString();
        String incomeCode = in.readString();
        String incomeName = in.readString();
        String companyScaleCode = in.readString();
        String companyScaleName = in.readString();
        String keyword = in.readString();
        String excludeKeyword = in.readString();
        // Same marker form as headOfficeFlag.
        Integer keywordSearchDiv = in.readInt() == 0 ? null : in.readInt();
        String conditionId = in.readString();
        // The locals fix the read order, so the constructor's argument order is kept in line with
        // it separately.
        return new SearchHistoryDto(id, searchDate, largeAreaCode, largeAreaName, middleAreaCode,
                middleAreaName, smallAreaCode, smallAreaName, headOfficeFlag, largeJobTypeCode,
                largeJobTypeName, middleJobTypeCode, middleJobTypeName, smallJobTypeCode,
                smallJobTypeName, largeBizTypeCode, largeBizTypeName, middleBizTypeCode,
                middleBizTypeName, largeSkillCode, largeSkillName, middleSkillCode, middleSkillName,
                smallSkillCode, smallSkillName, noExpFlag, establishmentCode, establishmentName,
                employmentCode, employmentName, kodawariCode, kodawariName, incomeCode, incomeName,
                companyScaleCode, companyScaleName, keyword, excludeKeyword, keywordSearchDiv,
                conditionId);
    }

    @Override
    public SearchHistoryDto[] newArray(int size) {
        // Only the size is used; the entries start as null.
        return new SearchHistoryDto[size];
    }
}
