/*
 * Converts MessageDetailFragment.FragmentArguments to and from a Parcel using Parceler's
 * IdentityCollection, which gives each instance an int id so that an instance met twice is written
 * once and read back as the same object. writeToParcel and the CREATOR each start a fresh
 * collection and call the static write and read. An enclosing parcel can call those directly and
 * pass in its own shared collection. read must take the values in exactly the order write puts
 * them.
 */
package jp.co.solnevan.rikunabinext.fragment.message.detail;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto;

/**
 * Parcel form of FragmentArguments, read and written by MessageDetailActivity's ActivityArguments
 * parcel. An int id is written, then, only the first time an instance is written, the thread row
 * as its JSON (null when absent), entNo, and the two flags as 1 or 0.
 */
public class MessageDetailFragment$FragmentArguments$$Parcelable implements Parcelable, ParcelWrapper<MessageDetailFragment.FragmentArguments> {

    /**
     * The wrapped arguments, written by writeToParcel and returned unchanged by getParcel.
     */
    private MessageDetailFragment.FragmentArguments fragmentArguments;
    public static final Creator<MessageDetailFragment$FragmentArguments$$Parcelable> CREATOR = new Creator<MessageDetailFragment$FragmentArguments$$Parcelable>() {
        @Override
        public MessageDetailFragment$FragmentArguments$$Parcelable createFromParcel(Parcel parcel) {
            // Because the collection is new on each call, ids only link instances within this one
            // parcel.
            return new MessageDetailFragment$FragmentArguments$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MessageDetailFragment$FragmentArguments$$Parcelable[] newArray(int size) {
            return new MessageDetailFragment$FragmentArguments$$Parcelable[size];
        }
    };

    public MessageDetailFragment$FragmentArguments$$Parcelable(MessageDetailFragment.FragmentArguments arguments) {
        fragmentArguments = arguments;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(fragmentArguments, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey gives -1 for an instance not yet written with this collection. Writing the same
     * arguments twice with one collection therefore emits the id and fields the first time, then
     * only the id.
     */
    public static void write(MessageDetailFragment.FragmentArguments arguments, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(arguments);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the instance and returns its new id. The id goes first so that read can
        // look it up before taking any fields.
        parcel.writeInt(identityMap.put(arguments));
        // A null thread row goes out as a null string, and read turns that back into a null row
        // without calling fromJson.
        parcel.writeString(arguments.messageThreadListInfo == null ? null : arguments.messageThreadListInfo.toJson());
        parcel.writeString(arguments.entNo);
        parcel.writeInt(arguments.fromAppIndexing ? 1 : 0);
        parcel.writeInt(arguments.finishActivity ? 1 : 0);
    }

    public static MessageDetailFragment.FragmentArguments read(Parcel parcel, IdentityCollection identityMap) {
        // An id already met returns the earlier instance and reads nothing more, which matches write.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MessageDetailFragment.FragmentArguments) identityMap.get(identity);
        }
        // The reserved key marks an instance still being built, so meeting it again means a loop.
        // It is filled at once because the fields are set after construction.
        int reservation = identityMap.reserve();
        MessageDetailFragment.FragmentArguments arguments = new MessageDetailFragment.FragmentArguments();
        identityMap.put(reservation, arguments);
        String threadJson = parcel.readString();
        arguments.messageThreadListInfo = threadJson == null ? null : MessageThreadListDto.MessageThreadListInfo.fromJson(threadJson);
        arguments.entNo = parcel.readString();
        // Only 1 reads as true and any other int reads as false, so the flags true, false travel
        // as 1, 0.
        arguments.fromAppIndexing = parcel.readInt() == 1;
        arguments.finishActivity = parcel.readInt() == 1;
        // Maps the id read from the parcel to this instance, so a later occurrence of that id
        // returns this same object.
        identityMap.put(identity, arguments);
        return arguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MessageDetailFragment.FragmentArguments getParcel() {
        return fragmentArguments;
    }
}
