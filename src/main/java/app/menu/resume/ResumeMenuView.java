/*
 * Contract for the resume menu's host view: context access, view reset, API error reporting,
 * dialog dismissal, and starting, checking, showing and loading tasks.
 */
package app.menu.resume;

import android.content.Context;

import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public interface ResumeMenuView {
    Context getContext();

    void resetView();

    void onApiError(ApiErrorType apiErrorType, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void dismissDialog();

    boolean isTaskAvailable();

    void startTask(MenuItemType menuItemType, String str);

    void showTaskSheet();

    void loadTask(MenuItemType menuItemType);
}
