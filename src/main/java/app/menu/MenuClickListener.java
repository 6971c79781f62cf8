package app.menu;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.dynamite.LoaderUtils;

import calvizo.core.util.ApplicationUtil;

/**
 * One listener class serves two menu buttons. The action value chooses the branch.
 */
public final class MenuClickListener implements View.OnClickListener {

    // Selects which of the two menu actions this listener performs
    public final int action;
    public final MenuPresenter presenter;
    public final Context context;

    public MenuClickListener(MenuPresenter menuPresenter, Context context, int action) {
        this.action = action;
        this.presenter = menuPresenter;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MenuPresenter menuPresenter;
        switch (this.action) {
            // Action 0: a logged-in user is logged out (showLoginPage turns the member's push off,
            // and its result clears the member), anyone else is taken to the login.
            case 0:
                menuPresenter = this.presenter;
                Context context = this.context;
                Intrinsics.checkNotNullParameter(menuPresenter, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // Clicks are ignored while the host is inactive.
                if (menuPresenter.delegate.isActive()) {
                    if (LoaderUtils.isLoggedIn(context)) {
                        menuPresenter.showLoginPage();
                        break;
                    } else {
                        menuPresenter.showNetworkError();
                        break;
                    }
                }
                break;
            // Any action other than 0 opens the withdrawal page (logout() starts it). Offline, it
            // only disables the withdrawal items and shows no message.
            default:
                menuPresenter = this.presenter;
                Context otherContext = this.context;
                Intrinsics.checkNotNullParameter(menuPresenter, "this$0");
                Intrinsics.checkNotNullParameter(otherContext, "$context");
                if (menuPresenter.delegate.isActive()) {
                    if (ApplicationUtil.isNetworkConnected(otherContext)) {
                        menuPresenter.logout();
                        break;
                    } else {
                        menuPresenter.setMenuItemsEnabled(false);
                        break;
                    }
                }
                break;
        }
    }
}
