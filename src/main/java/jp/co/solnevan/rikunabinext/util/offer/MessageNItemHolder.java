/*
 * Extends the common list item holder so that, after the base lookups in findViews, it also keeps
 * a reference to the cassette base container view.
 */
package jp.co.solnevan.rikunabinext.util.offer;

import android.view.View;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder;

public class MessageNItemHolder extends CommonNListItemHolder {

	public View cassetteBaseContainer;

	@Override
	public void findViews(View layout) {
		super.findViews(layout);
		// カセットベースビュー
		cassetteBaseContainer = layout.findViewById(R.id.message_detail_recruitment_cassette_base_container);
	}
}
