/*
 * Writes a TemplateComponent.FullNameDto into a parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an instance met twice in one parcel is written once and read back as
 * the same object. The parcel holds an int id and, the first time the instance is written,
 * firstName then lastName. read takes them back in that order, so the two methods must change
 * together.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.template

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps TemplateComponent.FullNameDto so it can be put in a Bundle, with its settable properties.
 */
class `TemplateComponent$FullNameDto$$Parcelable`(private val fullName: TemplateComponent.FullNameDto) : Parcelable, ParcelWrapper<TemplateComponent.FullNameDto> {

    override fun getParcel(): TemplateComponent.FullNameDto = fullName
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(fullName, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`TemplateComponent$FullNameDto$$Parcelable`> = object : Parcelable.Creator<`TemplateComponent$FullNameDto$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TemplateComponent$FullNameDto$$Parcelable` =
                `TemplateComponent$FullNameDto$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`TemplateComponent$FullNameDto$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): TemplateComponent.FullNameDto {
            val id = parcel.readInt()
            // An id already seen returns the earlier instance without reading any names, which
            // matches write's id-only branch.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as TemplateComponent.FullNameDto
            }
            // A key is reserved and filled with the new instance before the names are read, and
            // only after them is the instance stored under the id from the parcel.
            val reservation = identityCollection.reserve()
            val entity = TemplateComponent.FullNameDto()
            identityCollection.put(reservation, entity)
            // The !! throws a NullPointerException when a null name was written.
            entity.firstName = parcel.readString()!!
            entity.lastName = parcel.readString()!!
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: TemplateComponent.FullNameDto, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance that this collection has not stored yet.
            val id = identityCollection.getKey(entity)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns the new key that the following writeInt records.
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
                parcel.writeString(entity.firstName)
                parcel.writeString(entity.lastName)
            }
        }
    }
}
