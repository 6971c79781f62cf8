/*
 * Writes a TemplateComponent.TemplateItem into a parcel and rebuilds it, using Parceler's
 * IdentityCollection so that one instance written twice in a parcel comes back as one object.
 * After the int id, the first write of an instance adds viewType, text and date, with the date
 * going through Java serialization. read takes them back in the same order, so the two lists must
 * change together.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.template

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps TemplateComponent.TemplateItem so it can be put in a Bundle, with its settable properties.
 */
class `TemplateComponent$TemplateItem$$Parcelable`(private val item: TemplateComponent.TemplateItem) : Parcelable, ParcelWrapper<TemplateComponent.TemplateItem> {

    override fun getParcel(): TemplateComponent.TemplateItem = item
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(item, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`TemplateComponent$TemplateItem$$Parcelable`> = object : Parcelable.Creator<`TemplateComponent$TemplateItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TemplateComponent$TemplateItem$$Parcelable` =
                `TemplateComponent$TemplateItem$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`TemplateComponent$TemplateItem$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): TemplateComponent.TemplateItem {
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as TemplateComponent.TemplateItem
            }
            // A key is reserved and filled with the new instance before its fields are read, and
            // only afterwards is the instance stored under the id from the parcel.
            val reservation = identityCollection.reserve()
            val entity = TemplateComponent.TemplateItem()
            identityCollection.put(reservation, entity)
            entity.viewType = parcel.readInt()
            // text uses !!, so a null text written by write fails here with a
            // NullPointerException.
            entity.text = parcel.readString()!!
            // Casting to the non-null Date throws when a null date was written.
            entity.date = parcel.readSerializable() as Date
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: TemplateComponent.TemplateItem, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(entity)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put stores the item under a new key, and getKey then returns that key for the
                // writeInt.
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
                parcel.writeInt(entity.viewType)
                parcel.writeString(entity.text)
                parcel.writeSerializable(entity.date)
            }
        }
    }
}
