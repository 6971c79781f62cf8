package jp.co.solnevan.rikunabinext.fragment.home.alert

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import app.eldera.ArgumentsParcelCreator
import jp.co.solnevan.rikunabinext.data.entity.ui.home.AldeRaEntity
import org.parceler.ParcelWrapper

/**
 * The home alert dialog itself is app.belritra.AldeRaNotificationFragment (shown under the tag
 * "AldeRaNotificationDialogFragment"); its arguments keep the name their callers use.
 */
class AldeRaNotificationDialogFragment {
    companion object {
        /**
         * The alert to show (null while it is still loading) and the rect the dialog appears from.
         * Read back by ArgumentsParcelCreator kind 1, in the order written here. The dialog reads them as a
         * Parceler wrapper (KarteUtilsKt.getArgumentsOrDefault), which they are of themselves.
         */
        class Arguments(
            @JvmField val aldeRaEntity: AldeRaEntity?,
            @JvmField val anchorRect: Rect?
        ) : Parcelable, ParcelWrapper<Arguments> {
            override fun getParcel(): Arguments = this

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (aldeRaEntity == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    aldeRaEntity.writeToParcel(dest, flags)
                }
                dest.writeParcelable(anchorRect, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Arguments> = ArgumentsParcelCreator(1) as Parcelable.Creator<Arguments>
            }
        }
    }
}
