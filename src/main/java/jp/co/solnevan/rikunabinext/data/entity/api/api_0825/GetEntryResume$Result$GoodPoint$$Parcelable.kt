/*
 * Converts a GoodPoint to an Android Parcel and back through the Parceler runtime, with an
 * IdentityCollection tracking which instances have already been handled. The wrapper holds one
 * GoodPoint. writeToParcel and CREATOR each start a fresh collection and call the companion's
 * write or read. Those two must produce and consume the same sequence: an instance id, then
 * displayOrder, comment and title. An instance already registered in the collection is written as
 * its id alone and read back as the earlier object.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$GoodPoint$$Parcelable`(private val goodPoint: GetEntryResume.Result.GoodPoint?) : Parcelable, ParcelWrapper<GetEntryResume.Result.GoodPoint> {
  override fun getParcel(): GetEntryResume.Result.GoodPoint? {
    return goodPoint
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, i: Int) {
    `GetEntryResume$Result$GoodPoint$$Parcelable`.write(goodPoint, parcel, i, IdentityCollection())
  }

  companion object {

    /**
     * Reserves an id and registers a fresh GoodPoint under it before any field is read. A reserved
     * id met again while reading is therefore a loop, and it throws. Once the fields are filled,
     * the object is stored again under the id taken from the parcel.
     */
    @JvmStatic
    fun read(parcel: Parcel, identityCollection: IdentityCollection): GetEntryResume.Result.GoodPoint? {
      var `__instance`: GetEntryResume.Result.GoodPoint? = null
      val __nextId: Int
      val __input: GetEntryResume.Result.GoodPoint
      var tmp: Int? = null
      __nextId = parcel.readInt()
      // An id that is already known refers to an instance read earlier
      if (identityCollection.containsKey(__nextId)) {
        if (identityCollection.isReserved(__nextId)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        __instance = identityCollection.get<Any>(__nextId) as GetEntryResume.Result.GoodPoint?
        return __instance
      }
      val __assignedId = identityCollection.reserve()
      __input = GetEntryResume.Result.GoodPoint()
      identityCollection.put(__assignedId, __input)
      tmp = parcel.readInt()
      // displayOrder arrives as a marker int, and the value follows only when the marker is not
      // negative. The ints 1, 7 give 7; a lone -1 gives null.
      __input.displayOrder = if (tmp < 0) {
        null
      } else {
        parcel.readInt()
      }
      __input.comment = parcel.readString()
      __input.title = parcel.readString()
      identityCollection.put(__nextId, __input)
      return __input
    }

    @JvmStatic
    fun write(__inputGoodPoint: GetEntryResume.Result.GoodPoint?, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
      // getKey returns -1 for an instance not yet registered, so a repeat instance costs only the
      // one id int.
      val __nextId = identityCollection.getKey(__inputGoodPoint)
      if (__nextId != -1) {
        parcel.writeInt(__nextId)
      } else {
        identityCollection.put(__inputGoodPoint)
        parcel.writeInt(identityCollection.getKey(__inputGoodPoint))
        if (__inputGoodPoint?.displayOrder == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(__inputGoodPoint.displayOrder!!)
        }
        // writeString accepts null, and readString on the read side returns it as null, so no
        // marker is needed for the strings.
        parcel.writeString(__inputGoodPoint?.comment)
        parcel.writeString(__inputGoodPoint?.title)
      }
    }

    @JvmField val CREATOR: Parcelable.Creator<`GetEntryResume$Result$GoodPoint$$Parcelable`> = object : Parcelable.Creator<`GetEntryResume$Result$GoodPoint$$Parcelable`> {
      override fun createFromParcel(parcel_: Parcel): `GetEntryResume$Result$GoodPoint$$Parcelable`? {
        return `GetEntryResume$Result$GoodPoint$$Parcelable`(read(parcel_, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`GetEntryResume$Result$GoodPoint$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }
  }

}
