package bottomnav;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface NavItem {

    ImageView getIcon();

    TextView getLabel();

    RelativeLayout getRoot();

    TextView getCount();

}
