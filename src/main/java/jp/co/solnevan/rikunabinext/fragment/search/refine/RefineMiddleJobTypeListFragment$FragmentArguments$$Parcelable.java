/*
 * Turns a job-type refine fragment's arguments into an Android Parcel and rebuilds them from one.
 * An IdentityCollection makes a repeated instance take the form of its key instead of a second
 * copy. The wire order is the identity key, then categoryCode, then enableSwipeBack as 1 or 0, and
 * read mirrors write step for step.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.os.Parcel;
import android.os.Parcelable;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefineMiddleJobTypeListFragment$FragmentArguments$$Parcelable
    implements Parcelable, ParcelWrapper<RefineMiddleJobTypeListFragment.FragmentArguments> {

  private RefineMiddleJobTypeListFragment.FragmentArguments fragmentArguments;

  public static final Creator<RefineMiddleJobTypeListFragment$FragmentArguments$$Parcelable> CREATOR = new Creator<RefineMiddleJobTypeListFragment$FragmentArguments$$Parcelable>() {
    @Override
    public RefineMiddleJobTypeListFragment$FragmentArguments$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh IdentityCollection per unparcel limits back-references to this single parcel.
      return new RefineMiddleJobTypeListFragment$FragmentArguments$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public RefineMiddleJobTypeListFragment$FragmentArguments$$Parcelable[] newArray(int size) {
      return new RefineMiddleJobTypeListFragment$FragmentArguments$$Parcelable[size];
    }
  };

  public RefineMiddleJobTypeListFragment$FragmentArguments$$Parcelable(RefineMiddleJobTypeListFragment.FragmentArguments arguments) {
    fragmentArguments = arguments;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(fragmentArguments, parcel, flags, new IdentityCollection());
  }

  public static void write(RefineMiddleJobTypeListFragment.FragmentArguments arguments, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means the instance has not been written yet; any other key is written alone as a
    // back-reference.
    int identity = identityCollection.getKey(arguments);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The instance is registered first, and then its assigned key is written ahead of its
      // fields.
      identityCollection.put(arguments);
      parcel.writeInt(identityCollection.getKey(arguments));
      parcel.writeString(arguments.categoryCode);
      parcel.writeInt(arguments.enableSwipeBack ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public RefineMiddleJobTypeListFragment.FragmentArguments getParcel() {
    return fragmentArguments;
  }

  public static RefineMiddleJobTypeListFragment.FragmentArguments read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A reserved but unfilled key marks an instance still under construction, so reaching it again
    // is a cycle and reading stops.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RefineMiddleJobTypeListFragment.FragmentArguments) identityCollection.get(identity);
    }
    // The empty instance is stored under a reserved key before its fields are read, so nested
    // reads can find it.
    int key = identityCollection.reserve();
    RefineMiddleJobTypeListFragment.FragmentArguments arguments = new RefineMiddleJobTypeListFragment.FragmentArguments();
    identityCollection.put(key, arguments);
    // categoryCode is final in this class, so the read string cannot be assigned after
    // construction; it is handed to the call with the declaring class and field name.
    IntrinsicsKt__IntrinsicsKt.l(RefineMiddleJobTypeListFragment.FragmentArguments.class, arguments, "categoryCode", parcel.readString());
    // Only an int of exactly 1 reads as true.
    boolean enableSwipeBack = parcel.readInt() == 1;
    IntrinsicsKt__IntrinsicsKt.l(CommonRefineListFragment.FragmentArguments.class, arguments, "enableSwipeBack", enableSwipeBack);
    // The instance is stored under the identity read from the parcel, for later back-references.
    identityCollection.put(identity, arguments);
    return arguments;
  }
}
