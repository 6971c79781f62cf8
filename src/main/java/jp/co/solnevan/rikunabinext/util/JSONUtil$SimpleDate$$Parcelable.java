package jp.co.solnevan.rikunabinext.util;

import android.os.Parcel;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's reader and writer for JSONUtil.SimpleDate fields of @Parcel classes: the identity key,
 * then (for a date not written before in this parcel) its time in milliseconds. A null date is
 * the identity collection's null entry.
 */
public final class JSONUtil$SimpleDate$$Parcelable {
    private JSONUtil$SimpleDate$$Parcelable() {
    }

    public static void write(final JSONUtil.SimpleDate date, final Parcel parcel, final int flags, final IdentityCollection identity) {
        final int identityKey = identity.getKey(date);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);
        } else {
            parcel.writeInt(identity.put(date));
            parcel.writeLong(date.getTime());
        }
    }

    public static JSONUtil.SimpleDate read(final Parcel parcel, final IdentityCollection identity) {
        final int identityKey = parcel.readInt();
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identity.get(identityKey);
        }
        final int nextKey = identity.reserve();
        final JSONUtil.SimpleDate date = new JSONUtil.SimpleDate();
        date.setTime(parcel.readLong());
        identity.put(nextKey, date);
        identity.put(identityKey, date);
        return date;
    }
}
