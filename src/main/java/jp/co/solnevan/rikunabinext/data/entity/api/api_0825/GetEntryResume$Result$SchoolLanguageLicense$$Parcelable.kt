/*
 * Converts a SchoolLanguageLicense to an Android Parcel and back through the Parceler runtime. It
 * covers education, language and licence details plus three lists of nested records. Nullable Int
 * and Boolean fields are each written as a marker int followed by the value. Each list is written
 * as its size followed by its elements, which are handed to their own wrapper classes with the
 * same IdentityCollection. write and read walk the fields in one fixed, matching order. The parcel
 * holds no field names, so only position ties a value to its property. As in the other wrappers,
 * an instance id leads the record, and an id that is already registered stands for an object
 * handled earlier.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`(private val schoolLanguageLicense: GetEntryResume.Result.SchoolLanguageLicense?) : Parcelable,
    ParcelWrapper<GetEntryResume.Result.SchoolLanguageLicense> {
  override fun getParcel(): GetEntryResume.Result.SchoolLanguageLicense? {
    return schoolLanguageLicense
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, i: Int) {
    `GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`.write(schoolLanguageLicense, parcel, i, IdentityCollection())
  }

  companion object {

    @JvmStatic
    fun read(parcel: Parcel, identityCollection: IdentityCollection): GetEntryResume.Result.SchoolLanguageLicense? {
      var `__instance`: GetEntryResume.Result.SchoolLanguageLicense? = null
      val __nextId: Int
      val __input: GetEntryResume.Result.SchoolLanguageLicense
      // Each temporary holds one marker or list size just long enough to choose between null and a
      // read value.
      var tmp: Int? = null
      var tmp_2: Int? = null
      var tmp_3: Int? = null
      var tmp_4: Int? = null
      var tmp_5: Int? = null
      var tmp_6: Int? = null
      var tmp_7: Int? = null
      var tmp_8: Int? = null
      var tmp_9: Int? = null
      var tmp_10: Int? = null
      var tmp_11: Int? = null
      var tmp_12: Int? = null
      var tmp_13: Int? = null
      var tmp_14: Int? = null
      __nextId = parcel.readInt()
      // An id that is already known refers to an instance read earlier
      if (identityCollection.containsKey(__nextId)) {
        if (identityCollection.isReserved(__nextId)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        __instance = identityCollection.get<Any>(__nextId) as GetEntryResume.Result.SchoolLanguageLicense?
        return __instance
      }
      // The new object is registered under a reserved id before its nested lists are read. A
      // nested element that points back to it while it is unfinished is then caught as a loop.
      val __assignedId = identityCollection.reserve()
      __input = GetEntryResume.Result.SchoolLanguageLicense()
      identityCollection.put(__assignedId, __input)
      // Boolean fields use two ints when present. The marker 1 followed by 1 gives true, 1
      // followed by 0 gives false, and a lone -1 gives null.
      tmp = parcel.readInt()
      __input.englishNegotiationOrSales = if (tmp < 0) {
        null
      } else {
        parcel.readInt() == 1
      }
      tmp_2 = parcel.readInt()
      __input.englishOfficialDocumentCreatable = if (tmp_2 < 0) {
        null
      } else {
        parcel.readInt() == 1
      }
      tmp_3 = parcel.readInt()
      // Scores use the same marker scheme. The ints 1, 800 give 800, and -1 alone gives null.
      __input.toeicScore = if (tmp_3 < 0) {
        null
      } else {
        parcel.readInt()
      }
      __input.schoolCategory = parcel.readString()
      tmp_4 = parcel.readInt()
      __input.englishMailExchange = if (tmp_4 < 0) {
        null
      } else {
        parcel.readInt() == 1
      }
      __input.finalEducationComment = parcel.readString()
      tmp_5 = parcel.readInt()
      __input.englishReadable = if (tmp_5 < 0) {
        null
      } else {
        parcel.readInt() == 1
      }
      tmp_6 = parcel.readInt()
      __input.englishInterpreter = if (tmp_6 < 0) {
        null
      } else {
        parcel.readInt() == 1
      }
      tmp_7 = parcel.readInt()
      // For lists the marker is the size itself. -1 means null, 0 gives an empty list with no
      // elements read, and 3 reads three License records in a row.
      __input.licenses = if (tmp_7 < 0) {
        null
      } else {
        // The size read from the parcel is also the initial capacity, and the loop consumes
        // exactly that many records.
        val licenses = ArrayList<GetEntryResume.Result.SchoolLanguageLicense.License>(tmp_7)
        for (index in 0 until tmp_7) {
          // The element read shares the caller's collection, so a License instance that appears
          // twice comes back as the same object. The !! requires every element read to return an
          // object.
          licenses.add(`GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`.read(parcel, identityCollection)!!)
        }
        licenses
      }
      tmp_8 = parcel.readInt()
      __input.toeflScore = if (tmp_8 < 0) {
        null
      } else {
        parcel.readInt()
      }
      tmp_9 = parcel.readInt()
      __input.englishMeeting = if (tmp_9 < 0) {
        null
      } else {
        parcel.readInt() == 1
      }
      tmp_10 = parcel.readInt()
      __input.workHistoryOfForeignCountries = if (tmp_10 < 0) {
        null
      } else {
        val workHistories = ArrayList<GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries>(tmp_10)
        for (index in 0 until tmp_10) {
          // Each foreign work history entry is read by its own wrapper and consumes its own id and
          // fields before the next property is read.
          workHistories.add(`GetEntryResume$Result$SchoolLanguageLicense$WorkHistoryOfForeignCountries$$Parcelable`.read(parcel, identityCollection)!!)
        }
        workHistories
      }
      tmp_11 = parcel.readInt()
      __input.graduationMonth = if (tmp_11 < 0) {
        null
      } else {
        parcel.readInt()
      }
      __input.school = parcel.readString()
      tmp_12 = parcel.readInt()
      __input.drivingLicense = if (tmp_12 < 0) {
        null
      } else {
        parcel.readInt() == 1
      }
      __input.englishSpeakerLevel = parcel.readString()
      tmp_13 = parcel.readInt()
      __input.graduationYear = if (tmp_13 < 0) {
        null
      } else {
        parcel.readInt()
      }
      __input.text = parcel.readString()
      __input.englishLanguageComment = parcel.readString()
      tmp_14 = parcel.readInt()
      __input.otherLanguages = if (tmp_14 < 0) {
        null
      } else {
        val otherLanguages = ArrayList<GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage>(tmp_14)
        for (index in 0 until tmp_14) {
          otherLanguages.add(`GetEntryResume$Result$SchoolLanguageLicense$OtherLanguage$$Parcelable`.read(parcel, identityCollection)!!)
        }
        otherLanguages
      }
      // The object is stored again under the id from the parcel. Later references to that id in
      // the same stream resolve to this instance.
      identityCollection.put(__nextId, __input)
      return __input
    }

    @JvmStatic
    fun write(__inputSchoolLanguageLicense: GetEntryResume.Result.SchoolLanguageLicense?, parcel: Parcel, i: Int,
        identityCollection: IdentityCollection) {
      // An already registered instance is written as its id only, and none of its fields follow.
      val __nextId = identityCollection.getKey(__inputSchoolLanguageLicense)
      if (__nextId != -1) {
        parcel.writeInt(__nextId)
      } else {
        identityCollection.put(__inputSchoolLanguageLicense)
        parcel.writeInt(identityCollection.getKey(__inputSchoolLanguageLicense))
        // Most checks use safe calls, so a null receiver writes every nullable field as -1 and
        // every string as null.
        if (__inputSchoolLanguageLicense?.englishNegotiationOrSales == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          // A Boolean is stored as a presence marker of 1, then 1 for true or 0 for false,
          // matching the == 1 test on the read side.
          parcel.writeInt(if (__inputSchoolLanguageLicense.englishNegotiationOrSales!!) 1 else 0)
        }
        if (__inputSchoolLanguageLicense?.englishOfficialDocumentCreatable == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(if (__inputSchoolLanguageLicense.englishOfficialDocumentCreatable!!) 1 else 0)
        }
        if (__inputSchoolLanguageLicense?.toeicScore == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(__inputSchoolLanguageLicense.toeicScore!!)
        }
        parcel.writeString(__inputSchoolLanguageLicense?.schoolCategory)
        if (__inputSchoolLanguageLicense?.englishMailExchange == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(if (__inputSchoolLanguageLicense.englishMailExchange!!) 1 else 0)
        }
        parcel.writeString(__inputSchoolLanguageLicense?.finalEducationComment)
        if (__inputSchoolLanguageLicense?.englishReadable == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(if (__inputSchoolLanguageLicense.englishReadable!!) 1 else 0)
        }
        if (__inputSchoolLanguageLicense?.englishInterpreter == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(if (__inputSchoolLanguageLicense.englishInterpreter!!) 1 else 0)
        }
        if (__inputSchoolLanguageLicense?.licenses == null) {
          parcel.writeInt(-1)
        } else {
          // For lists the size is written in place of the 1 marker. An empty list writes 0 and
          // then nothing, which read turns back into an empty list.
          parcel.writeInt(__inputSchoolLanguageLicense.licenses!!.size)
          for (license: GetEntryResume.Result.SchoolLanguageLicense.License? in __inputSchoolLanguageLicense.licenses!!) {
            // The caller's collection is passed on, so records shared between entries or lists are
            // written once and then referenced by id.
            `GetEntryResume$Result$SchoolLanguageLicense$License$$Parcelable`.write(license, parcel, i, identityCollection)
          }
        }
        if (__inputSchoolLanguageLicense?.toeflScore == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(__inputSchoolLanguageLicense.toeflScore!!)
        }
        if (__inputSchoolLanguageLicense?.englishMeeting == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(if (__inputSchoolLanguageLicense.englishMeeting!!) 1 else 0)
        }
        if (__inputSchoolLanguageLicense?.workHistoryOfForeignCountries == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(__inputSchoolLanguageLicense.workHistoryOfForeignCountries!!.size)
          for (workHistoryOfForeignCountries: GetEntryResume.Result.SchoolLanguageLicense.WorkHistoryOfForeignCountries? in __inputSchoolLanguageLicense
              .workHistoryOfForeignCountries!!) {
            `GetEntryResume$Result$SchoolLanguageLicense$WorkHistoryOfForeignCountries$$Parcelable`.write(workHistoryOfForeignCountries, parcel, i, identityCollection)
          }
        }
        if (__inputSchoolLanguageLicense?.graduationMonth == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(__inputSchoolLanguageLicense.graduationMonth!!)
        }
        parcel.writeString(__inputSchoolLanguageLicense?.school)
        if (__inputSchoolLanguageLicense?.drivingLicense == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(if (__inputSchoolLanguageLicense.drivingLicense!!) 1 else 0)
        }
        parcel.writeString(__inputSchoolLanguageLicense?.englishSpeakerLevel)
        if (__inputSchoolLanguageLicense?.graduationYear == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(1)
          parcel.writeInt(__inputSchoolLanguageLicense.graduationYear!!)
        }
        parcel.writeString(__inputSchoolLanguageLicense?.text)
        parcel.writeString(__inputSchoolLanguageLicense?.englishLanguageComment)
        // otherLanguages comes last, so read must also finish with it before the object is stored
        // under its parcel id.
        if (__inputSchoolLanguageLicense?.otherLanguages == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(__inputSchoolLanguageLicense.otherLanguages!!.size)
          for (otherLanguage: GetEntryResume.Result.SchoolLanguageLicense.OtherLanguage? in __inputSchoolLanguageLicense.otherLanguages!!) {
            `GetEntryResume$Result$SchoolLanguageLicense$OtherLanguage$$Parcelable`.write(otherLanguage, parcel, i, identityCollection)
          }
        }
      }
    }

    /**
     * createFromParcel reads with a new collection, so identity sharing covers a single parcel
     * only.
     */
    @JvmField val CREATOR: Parcelable.Creator<`GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`> = object : Parcelable.Creator<`GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`> {
      override fun createFromParcel(parcel_: Parcel): `GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`? {
        return `GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`(read(parcel_, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`GetEntryResume$Result$SchoolLanguageLicense$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }
  }

}
