/*
 * Shows the closing tutorial screen with a single finish button. Each visibility update records a
 * page view through three logging helpers. A tap on the button logs a tutorial_end action through
 * the listener and then reports to the listener that setup is complete.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.fragment.setup.SetupParentFragment;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * セットアップ(チュートリアル終了)のフラグメント
 */
public class SetUpEndFragment extends SetupParentFragment implements View.OnClickListener {

    /** 完了ボタン */
    public Button button;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the caller attaches the returned
        // view itself.
        final View view = inflater.inflate(R.layout.fragment_setup_end, container, false);

        WebApiParserKt.applyStatusBarPadding(MastersUtil.findViewOrThrow(view, R.id.host));

        // Kept in a field so onClick can pick out this button's clicks by comparing against it.
        button = view.findViewById(R.id.setup_end_button);
        button.setOnClickListener(this);

        return view;
    }

    @Override
    public void onVisibilityUpdated(final boolean isVisibility) {
        // The three page-view records below run on every call, whether isVisibility is true or
        // false.
        super.onVisibilityUpdated(isVisibility);
        SCLog.logPage(getBaseActivity(), SCEvents.SET_UP.tutorialEndPage);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
        SPUtil.PushPermission.sendPageView(getBaseActivity(), ALUtil.PAGE.TUTORIAL_END);
    }

    /**
     * クリックイベントが発生した場合
     */
    @Override
    public void onClick(final View view) {
        // Clicks from any view other than the stored button fall through and do nothing.
        if (view.equals(button)) {
            // The event parameters are the fixed strings tutorial_end and ap_tutorial_end, in the
            // same shape as the start screen's tutorial_start and ap_tutorial.
            final Bundle values = new Bundle();
            values.putString("action_name", "tutorial_end");
            values.putString("page_name", "ap_tutorial_end");
            // The action event is sent before onSetupComplete so the tap is logged for this page before the
            // setup moves on.
            getListener().logEvent(SCEvents.SET_UP.tutorialAction, values);
            getListener().onSetupComplete();
        }
    }
}
