/*
 * Writes a SetupChildListFragmentInfo into an Android Parcel and rebuilds it from one, using
 * Parceler's IdentityCollection so that an instance met twice in one pass is written once and then
 * referenced by key. write and read must agree field by field: the identity key, nextNavigation as
 * 1 or 0, the state class, the title, the fragment class, and then the enter and exit animation
 * ints. CREATOR rebuilds the wrapped info with a fresh identity map each time.
 */
package jp.co.solnevan.rikunabinext.activity.setup.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SetupChildListFragmentInfo$$Parcelable implements Parcelable, ParcelWrapper<jp.co.solnevan.rikunabinext.activity.setup.state.SetupChildListFragmentInfo> {
    private jp.co.solnevan.rikunabinext.activity.setup.state.SetupChildListFragmentInfo setupChildListFragmentInfo;
    public static final Creator<SetupChildListFragmentInfo$$Parcelable> CREATOR = new Creator<SetupChildListFragmentInfo$$Parcelable>() {

        @Override
        public SetupChildListFragmentInfo$$Parcelable createFromParcel(final Parcel parcel) {
            return new SetupChildListFragmentInfo$$Parcelable(SetupChildListFragmentInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public SetupChildListFragmentInfo$$Parcelable[] newArray(final int size) {
            return new SetupChildListFragmentInfo$$Parcelable[size];
        }

    };

    public SetupChildListFragmentInfo$$Parcelable(final SetupChildListFragmentInfo info) {
        setupChildListFragmentInfo = info;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        write(setupChildListFragmentInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(final SetupChildListFragmentInfo info, final Parcel parcel, final int flags, final IdentityCollection identity) {
        // A key other than -1 means this instance was already written in this pass, so only its
        // key goes out and its fields are skipped.
        final int identityKey = identity.getKey(info);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);
        } else {
            // Registering the instance before its fields are written gives it a key, and that key
            // goes first so read can match it.
            identity.put(info);
            parcel.writeInt(identity.getKey(info));
            if (info.nextNavigation) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }
            // In read, Java evaluates constructor arguments left to right, so this write order is
            // the order in which fields are read back. Reordering either side would misread every
            // field after the change.
            parcel.writeSerializable(info.screenStateClass);
            TextUtils.writeToParcel(info.title, parcel, 0);
            parcel.writeSerializable(info.listFragmentClass);
            parcel.writeInt(info.enter);
            parcel.writeInt(info.exit);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public jp.co.solnevan.rikunabinext.activity.setup.state.SetupChildListFragmentInfo getParcel() {
        return setupChildListFragmentInfo;
    }

    public static SetupChildListFragmentInfo read(final Parcel parcel, final IdentityCollection identity) {
        final int identityKey = parcel.readInt();
        // A known key returns the instance already built. A key that is still only reserved means
        // that instance is mid-construction, which is a loop that cannot be resolved.
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SetupChildListFragmentInfo) identity.get(identityKey);
        }
        // The reserved slot marks construction in progress until the built instance is stored
        // under both the reserved key and the key read from the parcel.
        final int nextKey = identity.reserve();
        final boolean nextNavigation;
        if (parcel.readInt() == 1) {
            nextNavigation = true;
        } else {
            nextNavigation = false;
        }
        final jp.co.solnevan.rikunabinext.activity.setup.state.SetupChildListFragmentInfo info = new SetupChildListFragmentInfo(nextNavigation, (Class) parcel.readSerializable(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), (Class) parcel.readSerializable(), parcel.readInt(), parcel.readInt());
        identity.put(nextKey, info);
        identity.put(identityKey, info);
        return info;
    }

}
