/*
 * Flattens a RefineKodawariListFragment.FragmentArguments into an Android Parcel and rebuilds it,
 * using Parceler's IdentityCollection so that an instance met twice in one pass is written once
 * and later referenced only by its key. writeToParcel and the CREATOR each start a fresh
 * collection. The static write and read must agree on one layout: an identity int, sysCode,
 * sysName, then enableSwipeBack as 1 or 0.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.os.Parcel;
import android.os.Parcelable;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefineKodawariListFragment$FragmentArguments$$Parcelable implements Parcelable, ParcelWrapper<jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments> {

    /**
     * The wrapped arguments; set only by the constructor and returned as is by getParcel.
     */
    private jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments fragmentArguments$$0;

    public static final Parcelable.Creator<RefineKodawariListFragment$FragmentArguments$$Parcelable> CREATOR = new Parcelable.Creator<RefineKodawariListFragment$FragmentArguments$$Parcelable>() {

        @Override
        public RefineKodawariListFragment$FragmentArguments$$Parcelable createFromParcel(Parcel parcel$$1) {
            // A new IdentityCollection per call means identities never carry over between separate
            // unparcelling calls.
            return new RefineKodawariListFragment$FragmentArguments$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public RefineKodawariListFragment$FragmentArguments$$Parcelable[] newArray(int size$$0) {
            return new RefineKodawariListFragment$FragmentArguments$$Parcelable[size$$0];
        }
    }
            ;

    public RefineKodawariListFragment$FragmentArguments$$Parcelable(jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments fragmentArguments$$2) {
        fragmentArguments$$0 = fragmentArguments$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags$$0) {
        write(fragmentArguments$$0, parcel$$2, flags$$0, new IdentityCollection());
    }

    /**
     * Writes only the key when the instance is already in identityMap; otherwise registers it and
     * writes the key followed by its three fields.
     */
    public static void write(jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments fragmentArguments$$3, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(fragmentArguments$$3);
        // A key other than -1 means this same object was already written in this pass, so only the
        // back-reference goes out and the fields are not repeated.
        if (identity$$0 != -1) {
            parcel$$3 .writeInt(identity$$0);
        } else {
            identityMap$$0.put(fragmentArguments$$3);
            // The key is looked up again after put so that the int written is the one the
            // collection just assigned.
            parcel$$3 .writeInt((identityMap$$0.getKey(fragmentArguments$$3)));
            parcel$$3 .writeString(fragmentArguments$$3.sysCode);
            parcel$$3 .writeString(fragmentArguments$$3.sysName);
            // The boolean goes out as an int, 1 for true and 0 for false; read turns it back by
            // comparing with 1, so any other value reads as false.
            parcel$$3 .writeInt(fragmentArguments$$3.enableSwipeBack ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments getParcel() {
        return fragmentArguments$$0;
    }

    /**
     * Reads the identity int first; a known identity returns the instance already built, otherwise
     * a blank instance is created and filled from the next three values.
     */
    public static jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key was claimed but its object is still being filled, so meeting it again
            // means the data refers back into itself.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments) identityMap$$1 .get(identity$$1));
        }
        // The key stays reserved while the fields are read, which is what lets the check above
        // catch a loop.
        int key$$5 = identityMap$$1 .reserve();
        jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments fragmentArguments$$1 = new jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments();
        identityMap$$1.put(key$$5, fragmentArguments$$1);
        // The three reads run in the same order as the writes in write; changing one side without
        // the other shifts every later value.
        IntrinsicsKt__IntrinsicsKt.l(((Class) jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments .class), (fragmentArguments$$1), "sysCode", (parcel$$4 .readString()));
        IntrinsicsKt__IntrinsicsKt.l(((Class) jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKodawariListFragment.FragmentArguments .class), (fragmentArguments$$1), "sysName", (parcel$$4 .readString()));
        // This field is passed with the CommonRefineListFragment.FragmentArguments class, the
        // parent whose constructor receives enableSwipeBack, not with the subclass.
        IntrinsicsKt__IntrinsicsKt.l(((Class) jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineListFragment.FragmentArguments .class), (fragmentArguments$$1), "enableSwipeBack", (parcel$$4 .readInt() == 1));
        // Registering under the identity read from the parcel lets later back-references in the
        // same parcel resolve to this instance.
        identityMap$$1.put(identity$$1, fragmentArguments$$1);
        return fragmentArguments$$1;
    }
}
