/*
 * One OnClickListener class serves many screens. The constructor stores a target and an actionId,
 * and onClick casts the target to the type that the id implies, then runs that screen's click
 * handling. The creator must pair each id with a matching target type, or the click fails with a
 * ClassCastException. The checkNotNull calls throw if the target is null. Ids 0 to 10 have their
 * own branches, and any other id is handled as an AlertItem.
 */
package app.eldera;

import home.HomeFragment;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.message.send.MessageInputDateTimeActivity;
import jp.co.solnevan.rikunabinext.fragment.search.DiagnoseWebViewFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter;

import app.data.merge.CallbackAction;
import app.balloon.BalloonView;
import app.dallavio.ResumeUpdateDialogFragment;
import app.callbacks.CallbackDispatcher;
import app.ui.datetime.DateTimeInputHost;
import app.util.dispatch.AldeRaDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.home.ScheduleOverlayController;
import app.aldera.AlertItem;
import quarovex.fragment.QuarovexWebViewFragment;
import app.activity.result.ActivityNavigator;
import app.menu.resume.CloseCallbackPresenter;
import app.menu.resume.DialogCloseType;
import app.template.InputTemplateFragment;
import app.template.ListViewHolderInterface;
import app.template.TemplateChainCallback;
import app.template.TemplateView;
import app.template.TextItemViewHolder;
import toggle.ToggleController;
import app.tracking2.MenuEvents;
import app.tracking2.MessageTempEvents;
import app.tracking2.TrackingEvents;
import app.webview2.EventViewModel;
import app.webview2.ReloadEvent;

/** View click dispatcher, discriminated by [actionId]. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch. For example, EldeRaFinishDialog passes 0 with itself as the
     * target, and any negative id or id above 10 reaches the AlertItem branch.
     */
    public final int actionId;
    /**
     * Kept as Object because each branch casts it to a different type.
     */
    public final Object target;

    public ClickDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object action = target;
        switch (actionId) {
            case 0: {
                String str = EldeRaFinishDialog.FRAGMENT_TAG;
                EldeRaFinishDialog dialog = (EldeRaFinishDialog) action;
                // The "this$0" text only labels the exception that a null target raises.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                EventViewModel model = dialog.callbackPresenter;
                // EldeRaFinishDialog assigns callbackPresenter in onViewCreated, so a click that
                // comes before that throws.
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
                    throw null;
                }
                // The finish button asks the parent to reload by setting ReloadEvent on its event
                // model.
                model.events.setValue(ReloadEvent.INSTANCE);
            }
            break;
            case 1: {
                HomeFragment homeFragment = (HomeFragment) action;
                int i = HomeFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Object obj = homeFragment.getBaseActivity();
                // The click is dropped when the fragment has no activity or the shared
                // backPressGate refuses it. In that case the schedules screen does not open either.
                if (obj == null || !BaseFragmentActivity.backPressGate.isAllowed()) {
                    return;
                }
                // This throws if the home fragment has not set up its promotion chain yet.
                ScheduleOverlayController task = homeFragment.schedulePromotionTaskChain;
                if (task == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("schedulePromotionTaskChain");
                    throw null;
                }
                // The tap is tracked before the overlay lookup, so it is counted even when no
                // overlay remains.
                TrackingEvents.sendEvent(homeFragment.getBaseActivity(), task.trackAction);
                BalloonView findScheduleOverlay = ScheduleOverlayController.findScheduleOverlay(homeFragment.getBaseActivity());
                // The overlay may already be gone. task.complete() runs only when an overlay was
                // found and dismissed, but the schedules screen opens either way.
                if (findScheduleOverlay != null) {
                    findScheduleOverlay.dismiss();
                    task.complete();
                }
                // Opening goes through listener17 whether or not an overlay was found.
                homeFragment.listener17.openMainScreen(homeFragment);
            }
            break;
            case 2: {
                QuarovexWebViewFragment quarovexFragment = (QuarovexWebViewFragment) action;
                int i2 = QuarovexWebViewFragment.INITIAL_MODE;
                Intrinsics.checkNotNullParameter(quarovexFragment, "this$0");
                // The close is left entirely to the fragment.
                quarovexFragment.closeQuarovex();
            }
            break;
            case 3: {
                ResumeUpdateDialogFragment fragment = (ResumeUpdateDialogFragment) action;
                int i3 = ResumeUpdateDialogFragment.flags;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The back tracking is sent before the close event, so it is recorded even if
                // closing tears the dialog down.
                TrackingEvents.sendEvent(fragment.getActivity(), MenuEvents.apMenuToRsmBack);
                CloseCallbackPresenter closeCallbackPresenter = fragment.viewModel;
                if (closeCallbackPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
                    throw null;
                }
                DialogCloseType dialogCloseType = DialogCloseType.CLOSE;
                // The CLOSE type is set on closeEvent, which is the owner's signal to close.
                closeCallbackPresenter.closeEvent.setValue(dialogCloseType);
            }
            break;
            case 4: {
                DateTimeInputHost dateTimeInputHost = (DateTimeInputHost) action;
                Intrinsics.checkNotNullParameter(dateTimeInputHost, "$presenterInterface");
                BaseFragmentActivity myActivity = dateTimeInputHost.fragment.getBaseActivity();
                // This throws if the hosting fragment has no base activity.
                Intrinsics.checkNotNullExpressionValue(myActivity, "getBaseActivity(...)");
                // The click acts as a back press on the host activity.
                myActivity.onBackPressed();
            }
            break;
            case 5: {
                ListViewHolderInterface viewHolderInterface = (ListViewHolderInterface) action;
                int i5 = TextItemViewHolder.FLAGS;
                Intrinsics.checkNotNullParameter(viewHolderInterface, "$viewHolderInterface");
                // The presenter is reached through the adapter, its parent and the view, and any
                // null link along that chain throws.
                TemplateChainCallback templateChainCallback = viewHolderInterface.adapter.parent.view.presenter;
                // getClass() serves only as a null check on the presenter.
                templateChainCallback.getClass();
                int state = InputTemplateFragment.DEFAULT_INDEX;
                InputTemplateFragment fragment2 = templateChainCallback.fragment;
                TemplateView templateView = fragment2.getTemplateView();
                if (templateView != null) {
                    // The tap guard is shown before the launch, and nothing in this branch hides
                    // it again.
                    templateView.setTapGuardVisible(true);
                }
                TrackingEvents.sendEvent(fragment2.getContext(), MessageTempEvents.messageTempAddScheduleDialog);
                // Id 20 selects how the CallbackDispatcher handles the date-time screen's result.
                CallbackDispatcher dispatcher = new CallbackDispatcher(fragment2, 20);
                ActivityNavigator activityNavigator = fragment2.backHandler;
                activityNavigator.getClass();
                Activity activity = fragment2.getBaseActivity();
                // Without an activity, the guard stays visible and the tracking has already been
                // sent, but nothing launches.
                if (activity != null) {
                    Intent intent = new Intent(activity, MessageInputDateTimeActivity.class);
                    // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing date-time
                    // activity is brought forward instead of a second one being created.
                    intent.addFlags(131072);
                    activityNavigator.launchIntent(intent, new CallbackAction(5, activity, dispatcher));
                    // The transition must be overridden right after the launch for it to apply to
                    // this start.
                    activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
                }
            }
            break;
            case 6: {
                DiagnoseWebViewFragment diagnoseFragment = (DiagnoseWebViewFragment) action;
                int i6 = DiagnoseWebViewFragment.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(diagnoseFragment, "this$0");
                // The fragment does its own cleanup.
                diagnoseFragment.release();
            }
            break;
            case 7: {
                CrossResumeMigrateWebViewPresenter crossResumeMigrateWebViewPresenter = (CrossResumeMigrateWebViewPresenter) action;
                Intrinsics.checkNotNullParameter(crossResumeMigrateWebViewPresenter, "this$0");
                crossResumeMigrateWebViewPresenter.close();
            }
            break;
            case 8: {
                Function0 action2 = (Function0) action;
                Intrinsics.checkNotNullParameter(action2, "$doClose");
                // The stored close action runs as given.
                action2.invoke();
            }
            break;
            case 9: {
                AldeRaDialog dialog2 = (AldeRaDialog) action;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                dialog2.onSpotterClick();
            }
            break;
            case 10: {
                ToggleController toggleController = (ToggleController) action;
                Intrinsics.checkNotNullParameter(toggleController, "this$0");
                // The toggle flips only when its gate allows, so taps the gate refuses change
                // nothing.
                if (toggleController.toggleGate.isAllowed()) {
                    toggleController.toggle();
                }
            }
            break;
            default: {
                AlertItem alertItem = (AlertItem) action;
                Intrinsics.checkNotNullParameter(alertItem, "$item");
                // Unknown ids land here, so their target must be an AlertItem.
                alertItem.onClick.invoke();
            }
        }
    }
}
