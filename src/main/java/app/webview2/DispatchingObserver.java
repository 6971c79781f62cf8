/*
 * Serves as one LiveData Observer class for several screens: kind, fixed at construction, decides
 * which target type the observed value is routed to, and each case casts target and value to the
 * types it expects. Kinds 0, 1 and 3 turn an ApiState carrying a cross-resume status into a
 * migration decision, kind 2 updates a banner from a support-service result, kind 4 applies a
 * notification result, and any other kind forwards the value to LiveDataExtKt.a. A target or value
 * of the wrong type fails with a ClassCastException on the first change.
 */
package app.webview2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.home.HomeNotificationTask;
import app.member.CrossResumeStatus;
import app.session.AboutAppButtons;
import app.settings.ReviewPrefs;
import app.ui.banner.BannerPresenter;
import app.viewmodel.ApiErrorEvent;
import app.viewmodel.ApiErrorResult;
import app.viewmodel.ApiResult;
import app.viewmodel.ApiState;
import app.viewmodel.ApiSuccessResult;
import app.viewmodel.ClientErrorResult;
import home.notification.NotificationError;
import home.notification.NotificationIdle;
import home.notification.NotificationResponse;
import home.notification.NotificationResult;
import home.notification.NotificationViewModel;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.util.chain.home.EldeRaSupportServiceTaskChain;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import calvizo.sds.internal.ext.LiveDataExtKt;
import calvizo.sds.internal.ext.NonNullMediatorLiveData;

public final class DispatchingObserver implements Observer {
    public DispatchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object target;
    public final int kind;

    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                MigrationPresenter presenter = (MigrationPresenter) this.target;
                ApiState result = (ApiState) t;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNull(result);
                // Only a ClientErrorResult carries a status, and that status must be non-null
                // because a switch on a null enum throws NullPointerException. Any status other
                // than the two migrated values is treated as not migrated.
                if (result instanceof ClientErrorResult) {
                    CrossResumeStatus status = ((ClientErrorResult) result).error.crossResumeStatus;
                    switch (status) {
                        case NO_MIGRATE:
                            presenter.onNotMigrated();
                            break;

                        case MIGRATED:
                        case MIGRATED_SOMEWHERE:
                            presenter.onMigrated();
                            break;

                        default:
                            presenter.onNotMigrated();
                            break;
                    }
                } else if (result instanceof ApiErrorEvent) {
                    presenter.onCheckError();
                }
                return;

            case 1:
                DelegatingProgressActions actions = (DelegatingProgressActions) this.target;
                ApiState apiState = (ApiState) t;
                Intrinsics.checkNotNullParameter(actions, "this$0");
                Intrinsics.checkNotNull(apiState);
                StartupState startupState;

                // Same status mapping as kind 0, expressed as a StartupState: NO_MIGRATE and any
                // unlisted status mean migration is needed, and either migrated value means it is
                // done.
                if (apiState instanceof ClientErrorResult) {
                    CrossResumeStatus migrationStatus = ((ClientErrorResult) apiState).error.crossResumeStatus;
                    switch (migrationStatus) {
                        case NO_MIGRATE:
                            startupState = StartupState.SHOULD_MIGRATE;
                            break;

                        case MIGRATED:
                        case MIGRATED_SOMEWHERE:
                            startupState = StartupState.ALREADY_MIGRATED;
                            break;

                        default:
                            startupState = StartupState.SHOULD_MIGRATE;
                            break;
                    }
                } else {
                    // Unlike kind 0, a state that is neither ClientErrorResult nor ApiErrorEvent
                    // is not ignored here; it throws NoWhenBranchMatchedException.
                    if (!(apiState instanceof ApiErrorEvent)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    startupState = StartupState.ERROR_CHECK_MIGRATION;
                }
                // The state is stored first, and goBack then runs for every state except LOADING.
                actions.state = startupState;
                if (actions.state != StartupState.LOADING) {
                    actions.goBack();
                }
                return;

            case 2:
                BannerPresenter bannerPresenter = (BannerPresenter) this.target;
                ApiResult apiResult = (ApiResult) t;
                Intrinsics.checkNotNullParameter(bannerPresenter, "this$0");
                // A null result is ignored; otherwise shown is cleared before either branch
                // updates the banner.
                if (apiResult != null) {
                    bannerPresenter.shown = false;
                    if (apiResult instanceof ApiSuccessResult) {
                        EldeRaSupportServiceResponse response = ((ApiSuccessResult) apiResult).response;
                        String interviewUrl = response.getInterviewUrl();
                        // A missing interview URL becomes an empty string, so url is never set to
                        // null here.
                        if (interviewUrl == null) {
                            interviewUrl = "";
                        }
                        bannerPresenter.url = interviewUrl;
                        // If already promoted, the text is hidden and the button shown; otherwise
                        // showGalvaNix runs. dismiss follows either way.
                        if (response.isAlreadyInterViewPromotion()) {
                            // holder is read again before each view is touched; if it is null at
                            // either read, the uninitialized-property exception is thrown and the
                            // later steps, including dismiss, do not run.
                            AboutAppButtons holder = bannerPresenter.holder;
                            if (holder != null) {
                                TextView textView = (TextView) holder.jobChangeServiceText;
                                textView.setVisibility(View.GONE);
                                AboutAppButtons currentHolder = bannerPresenter.holder;
                                if (currentHolder != null) {
                                    View buttonView = (View) currentHolder.quataToItem;
                                    buttonView.setVisibility(View.VISIBLE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                                    throw (RuntimeException) null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("holder");
                                throw (RuntimeException) null;
                            }
                        } else {
                            bannerPresenter.showGalvaNixLink();
                        }
                        bannerPresenter.dismiss();
                    } else if (apiResult instanceof ApiErrorResult) {
                        // On error the two views swap the other way: the button is hidden, the
                        // text is shown, url falls back to the NAVI_TEKI_URL constant, and the
                        // error type and error go to onError. This branch never calls dismiss.
                        AboutAppButtons errorHolder = bannerPresenter.holder;
                        if (errorHolder != null) {
                            View hiddenButton = ((View) errorHolder.quataToItem);
                            hiddenButton.setVisibility(View.GONE);
                            AboutAppButtons currentErrorHolder = bannerPresenter.holder;
                            if (currentErrorHolder != null) {
                                TextView errorText = (TextView) currentErrorHolder.jobChangeServiceText;
                                errorText.setVisibility(View.VISIBLE);
                                String galvaNixUrl = ApiConstants.NAVI_TEKI_URL;
                                Intrinsics.checkNotNullExpressionValue(galvaNixUrl, "NAVI_TEKI_URL");
                                bannerPresenter.url = galvaNixUrl;
                                bannerPresenter.onError(((ApiErrorResult) apiResult).errorType, ((ApiErrorResult) apiResult).error);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("holder");
                                throw (RuntimeException) null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw (RuntimeException) null;
                        }
                    }
                }
                return;

            case 3:
                EldeRaSupportServiceTaskChain chain = (EldeRaSupportServiceTaskChain) this.target;
                ApiState chainState = (ApiState) t;
                Intrinsics.checkNotNullParameter(chain, "this$0");
                Intrinsics.checkNotNull(chainState);
                // The result is handled only while the chain's state field equals 3; in any other
                // state the value is dropped and the chain is not completed.
                if (chain.state == 3) {
                    Context context = ((chain.hostActivity != null) ? chain.hostActivity.getApplicationContext() : null);
                    // With no host context the chain completes without handling the result.
                    if (context == null) {
                        chain.complete();
                    } else {
                        // Only a ClientErrorResult or an ApiErrorEvent runs a task source. An
                        // ApiErrorEvent runs the primary source, any other state runs neither, and
                        // the chain is completed in all three cases.
                        if (chainState instanceof ClientErrorResult) {
                            CrossResumeStatus chainStatus = ((ClientErrorResult) chainState).error.crossResumeStatus;
                            // This switch uses the raw enum ordinal. Ordinal 1 runs the fallback
                            // task source, ordinals 2 and 3 first store true in the
                            // showEldeRaSupportService preference and then run the primary source,
                            // and every other ordinal runs the fallback.
                            int ordinal = chainStatus.ordinal();
                            switch (ordinal) {
                                case 1:
                                    (chain.fallbackTaskSource).invoke();
                                    break;
                                case 2:
                                case 3:
                                    new ReviewPrefs(context).showEldeRaSupportService.setValue(true);
                                    (chain.primaryTaskSource).invoke();
                                    break;
                                default:
                                    (chain.fallbackTaskSource).invoke();
                            }
                        } else if (chainState instanceof ApiErrorEvent) {
                            (chain.primaryTaskSource).invoke();
                        }
                        ((EldeRaSupportServiceTaskChain) this.target).complete();
                    }
                }
                return;

            case 4:
                HomeNotificationTask task = (HomeNotificationTask) this.target;
                NotificationResult notificationResult = (NotificationResult) t;
                // A response is applied and an error is reported with the fixed code -4. The two
                // checks are independent, so a value matching neither does nothing here.
                if (notificationResult instanceof NotificationResponse) {
                    task.applyResponse(((NotificationResponse) notificationResult).response);
                }
                if (notificationResult instanceof NotificationError) {
                    task.onErrorCode(-4);
                }
                // Any result other than idle, including null because instanceof is false for null,
                // is replaced by NotificationIdle in the view model, so the view model holds idle
                // once a result has been handled.
                if (!(notificationResult instanceof NotificationIdle)) {
                    NotificationViewModel viewModel = task.viewModel;
                    if (viewModel != null) {
                        viewModel.result.setValue(NotificationIdle.INSTANCE);
                    }
                }
                return;

            default:
                // Any other kind casts target to NonNullMediatorLiveData and passes it with the
                // raw value to LiveDataExtKt.a.
                LiveDataExtKt.a((NonNullMediatorLiveData) this.target, t);
        }
    }
}
