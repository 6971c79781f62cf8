/*
 * Shows the opening tutorial screen with a start button on a recoloured background. Each
 * visibility update logs the tutorial page event and page view through the listener, and also
 * tracks a view through a helper. Tapping the start button logs a tutorial_start action and then
 * reports to the listener that setup is complete.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.parent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.fragment.setup.SetupParentFragment;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * セットアップ(チュートリアル開始)のフラグメント
 */
public class SetupStartFragment extends SetupParentFragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.setup_start, container, false);

        WebApiParserKt.applyStatusBarPadding(MastersUtil.findViewOrThrow(view, R.id.host));

        // getContext returns null when the fragment is not attached; in that case the background
        // colour stays as the layout defines it.
        final Context context = this.getContext();
        if (context != null) {
            final View layout = view.findViewById(R.id.setupLayout);
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.status_bar_background_wish_reset));
        }

        final View button = view.findViewById(R.id.setupStartButton);
        button.setOnClickListener(this);

        return view;
    }

    @Override
    public void onVisibilityUpdated(final boolean isVisibility) {
        super.onVisibilityUpdated(isVisibility);
        // Unlike the end screen, these records go through the listener rather than straight to the
        // logging helpers, and they run whatever isVisibility is.
        this.getListener().logEvent(SCEvents.SET_UP.tutorialPage, null);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
        this.getListener().trackPage(ALUtil.PAGE.TUTORIAL_START);
    }

    @Override
    public void onClick(final View view) {
        // Matches the clicked view by id rather than by a stored reference; clicks with other ids
        // are ignored.
        if (view.getId() == R.id.setupStartButton) {
            final Bundle values = new Bundle();
            values.putString("action_name", "tutorial_start");
            values.putString("page_name", "ap_tutorial");
            this.getListener().logEvent(SCEvents.SET_UP.tutorialAction, values);
            this.getListener().onSetupComplete();
        }
    }

}
