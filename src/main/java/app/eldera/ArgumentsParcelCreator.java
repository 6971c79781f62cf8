/*
 * Turns Parcel data back into one of twelve value types, picked by the kind number fixed at
 * construction, so one instance serves exactly one type. createFromParcel and newArray switch on
 * the same field, so the objects and arrays always agree in type. Each branch reads fields in a
 * fixed order, and Parcel data can only be read back in the order it was written. Kinds 0 to 10
 * each have their own branch, and every other value, negative ones included, falls to the session
 * branch.
 */
package app.eldera;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import notification.NotificationKind;

import java.io.Serializable;
import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.ui.home.AldeRaEntity;
import jp.co.solnevan.rikunabinext.fragment.home.QuataToDialogFragment;
import jp.co.solnevan.rikunabinext.fragment.home.alert.AldeRaNotificationDialogFragment;
import jp.co.solnevan.rikunabinext.fragment.home.alert.HomeNotificationWebViewFragment;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment.Companion.CloseButtonStyle;
import jp.co.solnevan.rikunabinext.fragment.menu.quatato.QuataToWebViewFragment;
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;
import jp.co.solnevan.rikunabinext.service.push.PusnaRSPushHandler;
import jp.co.solnevan.rikunabinext.util.JSONUtil;
import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

public final class ArgumentsParcelCreator implements Parcelable.Creator {
    /**
     * Chooses the branch in both methods. It is final, so the type an instance produces never
     * changes after construction.
     */
    public final int kind;

    public ArgumentsParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Branches 0 to 9 check the parcel first and throw at once on null. Branch 10 and the
        // default pass the parcel straight to a constructor without that check.
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String string = parcel.readString();
                String string2 = parcel.readString();
                return new QuataToDialogFragment.Companion.Arguments(string, string2);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads an int presence flag first. Zero means no entity, and nothing more is read
                // for it. Any other value means the entity's own creator reads its fields next.
                AldeRaEntity entity = (parcel.readInt() != 0 ? AldeRaEntity.CREATOR.createFromParcel(parcel) : null);
                // This Parcelable read is cast to Rect. A null read gives a null Rect, while any
                // other type throws ClassCastException.
                Parcelable rect = parcel.readParcelable(AldeRaNotificationDialogFragment.Companion.Arguments.class.getClassLoader());
                return new AldeRaNotificationDialogFragment.Companion.Arguments(entity, (Rect) rect);
            }
            case 2: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String string = parcel.readString();
                String string2 = parcel.readString();
                return new HomeNotificationWebViewFragment.Companion.Arguments(string, string2);
            }
            case 3: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String string = parcel.readString();
                // CloseButtonStyle.valueOf throws on a null or unknown name, so the written name
                // must always be a CloseButtonStyle constant.
                CloseButtonStyle kind = CloseButtonStyle.valueOf(parcel.readString());
                return new GalvaNixDialogFragment.Companion.Arguments(string, kind);
            }
            case 4: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String string = parcel.readString();
                return new QuataToWebViewFragment.Companion.Arguments(string);
            }
            case 5: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String string = parcel.readString();
                String string2 = parcel.readString();
                return new TemplateComponent.FullNameDto(string, string2);
            }
            case 6: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int seq = parcel.readInt();
                String label = parcel.readString();
                // The Serializable is cast to Date. Null passes through, and any other type throws
                // ClassCastException.
                Serializable serializable = parcel.readSerializable();
                return new TemplateComponent.TemplateItem(seq, label, (Date) serializable);
            }
            case 7: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String title = parcel.readString();
                String body = parcel.readString();
                String url = parcel.readString();
                String reproPushType = parcel.readString();
                String notiId = parcel.readString();
                // Uses the same int-flag pattern as branch 1. For example, flag 0 gives a null
                // kind and reads no name, so the next readString is reproName. A nonzero flag
                // reads a name that must match a NotificationKind constant, or valueOf throws.
                NotificationKind kind = parcel.readInt() == 0 ? null : NotificationKind.valueOf(parcel.readString());
                String reproName = parcel.readString();
                return new PusnaRSPushHandler.Companion.NotificationDto(title, body, url, reproPushType, notiId, kind, reproName);
            }
            case 8: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                JSONUtil.DetailDate detailDate = new JSONUtil.DetailDate();
                // The whole value is one long handed to setTime. Branch 9 follows the same
                // single-long layout.
                detailDate.setTime(parcel.readLong());
                return detailDate;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                JSONUtil.SimpleDate simpleDate = new JSONUtil.SimpleDate();
                simpleDate.setTime(parcel.readLong());
                return simpleDate;
            }
            case 10: {
                // The RSOClientParam constructor does all of its own reading, so its layout lives
                // only in that class.
                return new RSOClientParam(parcel);
            }
            default:
                // The constructor reads its part first, and then one more string, the token that
                // writeToParcel appends. Writing must follow the same order.
                RSOClientFlowSession session = new RSOClientFlowSession(parcel);
                String sessionValue = parcel.readString();
                session.token = sessionValue;
                return session;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new QuataToDialogFragment.Companion.Arguments[i];
            case 1:
                return new AldeRaNotificationDialogFragment.Companion.Arguments[i];
            case 2:
                return new HomeNotificationWebViewFragment.Companion.Arguments[i];
            case 3:
                return new GalvaNixDialogFragment.Companion.Arguments[i];
            case 4:
                return new QuataToWebViewFragment.Companion.Arguments[i];
            case 5:
                return new TemplateComponent.FullNameDto[i];
            case 6:
                return new TemplateComponent.TemplateItem[i];
            case 7:
                return new PusnaRSPushHandler.Companion.NotificationDto[i];
            case 8:
                return new JSONUtil.DetailDate[i];
            case 9:
                return new JSONUtil.SimpleDate[i];
            case 10:
                return new RSOClientParam[i];
            default:
                return new RSOClientFlowSession[i];
        }
    }
}
