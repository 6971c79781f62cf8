package action;

import app.util.dispatch.AldeRaDialog;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.HomeNotificationInfoEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A row's click action bound to its presenter and its entity. Kind 3: a home notification row of
 * the alert dialog opens the notification's link through the dialog.
 */
public final class BoundAction implements Function0<Unit> {
    public final int kind;
    public final Object target;
    public final Object value;

    public BoundAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Unit invoke() {
        HomeNotificationInfoEntity entity = (HomeNotificationInfoEntity) value;
        ((AldeRaDialog) target).openLink(entity.getUrl(), entity.getId());
        return Unit.INSTANCE;
    }
}
