/*
 * Shows the help question list as a RecyclerListView filled by a HelpListAdapter, which gets this
 * fragment as its OnHelpItemClickListener, and logs a page view to three separate trackers on
 * every visibility update.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.HelpListAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.OnHelpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.RecyclerListView;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * よくある質問画面
 */
public class HelpListFragment extends CommonFragment implements OnHelpItemClickListener {

    /** The state a new help screen starts in. */
    public static final int INITIAL_STATE = 0;
  @Override
  public void onVisibilityUpdated(boolean visible) {
    super.onVisibilityUpdated(visible);

    // This runs on every call, whether visible is true or false, so each visibility update sends
    // one page view to each of the three trackers.
    SCLog.i(getBaseActivity().getApplicationContext(), SCEvents.HELP.helpPageView);
    KarteUtil.trackView(KarteConstants.Event.View.OTHER);
    SPUtil.PushPermission.sendPageView(getBaseActivity(), ALUtil.PAGE.HELP);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.help_list, container, false);
    // The cast needs the root view of help_list to be a RecyclerListView. Any other root type
    // throws ClassCastException here.
    RecyclerListView view = (RecyclerListView) rootView;
    // The fragment itself is passed as the adapter's listener.
    HelpListAdapter helpListAdapter = new HelpListAdapter(this);
    view.setAdapter(helpListAdapter);
    return rootView;
  }

  @Override
  public int getStatusBarColor() {
    return R.color.background_base;
  }
}
