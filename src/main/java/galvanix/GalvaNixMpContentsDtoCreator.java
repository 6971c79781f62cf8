/*
 * Rebuilds GalvaNixMpContentsDto objects from a Parcel, and makes typed arrays for the Parcelable
 * framework.
 */
package galvanix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto;

/**
 * Reads what GalvaNixMpContentsDto.writeToParcel writes: the title count, each key and value, then
 * hideCount and redisplayDay.
 */
public final class GalvaNixMpContentsDtoCreator implements Parcelable.Creator<GalvaNixMpContentsDto> {
    @Override
    public GalvaNixMpContentsDto createFromParcel(Parcel parcel) {
        int size = parcel.readInt();
        // LinkedHashMap keeps the titles in the order they were written.
        Map<String, String> titleMap = new LinkedHashMap<>(size);
        for (int i = 0; i < size; i++) {
            // Each entry reads its key before its value; a key read twice keeps the later value.
            titleMap.put(parcel.readString(), parcel.readString());
        }
        // Arguments are evaluated left to right, so the two ints are read in the order they were
        // written.
        return new GalvaNixMpContentsDto(titleMap, parcel.readInt(), parcel.readInt());
    }

    @Override
    public GalvaNixMpContentsDto[] newArray(int size) {
        return new GalvaNixMpContentsDto[size];
    }
}
