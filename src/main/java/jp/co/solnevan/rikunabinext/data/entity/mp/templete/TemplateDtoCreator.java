/*
 * Rebuilds a SendMessageInputTemplateDto.TemplateDto from a Parcel in the fixed order string,
 * string, int-encoded boolean, string, which must match the writer.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.templete;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateDtoCreator implements Parcelable.Creator<SendMessageInputTemplateDto.TemplateDto> {
    @Override // android.os.Parcelable.Creator
    public final SendMessageInputTemplateDto.TemplateDto createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The boolean travels as an int, so 0 reads as false and any nonzero value, such as 1,
        // reads as true; left-to-right argument evaluation keeps the reads in order.
        return new SendMessageInputTemplateDto.TemplateDto(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString());
    }

    @Override // android.os.Parcelable.Creator
    public final SendMessageInputTemplateDto.TemplateDto[] newArray(int size) {
        return new SendMessageInputTemplateDto.TemplateDto[size];
    }
}
