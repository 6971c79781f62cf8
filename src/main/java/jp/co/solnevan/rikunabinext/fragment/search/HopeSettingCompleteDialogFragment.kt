/*
 * Dialog that shows the search condition passed in its arguments as one read-only, history-style
 * row, with a close button. onViewCreated wires the close button first. It then reads the
 * Arguments through AbTestUtil and binds the condition with JobSearchHistoryItemHolder. Last, it
 * restyles the row for use inside the dialog.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobSearchHistoryItemHolder
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog
import org.parceler.Parcel

/**
 *  希望設定完了ダイアログ
 */
class HopeSettingCompleteDialogFragment : DialogFragment() {
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		this.resizeDialog(dialog)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_hope_setting_complete, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Close ボタン押下
		view.findViewById<View>(R.id.dialog_hope_setting_complete_close_button).setOnClickListener(
			object : View.OnClickListener {
				override fun onClick(v: View) {
					dismiss()
				}
			}
		)

		// Without a context the close button still works, but the row stays unbound.
		val context = context ?: return

		// A default Arguments holding an empty SearchCondition is supplied along with the bundle,
		// and the condition below is read from the returned object.
		val args = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(
			arguments,
			Arguments()
		)

		val item = args.condition
		val itemView = view.findViewById<View>(R.id.dialog_hope_setting_complete_item)
		val holder = JobSearchHistoryItemHolder(context).also { it.initViews(itemView) }

        // 背景色を設定し、下線を非表示にする
        (itemView.findViewById<View>(R.id.refine_search_history_layout))?.setBackgroundColor(
            ContextCompat.getColor(context, R.color.list_item_bg)
        )
        (itemView.findViewById<View>(R.id.refine_search_history_bottom_border))?.visibility = View.GONE

		// The condition is turned into a history entry with SearchHistoryDto.toHistory, so the
		// same holder used for search history rows can render it.
		holder.bind(SearchHistoryDto.toHistory(context, item), null, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {
		/**
		 * Parceler BEAN serialization lets this argument class be carried in the fragment's
		 * Bundle.
		 */
		@Parcel(Parcel.Serialization.BEAN)
		data class Arguments(
			val condition: SearchCondition = SearchCondition()
		): ArgumentsUtil.FragmentArgumentsInterface
	}
}
