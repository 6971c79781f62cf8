/*
 * Converts a SkillSheet to and from a Parcel: two strings, name and text, and two nullable ints,
 * displayOrder and value. Skill's read and write call the static read and write with their shared
 * IdentityCollection. writeToParcel and CREATOR use a new map for a sheet sent on its own. The
 * values go in the order name, displayOrder, text, value, and read consumes them in that same
 * order.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Keeps the SkillSheet, which may be null, passed at construction and returns it from getParcel.
 */
class `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`(private val skillSheet: GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet?) : Parcelable, ParcelWrapper<GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`.write(skillSheet, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet? {
        return skillSheet
    }

    companion object {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`> = object : android.os.Parcelable.Creator<`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable` {
                return `GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`(`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GetEntryResume$Result$WorkHistoryCheck$Box$Skill$SkillSheet$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet? {
            // The identity key always comes first, ahead of any field.
            val id = parcel.readInt()
            // Reading the same key again in one pass returns the instance built earlier; a key
            // that is still only reserved means a loop, and reading stops with an exception.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Any>(id) as GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet?
            }

            // The sheet is held in a reserved slot while its fields are read.
            val __id = identityMap.reserve()
            val __result = GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet()
            identityMap.put(__id, __result)

            __result.name = parcel.readString()

            // Each nullable int is stored as a marker followed, when present, by the value.
            val assignable = parcel.readInt()
            val displayOrder: Int?
            if (assignable < 0)
                displayOrder = null
            else {
                displayOrder = parcel.readInt()
            }

            __result.displayOrder = displayOrder
            __result.text = parcel.readString()

            // This is the second marker, which belongs to value; it is separate from the
            // displayOrder marker read above.
            val assignable1 = parcel.readInt()
            val value: Int?
            if (assignable1 < 0)
                value = null
            else {
                value = parcel.readInt()
            }

            __result.value = value

            // After this put, later records in the stream that carry this key resolve to this same
            // sheet.
            identityMap.put(id, __result)

            return __result
        }

        @JvmStatic
        fun write(skillSheet: GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means the sheet is new to this pass and its full record must follow.
            val i = identityMap.getKey(skillSheet)
            if (i != -1) {
                parcel.writeInt(i)
            } else {
                // The sheet is added to the map first, and the key it receives is the one written
                // next.
                identityMap.put(skillSheet)
                parcel.writeInt(identityMap.getKey(skillSheet))
                parcel.writeString(skillSheet!!.name)
                if (skillSheet.displayOrder == null) {
                    parcel.writeInt(-1)
                } else {
                    // For displayOrder 5, this branch writes 1 and then 5, and read takes 5
                    // because the marker is not negative.
                    parcel.writeInt(1)
                    parcel.writeInt(skillSheet.displayOrder!!.toInt())
                }
                parcel.writeString(skillSheet.text)
                if (skillSheet.value == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // With value null, only -1 is written; with value 7, 1 and then 7 are written.
                    parcel.writeInt(skillSheet.value!!.toInt())
                }
            }
        }
    }
}
