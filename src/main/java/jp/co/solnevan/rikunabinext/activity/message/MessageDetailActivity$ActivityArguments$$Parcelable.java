/*
 * Converts MessageDetailActivity.ActivityArguments to and from a Parcel, with an
 * IdentityCollection tracking instances within one pass. write emits an int id and, the first time
 * an object is seen, its nested fragment arguments. read mirrors this and returns the instance it
 * already built when an id repeats. CREATOR and writeToParcel each start a pass with a new
 * IdentityCollection, so ids hold only within one parcel operation.
 */
package jp.co.solnevan.rikunabinext.activity.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageDetailActivity$ActivityArguments$$Parcelable implements Parcelable, ParcelWrapper<MessageDetailActivity.ActivityArguments> {

public static final Parcelable.Creator<MessageDetailActivity$ActivityArguments$$Parcelable> CREATOR = new Creator<MessageDetailActivity$ActivityArguments$$Parcelable>() {
@SuppressWarnings({
"unchecked"
})
@Override
public MessageDetailActivity$ActivityArguments$$Parcelable createFromParcel(Parcel parcel) {
return new MessageDetailActivity$ActivityArguments$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public MessageDetailActivity$ActivityArguments$$Parcelable[] newArray(int size) {
return new MessageDetailActivity$ActivityArguments$$Parcelable[size];
}
};
/**
 * Wrapped object, returned unchanged by getParcel.
 */
private MessageDetailActivity.ActivityArguments activityArguments;

public MessageDetailActivity$ActivityArguments$$Parcelable(MessageDetailActivity.ActivityArguments arguments) {
activityArguments = arguments;
}

public static MessageDetailActivity.ActivityArguments read(Parcel parcel, IdentityCollection identityMap) {
int id = parcel.readInt();
MessageDetailActivity.ActivityArguments arguments;
// A repeated id returns the instance already built in this pass; a reserved id means that instance
// is still being built, so the read throws.
if (identityMap.containsKey(id)) {
if (identityMap.isReserved(id)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
arguments = (MessageDetailActivity.ActivityArguments) identityMap.get(id);
} else {
// The new object is stored under the reserved key before its nested fields are read, then stored
// again under the id read from the parcel.
int key = identityMap.reserve();
arguments = new MessageDetailActivity.ActivityArguments();
identityMap.put(key,arguments);
arguments.fragmentArguments = jp.co.solnevan.rikunabinext.fragment.message.detail.MessageDetailFragment$FragmentArguments$$Parcelable.read(parcel, identityMap);
identityMap.put(id, arguments);
}
return arguments;
}

public void writeToParcel(Parcel parcel, int flags) {
write(activityArguments, parcel, flags, new IdentityCollection());
}

public static void write(MessageDetailActivity.ActivityArguments arguments, Parcel parcel, int flags, IdentityCollection identityMap) {
int id = identityMap.getKey(arguments);
// -1 means the object is not yet written in this pass; otherwise only its id is written, so a
// second reference to the same object costs one int.
if (id != -1) {
parcel.writeInt(id);
return;
}
identityMap.put(arguments);
parcel.writeInt(identityMap.getKey(arguments));
// Field order must match read: the id first, then the fragment arguments.
jp.co.solnevan.rikunabinext.fragment.message.detail.MessageDetailFragment$FragmentArguments$$Parcelable.write(arguments.fragmentArguments, parcel, flags, identityMap);
}

@Override
public int describeContents() {
return 0;
}

@Override
public MessageDetailActivity.ActivityArguments getParcel() {
return activityArguments;
}
}
