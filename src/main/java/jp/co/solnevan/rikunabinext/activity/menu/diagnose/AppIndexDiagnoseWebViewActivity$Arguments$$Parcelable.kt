/*
 * Moves AppIndexDiagnoseWebViewActivity.Arguments through a Parcel as an identity key followed by
 * its url, with Parceler's IdentityCollection making a repeated object cost only its key.
 * writeToParcel and CREATOR each start a fresh collection, so keys mean something only within one
 * parcel. read must take the fields in the same order that write puts them.
 */
package jp.co.solnevan.rikunabinext.activity.menu.diagnose

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps AppIndexDiagnoseWebViewActivity.Arguments so it can be put in a Bundle, with its settable properties.
 */
class `AppIndexDiagnoseWebViewActivity$Arguments$$Parcelable`(private val arguments: AppIndexDiagnoseWebViewActivity.Arguments) : Parcelable, ParcelWrapper<AppIndexDiagnoseWebViewActivity.Arguments> {

    override fun getParcel(): AppIndexDiagnoseWebViewActivity.Arguments = arguments
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`AppIndexDiagnoseWebViewActivity$Arguments$$Parcelable`> = object : Parcelable.Creator<`AppIndexDiagnoseWebViewActivity$Arguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `AppIndexDiagnoseWebViewActivity$Arguments$$Parcelable` =
                `AppIndexDiagnoseWebViewActivity$Arguments$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`AppIndexDiagnoseWebViewActivity$Arguments$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): AppIndexDiagnoseWebViewActivity.Arguments {
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                // A reserved key means that object is still being built, so returning it would
                // hand out a half-filled instance.
                if (identityCollection.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get<Any>(id) as AppIndexDiagnoseWebViewActivity.Arguments
            }
            // The reservation is taken before the url is read, so a nested read of the same object
            // hits the check above.
            val reservation = identityCollection.reserve()
            val entity = AppIndexDiagnoseWebViewActivity.Arguments()
            identityCollection.put(reservation, entity)
            // A url written as null reads back as null, which !! turns into a
            // NullPointerException.
            entity.url = parcel.readString()!!
            identityCollection.put(id, entity)
            return entity
        }

        @JvmStatic
        fun write(entity: AppIndexDiagnoseWebViewActivity.Arguments, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey is -1 for an object not yet written. For example, writing one entity twice
            // into a fresh collection gives its new key plus its url, and then that same key
            // alone.
            val id = identityCollection.getKey(entity)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                identityCollection.put(entity)
                parcel.writeInt(identityCollection.getKey(entity))
                parcel.writeString(entity.url)
            }
        }
    }
}
