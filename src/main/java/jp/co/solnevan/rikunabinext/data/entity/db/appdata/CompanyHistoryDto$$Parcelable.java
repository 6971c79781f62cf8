/*
 * Carries a CompanyHistoryDto across an Android Parcel using Parceler's IdentityCollection. write
 * emits an identity int, then keywordSearchDiv as a presence flag plus value, searchDate as a
 * Serializable, id and keyword. read consumes that same sequence and rebuilds the object. CREATOR
 * and writeToParcel each start a fresh IdentityCollection, so instance sharing holds only within
 * one call.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CompanyHistoryDto$$Parcelable
    implements Parcelable, ParcelWrapper<CompanyHistoryDto>
{

    public static final Creator<CompanyHistoryDto$$Parcelable> CREATOR = new Creator<CompanyHistoryDto$$Parcelable>()
    {

        public CompanyHistoryDto$$Parcelable createFromParcel(Parcel parcel1)
        {
            return new CompanyHistoryDto$$Parcelable(CompanyHistoryDto$$Parcelable.read(parcel1, new org.parceler.IdentityCollection()));
        }

        public CompanyHistoryDto$$Parcelable[] newArray(int i)
        {
            return new CompanyHistoryDto$$Parcelable[i];
        }

    };
    private CompanyHistoryDto companyHistoryDto$$0;

    public CompanyHistoryDto$$Parcelable(CompanyHistoryDto companyhistorydto)
    {
        companyHistoryDto$$0 = companyhistorydto;
    }

    public static CompanyHistoryDto read(Parcel parcel, org.parceler.IdentityCollection identitycollection)
    {
        CompanyHistoryDto companyhistorydto;
        int identity;
        int reservation;
        identity = parcel.readInt();
        // A known key returns the instance rebuilt earlier in this read; a key that is still only
        // reserved means a reference cycle and raises an exception.
        if (identitycollection.containsKey(identity))
        {
            if (identitycollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (CompanyHistoryDto)identitycollection.get(identity);
            }
        }
        // The object is registered under a fresh reservation before any of its fields are read.
        reservation = identitycollection.reserve();
        companyhistorydto = new CompanyHistoryDto();
        identitycollection.put(reservation, companyhistorydto);
        Integer integer = null;
        // A flag of -1 marks a null keywordSearchDiv, and no value follows it. Any flag from 0 up
        // means the next int is the value; for example, a flag of 1 followed by 5 yields 5.
        if (parcel.readInt() >= 0)
        {
            integer = Integer.valueOf(parcel.readInt());
        }

        companyhistorydto.keywordSearchDiv = integer;
        // Fields follow the exact order write uses; reordering either side misreads every later
        // value.
        companyhistorydto.searchDate = (Date)parcel.readSerializable();
        companyhistorydto.id = parcel.readInt();
        companyhistorydto.keyword = parcel.readString();
        identitycollection.put(identity, companyhistorydto);
        return companyhistorydto;
    }

    public static void write(CompanyHistoryDto companyhistorydto, Parcel parcel, int i, org.parceler.IdentityCollection identitycollection)
    {
        int identity;
        identity = identitycollection.getKey(companyhistorydto);
        // getKey gives -1 for an object not yet in this collection; an object already written is
        // sent as its key alone.
        if (identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        identitycollection.put(companyhistorydto);
        parcel.writeInt(identitycollection.getKey(companyhistorydto));
        // The flag lets a null Integer survive the trip, since a plain writeInt cannot carry null.
        if (companyhistorydto.keywordSearchDiv == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(companyhistorydto.keywordSearchDiv.intValue());
        }
        parcel.writeSerializable(companyhistorydto.searchDate);
        parcel.writeInt(companyhistorydto.id);
        parcel.writeString(companyhistorydto.keyword);
        return;
    }

    public int describeContents()
    {
        return 0;
    }

    public CompanyHistoryDto getParcel()
    {
        return companyHistoryDto$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(companyHistoryDto$$0, parcel, i, new org.parceler.IdentityCollection());
    }

}
