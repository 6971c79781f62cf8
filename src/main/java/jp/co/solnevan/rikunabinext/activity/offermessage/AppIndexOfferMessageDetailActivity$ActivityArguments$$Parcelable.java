/*
 * Serializes and restores an ActivityArguments instance, whose only carried field is messageId,
 * through an Android Parcel using Parceler's IdentityCollection. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and then call the static write or read, so identities are
 * shared only within one parcel operation. The parcel holds an identity int, followed by the
 * messageId string the first time an instance is seen, and read must consume the values in exactly
 * that order.
 */
package jp.co.solnevan.rikunabinext.activity.offermessage;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AppIndexOfferMessageDetailActivity$ActivityArguments$$Parcelable
        implements Parcelable, ParcelWrapper<AppIndexOfferMessageDetailActivity.ActivityArguments> {

    /**
     * The wrapped arguments: returned unchanged by getParcel and written by writeToParcel.
     */
    private AppIndexOfferMessageDetailActivity.ActivityArguments activityArguments;

    public AppIndexOfferMessageDetailActivity$ActivityArguments$$Parcelable(AppIndexOfferMessageDetailActivity.ActivityArguments arguments) {
        activityArguments = arguments;
    }

    public static AppIndexOfferMessageDetailActivity.ActivityArguments read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        AppIndexOfferMessageDetailActivity.ActivityArguments arguments;
        // An identity seen earlier in this parcel returns the instance already built for it. If
        // that identity is still only reserved, the instance is referenced from inside its own
        // construction, and reading stops with an exception.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (AppIndexOfferMessageDetailActivity.ActivityArguments) identityCollection.get(identity);
        }
        // The new instance is stored under a reserved slot before its field is read, then under
        // the identity read from the parcel, so later references to that identity in the same
        // parcel return this object.
        int reservation = identityCollection.reserve();
        arguments = new AppIndexOfferMessageDetailActivity.ActivityArguments();
        identityCollection.put(reservation, arguments);
        arguments.messageId = parcel.readString();
        identityCollection.put(identity, arguments);
        return arguments;
    }

    public static void write(AppIndexOfferMessageDetailActivity.ActivityArguments arguments, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // An instance already written in this parcel is emitted as its identity alone. Otherwise
        // it is registered, its new key is written, then messageId. Example: writing the same
        // arguments object twice gives key, messageId, key.
        int identity = identityCollection.getKey(arguments);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identityCollection.put(arguments);
            parcel.writeInt(identityCollection.getKey(arguments));
            parcel.writeString(arguments.messageId);
        }
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        write(activityArguments, parcel, flags, new IdentityCollection());
    }

    @Override public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    public static final Creator<AppIndexOfferMessageDetailActivity$ActivityArguments$$Parcelable> CREATOR = new Creator<AppIndexOfferMessageDetailActivity$ActivityArguments$$Parcelable>() {
        @Override
        public AppIndexOfferMessageDetailActivity$ActivityArguments$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own empty IdentityCollection, matching writeToParcel.
            return new AppIndexOfferMessageDetailActivity$ActivityArguments$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AppIndexOfferMessageDetailActivity$ActivityArguments$$Parcelable[] newArray(int size) {
            return new AppIndexOfferMessageDetailActivity$ActivityArguments$$Parcelable[size];
        }
    };

    @Override
    public AppIndexOfferMessageDetailActivity.ActivityArguments getParcel() {
        return activityArguments;
    }
}
