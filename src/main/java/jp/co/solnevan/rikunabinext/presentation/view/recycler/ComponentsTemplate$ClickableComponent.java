/*
 * Label component that can also send an SCEvent when triggered. trigger passes the stored event
 * and extras to sendEvent, which does nothing without an event and logs it through SCLog when
 * there are no extras. Otherwise it hands the extras to the event's tracker. Only the
 * three-argument constructor sets extras, so every other constructor leads to the plain SCLog path
 * or to no send at all.
 */
package jp.co.solnevan.rikunabinext.presentation.view.recycler;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/** ラベルだけでクリックイベントのセットに使用するコンポーネント。 */
public class ComponentsTemplate$ClickableComponent
        extends ComponentsTemplate$LabelComponent {
    @Nullable
    public final SCEvent event;
    @Nullable
    public final Bundle extras;

    public void trigger(@NonNull Context context) {
        sendEvent(context, event, extras);
    }

    public ComponentsTemplate$ClickableComponent(@StringRes int labelResId) {
        super(labelResId);
        this.event = null;
        this.extras = null;
    }

    public ComponentsTemplate$ClickableComponent(@StringRes int labelResId, @Nullable SCEvent event) {
        super(labelResId);
        this.event = event;
        this.extras = null;
    }

    public ComponentsTemplate$ClickableComponent(@NonNull String labelText) {
        super(labelText);
        this.event = null;
        this.extras = null;
    }

    public ComponentsTemplate$ClickableComponent(@NonNull String labelText, @Nullable SCEvent event) {
        super(labelText);
        this.event = event;
        this.extras = null;
    }

    public ComponentsTemplate$ClickableComponent(@NonNull String labelText,
            @Nullable SCEvent event, @Nullable Bundle extras) {
        super(labelText);
        this.event = event;
        this.extras = extras;
    }

    /**
     * Works from its parameters rather than the fields, so callers can send a different event.
     * When extras are given, the event must also be a BaseEventTracker or the cast throws outside
     * the try. Exceptions from track itself are swallowed, so a failed send never reaches the
     * caller.
     */
    public void sendEvent(@NonNull Context context, @Nullable SCEvent event,
            @Nullable Bundle extras) {
        if (event == null) {
            return;
        }
        if (extras == null) {
            SCLog.i(context, event);
        } else {
            BaseEventTracker tracker = (BaseEventTracker) event;
            try {
                tracker.track(context, extras);
            } catch (Exception ignored) {
            }
        }
    }
}
