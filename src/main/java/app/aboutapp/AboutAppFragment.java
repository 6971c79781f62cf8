/*
 * Builds the about-app screen in two steps. onCreateView inflates the layout, checks that every
 * expected child view exists, and keeps the root scroll view, four buttons and the version text
 * view in a binding. onViewCreated then creates an AboutAppPresenter that reaches this fragment
 * through an AboutAppViewAdapter, gives it the version string, registers it on the view lifecycle
 * and wires click listeners. fragmentBinding is the state the two steps share, so onViewCreated
 * relies on onCreateView having returned normally, which the fragment lifecycle ensures.
 * Visibility changes separately send tracking events.
 */
package app.aboutapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.c_2;

import core.NullSafe;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.AboutAppPresenter;

import app.tracking2.KarteUtil;
import app.tracking2.MenuEvents;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;

import app.fragment.MemberBaseFragment;

import app.analytics3.AppLogger;

import binding.TalroNiaBinding;

import app.session.AboutAppButtons;

import app.webview2.AboutAppClickListener;

public final class AboutAppFragment extends MemberBaseFragment {
    public static final int DEFAULT_ID = 0;

    /**
     * Set only in onCreateView and read in onViewCreated. The other views checked there are not
     * kept.
     */
    public TalroNiaBinding fragmentBinding;

    /**
     * Lets the base class handle the change first, then sends tracking events. The events do not
     * depend on isVisible. When no context can be obtained, nothing is sent.
     */
    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        Context context = AppLogger.contextOf(this);

        if (context == null) {
            return;
        }

        TrackingEvents.sendEvent(context, MenuEvents.ap004);

        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);

        c_2.S(context, 21);
    }

    /**
     * Inflates without attaching to container, because the fragment manager attaches the returned
     * view. Any absent view makes it throw a NullPointerException naming that view, rather than
     * returning a partly usable layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about_app, container, false);
        // Each required child view is checked in turn; the first missing one is reported below.
        int id;
        // id is overwritten before each lookup. When a check fails and control falls out of the
        // nested ifs, id therefore still holds the id of the view that was missing.
        id = R.id.about_app_border_1;
        if (ViewBindings.findChildViewById(v, id) != null) {
            id = R.id.about_app_border_2;
            if (ViewBindings.findChildViewById(v, id) != null) {
                id = R.id.about_app_border_3;
                if (ViewBindings.findChildViewById(v, id) != null) {
                    id = R.id.about_app_border_4;
                    if (ViewBindings.findChildViewById(v, id) != null) {
                        id = R.id.about_app_border_5;
                        if (ViewBindings.findChildViewById(v, id) != null) {
                            id = R.id.about_app_external_terms_button;
                            // Only views used later are kept in locals. The border, function,
                            // description and title views are only checked for presence.
                            Button thirdButton = (Button) ViewBindings.findChildViewById(v, id);
                            if (thirdButton != null) {
                                id = R.id.about_app_function_1;
                                if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                    id = R.id.about_app_function_2;
                                    if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                        id = R.id.about_app_function_3;
                                        if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                            id = R.id.about_app_function_4;
                                            if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                id = R.id.about_app_function_5;
                                                if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                    id = R.id.about_app_function_6;
                                                    if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                        id = R.id.about_app_function_description;
                                                        if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                            id = R.id.about_app_function_point_1;
                                                            if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                                id = R.id.about_app_function_point_2;
                                                                if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                                    id = R.id.about_app_function_point_3;
                                                                    if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                                        id = R.id.about_app_function_point_4;
                                                                        if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                                            id = R.id.about_app_function_point_5;
                                                                            if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                                                id = R.id.about_app_function_point_6;
                                                                                if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                                                    id = R.id.about_app_license_button;
                                                                                    Button firstButton = (Button) ViewBindings.findChildViewById(v, id);
                                                                                    if (firstButton != null) {
                                                                                        id = R.id.about_app_policy_button;
                                                                                        Button secondButton = (Button) ViewBindings.findChildViewById(v, id);
                                                                                        if (secondButton != null) {
                                                                                            id = R.id.about_app_tbl_button;
                                                                                            Button fourthButton = (Button) ViewBindings.findChildViewById(v, id);
                                                                                            if (fourthButton != null) {
                                                                                                id = R.id.about_app_title;
                                                                                                if (((TextView) ViewBindings.findChildViewById(v, id)) != null) {
                                                                                                    id = R.id.about_app_version_textview;
                                                                                                    TextView messageText = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                                    if (messageText != null) {
                                                                                                        // The layout's root is cast to ScrollView, so
                                                                                                        // changing the root element type in
                                                                                                        // fragment_about_app would make this cast throw
                                                                                                        // ClassCastException.
                                                                                                        ScrollView scrollView = (ScrollView) v;
                                                                                                        // Reached only when all twenty-four lookups succeed.
                                                                                                        // This is the sole normal return, so fragmentBinding
                                                                                                        // is set whenever the method returns without
                                                                                                        // throwing.
                                                                                                        this.fragmentBinding = new TalroNiaBinding(scrollView, thirdButton, firstButton, secondButton, fourthButton, messageText);
                                                                                                        return scrollView;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form. For example, a missing policy
        // button produces a message ending in :id/about_app_policy_button.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Order matters here. The presenter receives appVersion before it is added as a lifecycle
     * observer and before the destroyed check. holder is assigned only after every listener is
     * wired, so it is complete when the presenter gets it.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        AboutAppPresenter aboutAppPresenter = new AboutAppPresenter(new AboutAppViewAdapter(this));
        
        Context context = getBaseActivity();

        String source;
        Object packageInfo;
        // Any Throwable from the package lookup is turned into a failure value by
        // AppLogger.createFailure. packageInfo therefore holds either the versionName or that
        // failure object.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1).versionName;
        } catch (Throwable th) {
            packageInfo = AppLogger.createFailure(th);
        }
        
        // A failure value selects the fixed failure string. Otherwise versionName is passed as the
        // single format argument of about_app_version.
        if (NullSafe.exceptionOf(packageInfo) != null) {
            source = context.getString(R.string.about_app_version_failure);
            aboutAppPresenter.appVersion = source;
        } else {
            source = context.getString(R.string.about_app_version, (String) packageInfo);
            aboutAppPresenter.appVersion = source;
        }

        // The presenter observes the view's lifecycle rather than the fragment's, so it is tied to
        // this view instance. A recreated view gets a new presenter, because this method builds
        // one on each call.
        getViewLifecycleOwner().getLifecycle().addObserver(aboutAppPresenter);

        TalroNiaBinding talroNiaBinding = this.fragmentBinding;
                
        // All wiring is skipped when the presenter already reports destroyed. talroNiaBinding is
        // dereferenced only inside this branch.
        if (!aboutAppPresenter.destroyed) {
            View thirdButtonView = talroNiaBinding.thirdButton;
            
            // Collects the same five views from the binding, so the presenter can reach them
            // through holder.
            AboutAppButtons aboutAppButtons = new AboutAppButtons();
            aboutAppButtons.thirdButton = thirdButtonView;
            aboutAppButtons.secondButton = talroNiaBinding.secondButton;
            aboutAppButtons.fourthButton = talroNiaBinding.fourthButton;
            aboutAppButtons.firstButton = talroNiaBinding.firstButton;
            aboutAppButtons.messageText = talroNiaBinding.messageText;
            
            // Each button gets its own AboutAppClickListener on the shared presenter. The
            // listeners differ only by the index 0 to 3.
            if (thirdButtonView != null) {
                thirdButtonView.setOnClickListener(new AboutAppClickListener(aboutAppPresenter, 0));
            }
            
            View firstButton = (Button) aboutAppButtons.firstButton;
            if (firstButton != null) {
                firstButton.setOnClickListener(new AboutAppClickListener(aboutAppPresenter, 1));
            }
            
            View secondButton = (Button) aboutAppButtons.secondButton;
            if (secondButton != null) {
                secondButton.setOnClickListener(new AboutAppClickListener(aboutAppPresenter, 2));
            }
            
            View fourthButton = (Button) aboutAppButtons.fourthButton;
            if (fourthButton != null) {
                fourthButton.setOnClickListener(new AboutAppClickListener(aboutAppPresenter, 3));
            }
            
            TextView messageText = (TextView) aboutAppButtons.messageText;
            if (messageText != null) {
                // Shows the appVersion chosen above: either the formatted version or the failure
                // message.
                String appVersion = aboutAppPresenter.appVersion;
                messageText.setText(appVersion);
            }
                
            aboutAppPresenter.holder = aboutAppButtons;
        }
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    @Override
    public final int getStatusBarColor() {
        return R.color.background_base;
    }
}
