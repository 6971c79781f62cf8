/*
 * Converts MessageListFragmentArguments to and from a Parcel, tracking instances through
 * Parceler's IdentityCollection so that one instance written twice with a shared collection is
 * read back as one object. writeToParcel and the CREATOR each begin with a new collection, while
 * the static write and read also accept a collection owned by an enclosing parcel. Both flags must
 * be read in the order they are written.
 */
package jp.co.solnevan.rikunabinext.fragment.message.list;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of MessageListFragmentArguments, which MessageListFragment keeps in its arguments and
 * saved state. An int id is written, then, only the first time an instance is written, the two
 * flags as 1 or 0.
 */
public class MessageListFragmentArguments$$Parcelable implements Parcelable, ParcelWrapper<MessageListFragmentArguments> {

    private MessageListFragmentArguments messageListFragmentArguments;
    public static final Creator<MessageListFragmentArguments$$Parcelable> CREATOR = new Creator<MessageListFragmentArguments$$Parcelable>() {
        @Override
        public MessageListFragmentArguments$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection per parcel, so ids from another parcel never match here.
            return new MessageListFragmentArguments$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MessageListFragmentArguments$$Parcelable[] newArray(int size) {
            return new MessageListFragmentArguments$$Parcelable[size];
        }
    };

    public MessageListFragmentArguments$$Parcelable(MessageListFragmentArguments arguments) {
        messageListFragmentArguments = arguments;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes with a new collection, so the arguments are always written in full under their
        // first id.
        write(messageListFragmentArguments, parcel, flags, new IdentityCollection());
    }

    public static void write(MessageListFragmentArguments arguments, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this collection has not seen the instance yet. A repeat write sends only the
        // earlier id.
        int identity = identityMap.getKey(arguments);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The id returned by put precedes the flags so that read can decide from it alone whether
        // any flags follow.
        parcel.writeInt(identityMap.put(arguments));
        // The Kotlin vals are read through their getters, written as 1 for true and 0 for false.
        parcel.writeInt(arguments.getFromAppIndexing() ? 1 : 0);
        parcel.writeInt(arguments.getFromExamListMessage() ? 1 : 0);
    }

    public static MessageListFragmentArguments read(Parcel parcel, IdentityCollection identityMap) {
        // An id already met returns the earlier instance and reads nothing more, which matches write.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MessageListFragmentArguments) identityMap.get(identity);
        }
        // The key stays reserved while both flags are read, because the data class receives them
        // only through its constructor.
        int reservation = identityMap.reserve();
        boolean fromAppIndexing = parcel.readInt() == 1;
        boolean fromExamListMessage = parcel.readInt() == 1;
        // The flags true, false come from ints 1, 0, and any int other than 1 gives false.
        MessageListFragmentArguments arguments = new MessageListFragmentArguments(fromAppIndexing, fromExamListMessage);
        identityMap.put(reservation, arguments);
        // Also maps the parcel's id to the instance, so a repeated id in the same parcel returns
        // it.
        identityMap.put(identity, arguments);
        return arguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MessageListFragmentArguments getParcel() {
        return messageListFragmentArguments;
    }
}
