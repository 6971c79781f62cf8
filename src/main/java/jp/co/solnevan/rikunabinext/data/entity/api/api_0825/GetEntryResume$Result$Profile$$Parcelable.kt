/*
 * Converts a Profile to an Android Parcel and back through the Parceler runtime: thirteen personal
 * fields, twelve of them strings. The wrapper's writeToParcel and CREATOR each start a new
 * IdentityCollection, and the companion's write and read do the work. The id-based sharing of
 * repeated instances is the same as for the other entity wrappers. birthDate is handed to the
 * SimpleDate wrapper with the same collection. A date object reached twice within one write is
 * therefore sent once and rebuilt as a single shared instance. The field order in write and read
 * must match exactly, because the parcel carries no field names.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import jp.co.solnevan.rikunabinext.util.`JSONUtil$SimpleDate$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$Profile$$Parcelable`(private val profile: GetEntryResume.Result.Profile?) : Parcelable, ParcelWrapper<GetEntryResume.Result.Profile> {
  override fun getParcel(): GetEntryResume.Result.Profile? {
    return profile
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, i: Int) {
    `GetEntryResume$Result$Profile$$Parcelable`.write(profile, parcel, i, IdentityCollection())
  }

  companion object {

    @JvmStatic
    fun read(parcel: Parcel, identityCollection: IdentityCollection): GetEntryResume.Result.Profile? {
      var `__instance`: GetEntryResume.Result.Profile? = null
      val __nextId: Int
      val __input: GetEntryResume.Result.Profile
      __nextId = parcel.readInt()
      // An id that is already known refers to an instance read earlier
      if (identityCollection.containsKey(__nextId)) {
        if (identityCollection.isReserved(__nextId)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        __instance = identityCollection.get<Any>(__nextId) as GetEntryResume.Result.Profile?
        return __instance
      }
      // Registering the new Profile under a reserved id before reading its fields lets a nested
      // read detect a reference back to an object that is still unfinished.
      val __assignedId = identityCollection.reserve()
      __input = GetEntryResume.Result.Profile()
      identityCollection.put(__assignedId, __input)
      // Strings are consumed in the order write emits them. Moving or adding a field on only one
      // side shifts every later value into the wrong property, with no error raised.
      __input.lastName = parcel.readString()
      __input.mobilePhoneNumber = parcel.readString()
      __input.telephoneNumber = parcel.readString()
      __input.zipCode1 = parcel.readString()
      __input.address = parcel.readString()
      __input.zipCode2 = parcel.readString()
      __input.prefecture = parcel.readString()
      __input.sex = parcel.readString()
      __input.mailAddress = parcel.readString()
      // The nested read consumes its own id and fields from the middle of the stream. firstName
      // and the furigana fields are read only after it returns.
      __input.birthDate = `JSONUtil$SimpleDate$$Parcelable`.read(parcel, identityCollection)
      __input.firstName = parcel.readString()
      __input.lastNameFurigana = parcel.readString()
      __input.firstNameFurigana = parcel.readString()
      identityCollection.put(__nextId, __input)
      return __input
    }

    @JvmStatic
    fun write(__inputProfile: GetEntryResume.Result.Profile?, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
      val __nextId = identityCollection.getKey(__inputProfile)
      if (__nextId != -1) {
        parcel.writeInt(__nextId)
      } else {
        identityCollection.put(__inputProfile)
        parcel.writeInt(identityCollection.getKey(__inputProfile))
        parcel.writeString(__inputProfile?.lastName)
        parcel.writeString(__inputProfile?.mobilePhoneNumber)
        parcel.writeString(__inputProfile?.telephoneNumber)
        parcel.writeString(__inputProfile?.zipCode1)
        parcel.writeString(__inputProfile?.address)
        parcel.writeString(__inputProfile?.zipCode2)
        parcel.writeString(__inputProfile?.prefecture)
        parcel.writeString(__inputProfile?.sex)
        parcel.writeString(__inputProfile?.mailAddress)
        // Passing the caller's collection, rather than a new one, keeps identity tracking across
        // the nested date.
        `JSONUtil$SimpleDate$$Parcelable`.write(__inputProfile?.birthDate, parcel, i, identityCollection)
        parcel.writeString(__inputProfile?.firstName)
        parcel.writeString(__inputProfile?.lastNameFurigana)
        parcel.writeString(__inputProfile?.firstNameFurigana)
      }
    }

    /**
     * Each createFromParcel uses a new collection, so identity sharing holds within one parcel
     * only, never across separate parcels.
     */
    @JvmField val CREATOR: Parcelable.Creator<`GetEntryResume$Result$Profile$$Parcelable`> = object : Parcelable.Creator<`GetEntryResume$Result$Profile$$Parcelable`> {
      override fun createFromParcel(parcel_: Parcel): `GetEntryResume$Result$Profile$$Parcelable`? {
        return `GetEntryResume$Result$Profile$$Parcelable`(read(parcel_, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`GetEntryResume$Result$Profile$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }
  }

}
