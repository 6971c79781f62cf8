/*
 * Lets RefineSmallJobTypeListFragment.FragmentArguments be put into and read back from an Android
 * Parcel through Parceler's ParcelWrapper interface. writeToParcel sends the held instance to
 * write, and CREATOR.createFromParcel rebuilds it through read. Each of these starts with its own
 * IdentityCollection. On the wire there is an identity int, then middleJobTypeCode as a string,
 * then enableSwipeBack as an int. Changing the order in write without changing read the same way
 * breaks reading.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.os.Parcel;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class RefineSmallJobTypeListFragment$FragmentArguments$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<jp.co.solnevan.rikunabinext.fragment.search.refine.RefineSmallJobTypeListFragment.FragmentArguments>
{

    private jp.co.solnevan.rikunabinext.fragment.search.refine.RefineSmallJobTypeListFragment.FragmentArguments fragmentArguments;

    /**
     * Android reads this static CREATOR field to turn parcel data back into a wrapper.
     */
    public static final android.os.Parcelable.Creator<RefineSmallJobTypeListFragment$FragmentArguments$$Parcelable> CREATOR = new Creator<RefineSmallJobTypeListFragment$FragmentArguments$$Parcelable>() {


        @Override
        public RefineSmallJobTypeListFragment$FragmentArguments$$Parcelable createFromParcel(Parcel parcel) {
            return new RefineSmallJobTypeListFragment$FragmentArguments$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RefineSmallJobTypeListFragment$FragmentArguments$$Parcelable[] newArray(int size) {
            return new RefineSmallJobTypeListFragment$FragmentArguments$$Parcelable[size];
        }

    }
    ;

    public RefineSmallJobTypeListFragment$FragmentArguments$$Parcelable(jp.co.solnevan.rikunabinext.fragment.search.refine.RefineSmallJobTypeListFragment.FragmentArguments fragmentArguments) {
        this.fragmentArguments = fragmentArguments;
    }

    @Override
    public jp.co.solnevan.rikunabinext.fragment.search.refine.RefineSmallJobTypeListFragment.FragmentArguments getParcel() {
        return fragmentArguments;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(fragmentArguments, parcel, flags, new IdentityCollection());
    }

    public static void write(jp.co.solnevan.rikunabinext.fragment.search.refine.RefineSmallJobTypeListFragment.FragmentArguments fragmentArguments, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not yet been written through this collection.
        int identity = identityMap.getKey(fragmentArguments);
        if (identity != -1) {
            // For an instance already written, only its identity goes into the parcel, and read
            // then resolves it from the map.
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(fragmentArguments);
            parcel .writeInt(identity);
            parcel .writeString(fragmentArguments.middleJobTypeCode);
            // true is stored as 1 and false as 0.
            parcel .writeInt(((fragmentArguments.enableSwipeBack)) ? 1 : 0);
        }
    }

    public static jp.co.solnevan.rikunabinext.fragment.search.refine.RefineSmallJobTypeListFragment.FragmentArguments read(Parcel parcel, IdentityCollection identityMap) {
        jp.co.solnevan.rikunabinext.fragment.search.refine.RefineSmallJobTypeListFragment.FragmentArguments fragmentArguments;
        int identity = parcel .readInt();
        // An identity seen before in this read returns the object built for it earlier, without
        // reading any fields.
        if (identityMap.containsKey(identity)) {
            // Finding the identity reserved but still empty means the same instance is
            // mid-construction above this call, so reading is aborted.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            fragmentArguments = (RefineSmallJobTypeListFragment.FragmentArguments) identityMap.get(identity);
        } else {
            // Reserving and storing the new instance before reading its fields lets a reference
            // back to it inside those fields resolve to this object.
            int reservation = identityMap.reserve();
            fragmentArguments = new RefineSmallJobTypeListFragment.FragmentArguments();
            identityMap.put(reservation, fragmentArguments);
            // Because middleJobTypeCode is final, the value read is not assigned directly. It is
            // passed with the class, the instance and the field name to
            // IntrinsicsKt__IntrinsicsKt.l.
            IntrinsicsKt__IntrinsicsKt.l(RefineSmallJobTypeListFragment.FragmentArguments.class, fragmentArguments, "middleJobTypeCode", (parcel .readString()));
            // Any value other than 1 reads as false, so 0 and 5 both give false.
            boolean enableSwipeBack = ((parcel .readInt()) == 1);
            // The parent arguments class is named here because enableSwipeBack is passed to
            // CommonRefineListFragment.FragmentArguments through super.
            IntrinsicsKt__IntrinsicsKt.l(CommonRefineListFragment.FragmentArguments.class, fragmentArguments, "enableSwipeBack", enableSwipeBack);
            // The instance is stored under the parcel's identity, so later repeats of that
            // identity return it.
            identityMap.put(identity, fragmentArguments);
        }return fragmentArguments;
    }

    @Override
    public int describeContents() {
        // No file descriptors are in the parcel, so 0 is returned.
        return 0;
    }

}
