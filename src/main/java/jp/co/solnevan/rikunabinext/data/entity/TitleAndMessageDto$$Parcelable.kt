/*
 * Wraps a TitleAndMessageDto so it can be written to and rebuilt from an Android Parcel through
 * Parceler's IdentityCollection. writeToParcel and CREATOR both hand off to the companion's write
 * and read, which must agree on the layout: an int id, then title, then message.
 */
package jp.co.solnevan.rikunabinext.data.entity

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TitleAndMessageDto$$Parcelable`(
        private val titleAndMessageDto: TitleAndMessageDto
) : Parcelable, ParcelWrapper<TitleAndMessageDto> {

    override fun getParcel(): TitleAndMessageDto = titleAndMessageDto
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // A new IdentityCollection per call means instance sharing is tracked only within this one
        // write.
        `TitleAndMessageDto$$Parcelable`.write(titleAndMessageDto, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`TitleAndMessageDto$$Parcelable`> = object : Parcelable.Creator<`TitleAndMessageDto$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel):
                    `TitleAndMessageDto$$Parcelable` = `TitleAndMessageDto$$Parcelable`(`TitleAndMessageDto$$Parcelable`.read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`TitleAndMessageDto$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityCollection: IdentityCollection): TitleAndMessageDto {
            // An id already in the collection refers to an instance read earlier from this parcel,
            // so the stored object is returned instead of a second copy.
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as TitleAndMessageDto
            } else {
                // The slot is reserved before the fields are read, so a reference back to this
                // object during its own read hits the reserved check above.
                val reservation = identityCollection.reserve()
                val entity = TitleAndMessageDto()
                identityCollection.put(reservation, entity)
                // The non-null assertion throws if the parcel holds a null string here.
                entity.title = parcel.readString()!!
                entity.message = parcel.readString()!!
                // Registering under the written id lets later records that carry only this id
                // resolve to the same entity.
                identityCollection.put(id, entity)
                return entity
            }
        }

        @JvmStatic
        fun write(entity: TitleAndMessageDto, parcel: android.os.Parcel, flags: Int, identityCollection: IdentityCollection) {
            // -1 marks an entity not yet written in this pass; a known entity is written as its id
            // alone, matching read's lookup branch.
            val id = identityCollection.getKey(entity)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
                parcel.writeString(entity.title)
                parcel.writeString(entity.message)
            }
        }
    }
}
