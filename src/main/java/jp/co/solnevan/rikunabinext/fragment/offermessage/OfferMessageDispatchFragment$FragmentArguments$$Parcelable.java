/*
 * Converts OfferMessageDispatchFragment.FragmentArguments to and from a Parcel, using Parceler's
 * IdentityCollection so an instance repeated within one parcel is written once and restored as the
 * same object. The CREATOR and writeToParcel wrap the static read and write with a fresh
 * collection. Outer parcels may call read and write with a collection they share.
 */
package jp.co.solnevan.rikunabinext.fragment.offermessage;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for the dispatch fragment's FragmentArguments. Each instance is written as an int identity, followed
 * by messageId on its first occurrence; read and write must keep this order.
 */
public class OfferMessageDispatchFragment$FragmentArguments$$Parcelable
        implements Parcelable, ParcelWrapper<OfferMessageDispatchFragment.FragmentArguments> {

    private OfferMessageDispatchFragment.FragmentArguments fragmentArguments;

    public OfferMessageDispatchFragment$FragmentArguments$$Parcelable(OfferMessageDispatchFragment.FragmentArguments arguments) {
        fragmentArguments = arguments;
    }

    public static OfferMessageDispatchFragment.FragmentArguments read(Parcel parcel, IdentityCollection identityCollection) {
        // The id comes first, and whether messageId follows depends on whether this id was seen
        // before in the collection.
        int identity = parcel.readInt();
        OfferMessageDispatchFragment.FragmentArguments arguments;
        if (identityCollection.containsKey(identity)) {
            // A reserved id belongs to an instance still being built, so reading it again means a
            // loop.
            if (identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (OfferMessageDispatchFragment.FragmentArguments) identityCollection.get(identity);
        }
        // Reserves a key, then fills it with the new instance before messageId is read.
        int reservation = identityCollection.reserve();
        arguments = new OfferMessageDispatchFragment.FragmentArguments();
        identityCollection.put(reservation, arguments);
        // messageId is the only field carried. A field added to FragmentArguments needs a matching
        // read here and write below, in the same position.
        arguments.messageId = parcel.readString();
        // Maps the parcel's id to this instance for any later occurrence of that id.
        identityCollection.put(identity, arguments);
        return arguments;
    }

    public static void write(OfferMessageDispatchFragment.FragmentArguments arguments, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this instance is new to the collection. For example, two writes of one instance
        // emit the id and messageId first, then the id alone.
        int identity = identityCollection.getKey(arguments);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The instance is registered first and its key fetched back with getKey, so the id
            // written is the one just assigned.
            identityCollection.put(arguments);
            parcel.writeInt(identityCollection.getKey(arguments));
            // A null messageId is written as a null string and read back as null.
            parcel.writeString(arguments.messageId);
        }
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        // Each call uses a new collection, so the instance is always written in full.
        write(fragmentArguments, parcel, flags, new IdentityCollection());
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the wrapper through this Parcelable.Creator, which reads with a fresh
     * collection.
     */
    public static final Creator<OfferMessageDispatchFragment$FragmentArguments$$Parcelable> CREATOR = new Creator<OfferMessageDispatchFragment$FragmentArguments$$Parcelable>() {
        @Override
        public OfferMessageDispatchFragment$FragmentArguments$$Parcelable createFromParcel(Parcel parcel) {
            return new OfferMessageDispatchFragment$FragmentArguments$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OfferMessageDispatchFragment$FragmentArguments$$Parcelable[] newArray(int size) {
            return new OfferMessageDispatchFragment$FragmentArguments$$Parcelable[size];
        }
    };

    /**
     * Returns the wrapped arguments as they were given to the constructor or read from the parcel.
     */
    @Override
    public OfferMessageDispatchFragment.FragmentArguments getParcel() {
        return fragmentArguments;
    }
}
