/*
 * Converts a Skill to and from a Parcel: its name, its nullable displayOrder, and its list of
 * skill sheets. The skill sheets are handled by the SkillSheet wrapper through the same
 * IdentityCollection. Box's read and write call the static read and write directly and pass their
 * own map along. The Parcelable entry points start a new map for a Skill sent on its own. The
 * field order is name, displayOrder, then details, and write and read must keep to it.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps a Skill, which may be null, so it can be written to a Parcel; getParcel hands back the
 * same reference.
 */
class `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`(private val skill: GetEntryResume.Result.WorkHistoryCheck.Box.Skill?) : Parcelable, ParcelWrapper<GetEntryResume.Result.WorkHistoryCheck.Box.Skill> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`.write(skill, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): GetEntryResume.Result.WorkHistoryCheck.Box.Skill? {
        return skill
    }

    companion object {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`> = object : android.os.Parcelable.Creator<`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable` {
                return `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`(`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GetEntryResume.Result.WorkHistoryCheck.Box.Skill? {
            // This is the key that write put first, or the only value written if the Skill was a
            // repeat.
            val id = parcel.readInt()
            // A known key returns the instance already built in this pass; a key still reserved
            // means the Skill is referenced from inside its own construction, so reading stops
            // with an exception.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Any>(id) as GetEntryResume.Result.WorkHistoryCheck.Box.Skill?
            }

            // The Skill is put into the map before any nested skill sheet is read, so lookups
            // during those reads find it.
            val __id = identityMap.reserve()
            val __result = GetEntryResume.Result.WorkHistoryCheck.Box.Skill()
            identityMap.put(__id, __result)

            __result.name = parcel.readString()

            val assignable = parcel.readInt()
            // A negative marker leaves displayOrder null; otherwise the next int is the value
            // itself.
            val displayOrder: Int?
            if (assignable < 0)
                displayOrder = null
            else {
                displayOrder = parcel.readInt()
            }

            __result.displayOrder = displayOrder

            // A negative count marks a null list
            val required = parcel.readInt()
            val details: ArrayList<GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet?>?

            if (required < 0)
                details = null
            else {
                details = ArrayList(required)
                // Each entry comes from the SkillSheet reader, which may return null, so the list
                // can contain null elements.
                for (n1 in 0..required - 1) {
                    details.add(`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`.read(parcel, identityMap))
                }
            }

            // Null entries stay in the list, as Parceler writes and reads them.
            @Suppress("UNCHECKED_CAST")
            __result.details = details as List<GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet>?

            identityMap.put(id, __result)

            // Callers such as Box's read receive this Skill and add it to their list.
            return __result
        }

        @JvmStatic
        fun write(skill: GetEntryResume.Result.WorkHistoryCheck.Box.Skill?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // If the key is not -1, this Skill has already been written in this pass.
            val i = identityMap.getKey(skill)
            if (i != -1) {
                // Only the key is written, and read turns it back into the shared instance.
                parcel.writeInt(i)
            } else {
                // Registering the Skill before its fields are written lets any nested reference to
                // it be written as a key only.
                identityMap.put(skill)
                parcel.writeInt(identityMap.getKey(skill))
                parcel.writeString(skill!!.name)
                if (skill.displayOrder == null) {
                    parcel.writeInt(-1)
                } else {
                    // This 1 is only a presence marker; the value follows as a separate int.
                    parcel.writeInt(1)
                    parcel.writeInt(skill.displayOrder!!.toInt())
                }
                if (skill.details == null) {
                    // If details is null, -1 is written; if it has three sheets, 3 is written
                    // followed by three SkillSheet records.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(skill.details!!.size)
                    for (sub_details in skill.details!!) {
                        `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`.write(sub_details, parcel, flags, identityMap)
                    }

                }
            }
        }
    }
}
