/*
 * Turns a business-type refine fragment's arguments into an Android Parcel and rebuilds them from
 * one. An IdentityCollection records each instance already handled, so an instance that appears
 * again is stored once and later only as its key. The wire order is the identity key, then the
 * categoryCode string, then enableSwipeBack as an int. read must consume exactly what write
 * produced, in that same order.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.os.Parcel;
import android.os.Parcelable;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefineMiddleBizTypeListFragment$FragmentArguments$$Parcelable
    implements Parcelable, ParcelWrapper<RefineMiddleBizTypeListFragment.FragmentArguments> {

  private RefineMiddleBizTypeListFragment.FragmentArguments fragmentArguments;

  public static final Creator<RefineMiddleBizTypeListFragment$FragmentArguments$$Parcelable> CREATOR = new Creator<RefineMiddleBizTypeListFragment$FragmentArguments$$Parcelable>() {
    @Override
    public RefineMiddleBizTypeListFragment$FragmentArguments$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel starts with a fresh IdentityCollection, so back-references resolve only
      // within this one parcel.
      return new RefineMiddleBizTypeListFragment$FragmentArguments$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public RefineMiddleBizTypeListFragment$FragmentArguments$$Parcelable[] newArray(int size) {
      return new RefineMiddleBizTypeListFragment$FragmentArguments$$Parcelable[size];
    }
  };

  public RefineMiddleBizTypeListFragment$FragmentArguments$$Parcelable(RefineMiddleBizTypeListFragment.FragmentArguments arguments) {
    fragmentArguments = arguments;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(fragmentArguments, parcel, flags, new IdentityCollection());
  }

  public static void write(RefineMiddleBizTypeListFragment.FragmentArguments arguments, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // A key other than -1 means this instance was already written in this pass, so only its key is
    // emitted and no fields follow.
    int identity = identityCollection.getKey(arguments);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The new instance is registered before its fields are written, so any later reference to it
      // in the same pass gets this key.
      identityCollection.put(arguments);
      parcel.writeInt(identityCollection.getKey(arguments));
      parcel.writeString(arguments.categoryCode);
      // The boolean is stored as an int: true writes 1 and false writes 0.
      parcel.writeInt(arguments.enableSwipeBack ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public RefineMiddleBizTypeListFragment.FragmentArguments getParcel() {
    return fragmentArguments;
  }

  public static RefineMiddleBizTypeListFragment.FragmentArguments read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key is a back-reference. If that key is only reserved, its instance is still being
    // built, which means a cycle that cannot be resolved.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RefineMiddleBizTypeListFragment.FragmentArguments) identityCollection.get(identity);
    }
    // A key is reserved and the empty instance is stored before any field is read, so nested reads
    // can refer to it.
    int key = identityCollection.reserve();
    RefineMiddleBizTypeListFragment.FragmentArguments arguments = new RefineMiddleBizTypeListFragment.FragmentArguments();
    identityCollection.put(key, arguments);
    arguments.categoryCode = parcel.readString();
    // Only exactly 1 reads as true; 0 or any other int gives false.
    boolean enableSwipeBack = parcel.readInt() == 1;
    // enableSwipeBack is declared in the base arguments class, so that class and the field name
    // are passed along with the read value.
    IntrinsicsKt__IntrinsicsKt.l(CommonRefineListFragment.FragmentArguments.class, arguments, "enableSwipeBack", enableSwipeBack);
    // The instance is stored under the key read from the parcel, so later back-references with
    // that identity return it.
    identityCollection.put(identity, arguments);
    return arguments;
  }
}
