/*
 * Holds the SSO login layout's root LinearLayout and three of its views, all passed to the
 * constructor and kept as final fields.
 */
package common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_sso_login: the root and the views that the SSO login screen uses.
 */
public final class ActivitySsoLoginBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * Frame inside the root that holds the login screen's contents.
     */
    public final FrameLayout ssoLoginContents;

    public final ScrollView ssoLoginFirstPageLayout;

    /**
     * Progress bar of the login screen, held so callers can show or hide it.
     */
    public final ProgressBar ssoLoginProgress;

    public ActivitySsoLoginBinding(LinearLayout rootView, FrameLayout ssoLoginContents,
            ScrollView ssoLoginFirstPageLayout, ProgressBar ssoLoginProgress) {
        this.rootView = rootView;
        this.ssoLoginContents = ssoLoginContents;
        this.ssoLoginFirstPageLayout = ssoLoginFirstPageLayout;
        this.ssoLoginProgress = ssoLoginProgress;
    }

    /**
     * Narrows ViewBinding's return type to LinearLayout, so callers get the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
