package bottomnav;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

/**
 * 数字つきナビゲーションアイテムの ViewHolder
 */
public final class CountNavItemView implements NavItem {

    public final RelativeLayout root;

    public final ImageView icon;

    public final TextView label;

    public final TextView count;

    public CountNavItemView(RelativeLayout root) {
        this.root = root;
        this.icon = root.findViewById(R.id.image_bottom_navigation);
        this.label = root.findViewById(R.id.text_bottom_navigation);
        this.count = root.findViewById(R.id.text_bottom_navigation_count);
    }

    @Override
    public ImageView getIcon() {
        return icon;
    }

    @Override
    public TextView getLabel() {
        return label;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @Override
    public TextView getCount() {
        return count;
    }
}
