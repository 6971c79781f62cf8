/*
 * Shows a screen with three buttons and forwards their clicks through a ButtonBarPresenter to a
 * GarnoBexListener that holds this fragment. The listener reads host and the context only when a
 * click happens. onResume sends screen tracking unless skipScreenTracking is set. enableButtons
 * reads the presenter and its holder, so it needs onViewCreated to have run first.
 */
package app.garnobex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;

import app.analytics3.AppLogger;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import app.webview2.ButtonBarPresenter;
import app.webview2.ButtonClickListener;
import app.webview2.ButtonViewHolder;

import com.bumptech.glide.c_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen with register, login and skip buttons. host is set only while attached to a context that
 * is a GarnoBexHost.
 */
public final class GarnoBexFragment extends Fragment {

    /**
     * GarnoBexListener reads this on every click, and onDetach clears it.
     */
    public GarnoBexHost host;

    /**
     * When true, onResume sends no tracking. Nothing in this class sets it, so the owner of the
     * fragment has to.
     */
    public boolean skipScreenTracking;

    /**
     * Assigned in onViewCreated. While it is still null, enableButtons throws.
     */
    public ButtonBarPresenter garnoBexPresenter;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not a GarnoBexHost, host stays null and button clicks only send
        // tracking.
        if (context instanceof GarnoBexHost) {
            this.host = (GarnoBexHost) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_follow_login_d, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The listener keeps the fragment, not the host, so a click sees whatever host is at that
        // moment, including null after detach.
        ButtonBarPresenter presenter = new ButtonBarPresenter(new GarnoBexListener(this));
        this.garnoBexPresenter = presenter;
        ButtonViewHolder holder = new ButtonViewHolder(view, 0);
        View registerButton = holder.registerButton;
        // All three buttons share one presenter and are told apart only by the index 0, 1 or 2
        // given to their ButtonClickListener.
        registerButton.setOnClickListener(new ButtonClickListener(presenter, 0));
        holder.loginButton.setOnClickListener(new ButtonClickListener(presenter, 1));
        holder.skipButton.setOnClickListener(new ButtonClickListener(presenter, 2));
        // Storing the holder on the presenter is what lets enableButtons reach the buttons later.
        presenter.viewHolder = holder;
        // findViewById can return null when the register button has no such child, so each lookup
        // is checked before use.
        TextView textView = (TextView) registerButton.findViewById(R.id.registerMemberButtonText);
        if (textView != null) {
            textView.setText(R.string.follow_login_button_register_member);
        }
        TextView textView2 = (TextView) registerButton.findViewById(R.id.registerMemberButtonFreeTag);
        if (textView2 != null) {
            // 0 is View.VISIBLE, so the registerMemberButtonFreeTag view is shown.
            textView2.setVisibility(0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = AppLogger.contextOf(this);
        // If no context is returned, or skipScreenTracking is set, none of the three tracking
        // calls run.
        if (context != null && !this.skipScreenTracking) {
            TrackingEvents.sendEvent(context, TrackingEvents.setupLoginScreen);
            KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
            c_2.S(context, 22);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Without this reset, clicks that arrive after detach would still call into the old
        // activity.
        this.host = null;
    }

    /**
     * Enables the login, register and skip buttons again. Called before onViewCreated, it throws
     * UninitializedPropertyAccessException for garnoBexPresenter. If a presenter exists but has no
     * holder, it throws the same exception for the holder.
     */
    public final void enableButtons() {
        ButtonBarPresenter presenter = this.garnoBexPresenter;
        if (presenter != null) {
            ButtonViewHolder holder = presenter.viewHolder;
            if (holder != null) {
                holder.loginButton.setEnabled(true);
                holder.registerButton.setEnabled(true);
                holder.skipButton.setEnabled(true);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("garnoBexPresenter");
        throw null;
    }
}
