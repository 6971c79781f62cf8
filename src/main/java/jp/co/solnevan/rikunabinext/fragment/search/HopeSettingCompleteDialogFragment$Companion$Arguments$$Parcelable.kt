/*
 * Moves HopeSettingCompleteDialogFragment.Companion.Arguments through a Parcel using Parceler's
 * identity scheme. writeToParcel and CREATOR each start from an empty IdentityCollection and
 * delegate to the static write and read, which other wrappers can also call with a shared
 * collection. write records the instance and emits its int id; read looks that id up and either
 * returns the instance already built or makes a new one with the no-argument constructor. Both
 * sides must emit and consume the same sequence of values.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps HopeSettingCompleteDialogFragment.Companion.Arguments so it can be put in a Bundle; only its identity travels, as it has no settable properties.
 */
class `HopeSettingCompleteDialogFragment$Companion$Arguments$$Parcelable`(private val arguments: HopeSettingCompleteDialogFragment.Companion.Arguments) : Parcelable, ParcelWrapper<HopeSettingCompleteDialogFragment.Companion.Arguments> {

    override fun getParcel(): HopeSettingCompleteDialogFragment.Companion.Arguments = arguments
    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means ids only have meaning inside this one parcel.
        write(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`HopeSettingCompleteDialogFragment$Companion$Arguments$$Parcelable`> = object : Parcelable.Creator<`HopeSettingCompleteDialogFragment$Companion$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `HopeSettingCompleteDialogFragment$Companion$Arguments$$Parcelable` =
                `HopeSettingCompleteDialogFragment$Companion$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`HopeSettingCompleteDialogFragment$Companion$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): HopeSettingCompleteDialogFragment.Companion.Arguments {
            val id = parcel.readInt()
            // An id seen before in this parcel maps to the object already read, so every reference
            // gets the same instance back.
            if (identityCollection.containsKey(id)) {
                // A reserved id has not been filled yet, which means the instance is still under
                // construction and cannot be handed out.
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as HopeSettingCompleteDialogFragment.Companion.Arguments
            }
            // Nothing is read between reserving and filling the slot, because no values follow the
            // id for this type.
            val reservation = identityCollection.reserve()
            val entity = HopeSettingCompleteDialogFragment.Companion.Arguments()
            identityCollection.put(reservation, entity)
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: HopeSettingCompleteDialogFragment.Companion.Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(entity)
            // getKey returns -1 for an entity not yet recorded; a recorded one is written as its
            // id alone.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put records the entity first, so the following getKey finds the id that read
                // will register the rebuilt instance under.
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
            }
        }
    }
}
