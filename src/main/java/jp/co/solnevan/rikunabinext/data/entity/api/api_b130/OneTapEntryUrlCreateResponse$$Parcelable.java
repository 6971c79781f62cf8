/*
 * Carries a OneTapEntryUrlCreateResponse across an Android Parcel using Parceler's
 * IdentityCollection. writeToParcel passes the wrapped object to write, which emits an identity
 * int and then the navi ID, SP entry URL and secure token. createFromParcel passes the parcel to
 * read, which consumes that same sequence and rebuilds the object. Each call starts a fresh
 * IdentityCollection, so an instance is shared only within a single write or read.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_b130;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OneTapEntryUrlCreateResponse$$Parcelable
    implements Parcelable, ParcelWrapper<OneTapEntryUrlCreateResponse>
{
    public static final Creator<OneTapEntryUrlCreateResponse$$Parcelable> CREATOR = new Creator<OneTapEntryUrlCreateResponse$$Parcelable>()
    {
        public OneTapEntryUrlCreateResponse$$Parcelable createFromParcel(Parcel input)
        {
            return new OneTapEntryUrlCreateResponse$$Parcelable(OneTapEntryUrlCreateResponse$$Parcelable.read(input, new org.parceler.IdentityCollection()));
        }

        public OneTapEntryUrlCreateResponse$$Parcelable[] newArray(int size)
        {
            return new OneTapEntryUrlCreateResponse$$Parcelable[size];
        }
    };
    private OneTapEntryUrlCreateResponse oneTapEntryUrlCreateResponse$$0;

    public OneTapEntryUrlCreateResponse$$Parcelable(OneTapEntryUrlCreateResponse response)
    {
        oneTapEntryUrlCreateResponse$$0 = response;
    }

    public static OneTapEntryUrlCreateResponse read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();

        if (identityCollection.containsKey(identity)) {
            // A key that is reserved but not yet filled means a reference cycle, and read rejects
            // it with an exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OneTapEntryUrlCreateResponse)identityCollection.get(identity);
        }
        // The new object is registered under a fresh reservation before any of its fields are
        // read.
        int reservation = identityCollection.reserve();
        OneTapEntryUrlCreateResponse onetapentryurlcreateresponse = new OneTapEntryUrlCreateResponse();
        identityCollection.put(reservation, onetapentryurlcreateresponse);
        // Fields are read in the same order write stores them; reordering either side shifts every
        // later value.
        onetapentryurlcreateresponse.setNaviId(parcel.readString());
        onetapentryurlcreateresponse.setOneTapEntryUrlSP(parcel.readString());
        onetapentryurlcreateresponse.setSecureToken(parcel.readString());
        identityCollection.put(identity, onetapentryurlcreateresponse);
        return onetapentryurlcreateresponse;
    }

    public static void write(OneTapEntryUrlCreateResponse response, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        int identity = identityCollection.getKey(response);
        // getKey gives -1 for an object not yet written; an object already written is sent as its
        // key alone, and the reader resolves it from its own collection.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            identityCollection.put(response);
            parcel.writeInt(identityCollection.getKey(response));
            parcel.writeString(response.getNaviId());
            parcel.writeString(response.getOneTapEntryUrlSP());
            parcel.writeString(response.getSecureToken());
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public OneTapEntryUrlCreateResponse getParcel()
    {
        return oneTapEntryUrlCreateResponse$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(oneTapEntryUrlCreateResponse$$0, parcel, flags, new org.parceler.IdentityCollection());
    }


}
