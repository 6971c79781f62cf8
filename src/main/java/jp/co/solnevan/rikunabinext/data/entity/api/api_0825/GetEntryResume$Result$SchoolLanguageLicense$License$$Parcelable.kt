/*
 * Converts a License record (a name and an optional display order) to an Android Parcel and back
 * through the Parceler runtime. Its read and write are called directly by the
 * SchoolLanguageLicense wrapper for each list element, with that wrapper's IdentityCollection.
 * They are called here, with a new collection, only when a License is parcelled on its own. The
 * sequence is an instance id, then name, then displayOrder with its null marker. Both sides must
 * keep that order. An id already present in the collection stands in for a License written earlier
 * in the same parcel.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`(private val license: GetEntryResume.Result.SchoolLanguageLicense.License?) : Parcelable,
    ParcelWrapper<GetEntryResume.Result.SchoolLanguageLicense.License> {
  override fun getParcel(): GetEntryResume.Result.SchoolLanguageLicense.License? {
    return license
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, i: Int) {
    `GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`.write(license, parcel, i, IdentityCollection())
  }

  companion object {

    @JvmStatic
    fun read(parcel: Parcel,
        identityCollection: IdentityCollection): GetEntryResume.Result.SchoolLanguageLicense.License? {
      var `__instance`: GetEntryResume.Result.SchoolLanguageLicense.License? = null
      val __nextId: Int
      val __input: GetEntryResume.Result.SchoolLanguageLicense.License
      var tmp: Int? = null
      // The leading int is the instance id. Only when it is new do name and displayOrder follow in
      // the stream.
      __nextId = parcel.readInt()
      // An id that is already known refers to an instance read earlier
      if (identityCollection.containsKey(__nextId)) {
        if (identityCollection.isReserved(__nextId)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        __instance = identityCollection.get<Any>(__nextId) as GetEntryResume.Result.SchoolLanguageLicense.License?
        return __instance
      }
      // Registering the new License under a reserved id before reading its fields means a nested
      // reference to it, while it is still incomplete, raises the loop error.
      val __assignedId = identityCollection.reserve()
      __input = GetEntryResume.Result.SchoolLanguageLicense.License()
      identityCollection.put(__assignedId, __input)
      __input.name = parcel.readString()
      tmp = parcel.readInt()
      // A negative marker means null with nothing after it. The ints 1, 2 set displayOrder to 2.
      __input.displayOrder = if (tmp < 0) {
        null
      } else {
        parcel.readInt()
      }
      identityCollection.put(__nextId, __input)
      return __input
    }

    @JvmStatic
    fun write(__inputLicense: GetEntryResume.Result.SchoolLanguageLicense.License?, parcel: Parcel, i: Int,
        identityCollection: IdentityCollection) {
      // getKey returns -1 for a License not yet written. A License that appears twice in one list
      // is sent once in full and then as its id alone.
      val __nextId = identityCollection.getKey(__inputLicense)
      if (__nextId != -1) {
        parcel.writeInt(__nextId)
      } else {
        identityCollection.put(__inputLicense)
        parcel.writeInt(identityCollection.getKey(__inputLicense))
        parcel.writeString(__inputLicense?.name)
        // The marker 1 comes before the value so that read can tell a present displayOrder from a
        // null one written as -1.
        if (__inputLicense?.displayOrder == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(__inputLicense.displayOrder!!)
        }
      }
    }

    /**
     * A new collection per createFromParcel keeps ids meaningful only within the parcel being
     * read.
     */
    @JvmField val CREATOR: Parcelable.Creator<`GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`> = object : Parcelable.Creator<`GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`> {
      override fun createFromParcel(parcel_: Parcel): `GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`? {
        return `GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`(read(parcel_, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }
  }

}
