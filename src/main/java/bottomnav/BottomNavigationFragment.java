package bottomnav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.HashMap;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import mapping.DebouncedClickListener;

/**
 * 画面下部のナビゲーションタブ
 */
public class BottomNavigationFragment extends Fragment implements View.OnClickListener {

    public HashMap<NavigationRequest, NavItem> items;

    public NavigationRequest selectedTab;


    public final void setUnreadCount(int count) {
        NavItem navItem = items.get(NavigationRequest.OFFER);
        if (navItem == null) {
            return;
        }
        TextView textView = navItem.getCount();
        if (count <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            // 999 件を超える場合は上限表記にする
            if (999 < count) {
                textView.setText(R.string.unread_message_max);
            } else {
                textView.setText(String.valueOf(count));
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    // ====================================================================
    // Lifecycle
    // ====================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedTab = NavigationRequest.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_navigation, container, false);
        // ViewHolder を作る
        items = new HashMap<>();
        for (NavigationRequest navigation : NavigationRequest.values()) {
            if (navigation == NavigationRequest.NONE) {
                continue;
            }
            NavItem holder = null;
            if (navigation != NavigationRequest.NONE) {
                if (navigation == NavigationRequest.OFFER) {
                    holder = new CountNavItemView((RelativeLayout) rootView.findViewById(navigation.id));
                } else {
                    holder = new NavItemView((RelativeLayout) rootView.findViewById(navigation.id));
                }
            }
            if (holder != null) {
                holder.getIcon().setImageResource(navigation.iconRes);
                holder.getLabel().setText(navigation.labelRes);
                holder.getRoot().setOnClickListener(new DebouncedClickListener(this));
            }
            items.put(navigation, holder);
        }

        Bundle args = getArguments();
        Serializable initialSelect = null;
        if (args != null) {
            initialSelect = args.getSerializable("arguments_key_initial_selected");
        }
        selectedTab = initialSelect != null ? (NavigationRequest) initialSelect : NavigationRequest.NONE;

        // 選択状態を更新する
        for (NavigationRequest navigation : NavigationRequest.values()) {
            if (navigation == NavigationRequest.NONE) {
                continue;
            }
            final boolean selected = navigation == selectedTab;
            NavItem holder = items.get(navigation);
            if (holder != null) {
                holder.getIcon().setSelected(selected);
                holder.getLabel().setSelected(selected);
            }
        }
        setUnreadCount(0);

        return rootView;
    }


    // ====================================================================
    // View.OnClickListener
    // ====================================================================

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof CommonFragmentActivity)) {
            return;
        }
        CommonFragmentActivity act = (CommonFragmentActivity) activity;
        NavigationRequest navigation = NavigationRequest.NONE;
        for (NavigationRequest n : NavigationRequest.values()) {
            if (n.id == v.getId()) {
                navigation = n;
                break;
            }
        }
        if (BaseFragmentActivity.isClickable() && !act.interceptBackPressed(navigation)) {
            act.transitionType = 1;
            navigation.navigate(act);
        }
    }

}
