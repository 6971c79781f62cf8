/*
 * Wraps a CommonRefineListFragment.FragmentArguments so it can travel in a Parcel, using an
 * IdentityCollection so one instance is written once and later references become just its id. On
 * write, a known instance emits its id only; a new one emits a fresh id and then enableSwipeBack
 * as 1 or 0. On read, the id comes first and the field is read only for an id not yet seen,
 * mirroring that layout.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.os.Parcel;
import android.os.Parcelable;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CommonRefineListFragment$FragmentArguments$$Parcelable implements Parcelable, ParcelWrapper<CommonRefineListFragment.FragmentArguments> {

    private CommonRefineListFragment.FragmentArguments fragmentArguments;
	public static final Creator<CommonRefineListFragment$FragmentArguments$$Parcelable> CREATOR = new Creator<CommonRefineListFragment$FragmentArguments$$Parcelable>() {
        @Override
        public CommonRefineListFragment$FragmentArguments$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity map, so ids are matched only
            // within one parcel.
            return new CommonRefineListFragment$FragmentArguments$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CommonRefineListFragment$FragmentArguments$$Parcelable[] newArray(int size) {
            return new CommonRefineListFragment$FragmentArguments$$Parcelable[size];
        }
    };

    public CommonRefineListFragment$FragmentArguments$$Parcelable(CommonRefineListFragment.FragmentArguments arguments) {
        fragmentArguments = arguments;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(fragmentArguments, parcel, flags, new IdentityCollection());
    }

    public static void write(CommonRefineListFragment.FragmentArguments arguments, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance that has not been written yet in this parcel.
        int identity = identityMap.getKey(arguments);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(arguments));
            // The boolean is stored as an int; read turns exactly 1 back into true and any other
            // value into false.
            parcel.writeInt(arguments.enableSwipeBack ? 1 : 0);
        }
    }

    public static CommonRefineListFragment.FragmentArguments read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved id belongs to an object still being built, so meeting it again means a
            // reference loop and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CommonRefineListFragment.FragmentArguments) identityMap.get(identity);
        }
        // The slot is reserved before the object is filled, so a nested reference to it during
        // filling is caught as a loop above.
        int reservation = identityMap.reserve();
        CommonRefineListFragment.FragmentArguments arguments = new CommonRefineListFragment.FragmentArguments();
        identityMap.put(reservation, arguments);
        boolean enableSwipeBack = parcel.readInt() == 1;
        // フィールドはfinalのため名前で設定する
        IntrinsicsKt__IntrinsicsKt.l(CommonRefineListFragment.FragmentArguments.class, arguments, "enableSwipeBack", enableSwipeBack);
        // Registered under the id from the stream so later back-references in the same parcel
        // resolve to this same instance.
        identityMap.put(identity, arguments);
        return arguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CommonRefineListFragment.FragmentArguments getParcel() {
        return fragmentArguments;
    }

}
