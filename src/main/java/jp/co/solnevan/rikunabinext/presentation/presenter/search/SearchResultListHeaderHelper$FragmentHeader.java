/*
 * Holds the search result list fragment's header views, which are looked up once from a base view
 * at construction: the header layout and the narrow-down button.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;

public class SearchResultListHeaderHelper$FragmentHeader {
    @NonNull
    public ViewHolder holder;

    public SearchResultListHeaderHelper$FragmentHeader(@NonNull View baseView) {
        holder = new ViewHolder(baseView);
    }

    public static class ViewHolder {
        public final RelativeLayout headerLayout;
        public final TextView narrowDownButton;

        public ViewHolder(@NonNull View baseView) {
            // findViewById returns null when an id is absent, so either field can be null if
            // baseView lacks that view, even though the holder field is marked NonNull.
            this.headerLayout = (RelativeLayout) baseView.findViewById(R.id.search_result_list_fragment_header);
            this.narrowDownButton = (TextView) baseView.findViewById(R.id.narrow_down_btn);
        }
    }
}
