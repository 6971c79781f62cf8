/*
 * Converts a Box and its nested skills to and from an Android Parcel, and wraps the Box so it can
 * be passed as a Parcelable. writeToParcel and CREATOR each start a new IdentityCollection and
 * pass it to write and read in the companion. Those methods pass the same map down into the Skill
 * wrapper. Within one pass, an object met a second time is written as a key only and is resolved
 * back to the same instance on read. read must consume values in the exact order write emits them:
 * identity key, skill count and skills, name, then the displayOrder marker and its value.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the Box given at construction, which may be null, and getParcel returns it unchanged.
 */
class `GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`(private val box: GetEntryResume.Result.WorkHistoryCheck.Box?) : Parcelable, ParcelWrapper<GetEntryResume.Result.WorkHistoryCheck.Box> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`.write(box, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): GetEntryResume.Result.WorkHistoryCheck.Box? {
        return box
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`> = object : Parcelable.Creator<`GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable` {
                return `GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`(`GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GetEntryResume$Result$WorkHistoryCheck$Box$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GetEntryResume.Result.WorkHistoryCheck.Box? {
            // The first int of every Box record is the identity key that write emitted.
            val id = parcel.readInt()
            // A key already in the map means this Box was read earlier in the same pass, so that
            // shared instance is returned instead of a second copy.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Any>(id) as GetEntryResume.Result.WorkHistoryCheck.Box?
            }

            // The new instance is registered before its fields are read, so nested reads that
            // share this map can see it as reserved while it is still being built.
            val __id = identityMap.reserve()
            val __result = GetEntryResume.Result.WorkHistoryCheck.Box()
            identityMap.put(__id, __result)

            // A negative count marks a null list
            val required = parcel.readInt()
            val skills: ArrayList<GetEntryResume.Result.WorkHistoryCheck.Box.Skill>?

            if (required < 0)
                skills = null
            else {
                skills = ArrayList(required)
                // If required is 2, this loop reads two Skill records back to back; if it is 0,
                // the result is an empty list rather than null.
                for (n1 in 0..required - 1) {
                    skills.add(`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`.read(parcel, identityMap)!!)
                }
            }

            __result.skills = skills
            __result.name = parcel.readString()

            // Only the sign of this marker is checked: write emits -1 for null and 1 in front of a
            // present value.
            val assignable = parcel.readInt()

            val displayOrder: Int?
            if (assignable < 0)
                displayOrder = null
            else {
                displayOrder = parcel.readInt()
            }

            __result.displayOrder = displayOrder

            // Storing the Box under the key from the stream lets later back-references to that key
            // resolve to this instance.
            identityMap.put(id, __result)

            return __result
        }

        @JvmStatic
        fun write(box: GetEntryResume.Result.WorkHistoryCheck.Box?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 when this Box has not yet been written in the current pass.
            val i = identityMap.getKey(box)
            if (i != -1) {
                // A Box that was already written is emitted as its key alone, with no fields after
                // it.
                parcel.writeInt(i)
            } else {
                identityMap.put(box)
                parcel.writeInt(identityMap.getKey(box))
                if (box!!.skills == null) {
                    // -1 marks a null list, which keeps it distinct from an empty list, written as
                    // 0.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(box!!.skills!!.size)
                    for (objectVal in box!!.skills!!) {
                        `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`.write(objectVal, parcel, flags, identityMap)
                    }

                }
                parcel.writeString(box.name)
                if (box.displayOrder == null) {
                    parcel.writeInt(-1)
                } else {
                    // With displayOrder 3, this branch writes 1 and then 3; a null displayOrder is
                    // written as -1 alone.
                    parcel.writeInt(1)
                    parcel.writeInt(box.displayOrder!!.toInt())
                }
            }
        }
    }
}
