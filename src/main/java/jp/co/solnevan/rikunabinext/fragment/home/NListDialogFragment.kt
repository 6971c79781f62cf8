/*
 * Presents a full-screen dialog listing job entries taken from its fragment arguments, and reports
 * the user's choice to the parent fragment through a shared presenter. The entry form type in the
 * arguments picks the layout and whether rows offer an entry action. Tapping a row publishes a
 * detail request, tapping its entry action publishes an entry-form request, and each dismissal
 * publishes Dismiss. Subclasses override the open hooks to react when the list is shown, an item
 * is opened, or the dialog closes without action.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.presentation.presenter.home.NListDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.NListDialogCallbackType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogItem
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil
import org.parceler.Parcel

open class NListDialogFragment : DialogFragment(), NListDialogAdapter.NListDialogEventCallback {

    companion object {
        /**
         * This is a bean-style Parcel so it can be stored in fragment arguments. The default
         * entryFormType of NONE selects the layout without entry actions.
         */
        @Parcel(Parcel.Serialization.BEAN)
        data class Arguments(
            val title: String = "",
            val itemList: ArrayList<NListDialogItem> = arrayListOf(),
            val entryFormType: EntryFormType = EntryFormType.NONE
        ) : ArgumentsUtil.FragmentArgumentsInterface
    }

    /**
     * This comes from the parent fragment's ViewModel store, so parent and dialog share one
     * instance. It is assigned only when a parent fragment exists, yet the click handlers and
     * onDismiss read it, so the dialog must be shown as a child fragment.
     */
    private lateinit var callbackPresenter: NListDialogCallbackPresenter
    /**
     * This is set before dismissing from a row action, so the following onPause does not also
     * report a dismissal without action.
     */
    private var actionTaken = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentFragment?.let {
            callbackPresenter = ViewModelProvider(it).get(
                NListDialogCallbackPresenter::class.java
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 詳細を開いた際の処理
     */
    open fun onDetailOpened(context: Context?) {}

    /**
     * 応募フォームを開いた際の処理
     */
    open fun onEntryFormOpened(context: Context?) {}

    /**
     * リストのViewを生成した際の処理
     */
    open fun onListShown(context: Context?) {}

    /**
     * 詳細や応募フォームを開かずに閉じられた際の処理
     */
    open fun onDismissedWithoutAction(context: Context?) {}

    /**
     * Reads the arguments through the shared helper with a default Arguments instance. The type is
     * parsed again on every call, from both onCreateView and onEntryJobClick.
     */
    private fun resolveEntryFormType(): EntryFormType =
        arguments.let {
            AbTestUtil.SearchResultHopeRegister.getFragmentArguments(it, Arguments()).entryFormType
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stretches the window to fill the screen and clears its background, so the inflated root,
        // which dismisses on tap, covers the whole screen.
        dialog?.window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val entryFormType = resolveEntryFormType()
        return inflater
            .inflate(
                when (entryFormType) {
                    EntryFormType.NONE -> R.layout.dialog_n_list_no_entry
                    else -> R.layout.dialog_n_list_use_entry
                },
                container,
                false
            )
            .apply {
                // The root itself closes the dialog, so taps that reach it outside the clickable
                // children dismiss.
                setOnClickListener {
                    dismissAllowingStateLoss()
                }
                findViewById<TextView>(
                    R.id.dialog_n_list_title
                ).text = arguments
                    .let {
                        AbTestUtil.SearchResultHopeRegister.getFragmentArguments(it, Arguments())
                    }.title

                findViewById<ImageView>(
                    R.id.dialog_n_list_close_button
                ).setOnClickListener {
                    dismissAllowingStateLoss()
                }
                val listView = findViewById<RecyclerView>(
                    R.id.dialog_n_list_view
                )
                // The adapter gets this fragment as its event callback, so row events arrive in
                // onEntryClick and onEntryJobClick.
                listView.adapter = NListDialogAdapter(
                    this@NListDialogFragment.requireContext(),
                    arguments
                        .let {
                            AbTestUtil.SearchResultHopeRegister.getFragmentArguments(it, Arguments())
                        }.itemList,
                    entryFormType != EntryFormType.NONE,
                    this@NListDialogFragment
                )
                listView.layoutManager = LinearLayoutManager(
                    this@NListDialogFragment.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                // This runs on each view creation, so a recreated view reports the list as shown
                // again.
                onListShown(this@NListDialogFragment.context)
            }
    }

    override fun onEntryClick(view: View?, entry: CommonNListJobEntry?, position: Int) {
        // A null entry is ignored: nothing is published and the dialog stays open.
        entry ?: return
        // Publishes before dismissing, so the parent receives StartDetail ahead of the Dismiss
        // that onDismiss sends.
        callbackPresenter.publishCallbackType(NListDialogCallbackType.StartDetail(entry, "hope"))
        actionTaken = true
        dismissAllowingStateLoss()
        onDetailOpened(context)
    }

    override fun onEntryToggle(view: View?, entry: CommonNListJobEntry?, position: Int, isChecked: Boolean) {
    }

    override fun onEntryJobClick(entry: CommonNListJobEntry?) {
        entry ?: return
        callbackPresenter.publishCallbackType(
            NListDialogCallbackType.StartEntryForm(
                entry,
                when (resolveEntryFormType().ordinal) {
                    0, 1 -> false
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                },
                "hope"
            )
        )
        actionTaken = true
        dismissAllowingStateLoss()
        onEntryFormOpened(context)
    }

    override fun onAllJobsShowClick() {
    }

    /**
     * Any pause closes the dialog, for example when the app goes to the background. When no row
     * action was taken, the hook reports a dismissal without action.
     */
    override fun onPause() {
        super.onPause()
        dismissAllowingStateLoss()
        if (!actionTaken) {
            onDismissedWithoutAction(context)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs for every dismissal, including one that follows a row action, and publishes
        // before the base class finishes dismissing.
        callbackPresenter.publishCallbackType(NListDialogCallbackType.Dismiss)
        super.onDismiss(dialog)
    }
}
