/*
 * Shows a dialog after an entry with two buttons whose kinds are picked from three boolean
 * arguments, plus home and close buttons, and turns a tap into a log event and a callback type.
 * onViewCreated builds the presenter around the inflated view, labels the buttons and wires them
 * to one shared lambda. It then fetches the callback presenter from the activity's
 * ViewModelProvider, so the hosting activity can reach the same instance. Cancelling the dialog
 * reports Close through that presenter.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteVariableButtonDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteVariableButtonType
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import unnamed.ActionClickListener
import unnamed.VariableButtonClickListener

class EntryCompleteVariableButtonDialogFragment : DialogFragment() {

    companion object {
        /**
         * Base click position: the first variable button and the home button get 0, and the second
         * variable button and the close button get 1.
         */
        const val defaultPosition = 0
    }

    /**
     * Built in onViewCreated from the inflated view. Its viewHolder supplies the four buttons, and
     * any button that is null is left unwired.
     */
    lateinit var variableButtonPresenter: EntryCompleteVariableButtonDialogPresenter
    /**
     * Scoped to the activity, so the type set here can be read by anything that gets it from the
     * same ViewModelProvider. It is assigned last in onViewCreated, and onCancel needs it.
     */
    lateinit var callbackPresenter: EntryCompleteDialogCallbackPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_entry_complete_variable_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        variableButtonPresenter = EntryCompleteVariableButtonDialogPresenter(view)

        // Branches follow the declaration order of EntryCompleteVariableButtonType
        val onVariableButtonClickListener: (EntryCompleteVariableButtonType) -> Unit = {
            when (it.ordinal) {
                // For example, a tap that delivers the type with ordinal 2 logs dialogBToAp103 and
                // sets LastSearchResultList. Ordinals above 6 fall to the empty else branch and do
                // nothing.
                0 -> {
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogBToDraft)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.DraftList)
                }
                1 -> {
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogBToAp301)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.TorvanoList)
                }
                2 -> {
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogBToAp103)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.LastSearchResultList)
                }
                3 -> {
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogBToIntention)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.HomeIntention)
                }
                4 -> {
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogBToApHistory)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.ViewedList)
                }
                5 -> {
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogBToAp000)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.Home)
                }
                6 -> {
                    SCLog.i(context, SCEvents.ENTRY_COMPLETE.dialogBClose)
                    callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.Close)
                }
                else -> {}
            }
        }

        // A missing Bundle or a missing key gives false, so a dialog shown without arguments gets
        // the INTENTION and VIEWED pair.
        val isDraft: Boolean = arguments?.getBoolean("keyDraft@EntryCompleteVariableButtonDialogFragment") ?: false
        val isTorvano: Boolean = arguments?.getBoolean("keyTorvano@EntryCompleteVariableButtonDialogFragment") ?: false
        val isSearch: Boolean = arguments?.getBoolean("keySearch@EntryCompleteVariableButtonDialogFragment") ?: false
        // Draft outranks Torvano, which outranks Search, and the higher one goes on the first
        // button. With all three flags set the pair is DRAFT and TORVANO. With only Torvano and
        // Search it is TORVANO and SEARCH. With a single flag the second button is INTENTION.
        // With no flags it is INTENTION and VIEWED.
        val (firstType, secondType) = when {
            (isDraft && isTorvano) -> Pair(EntryCompleteVariableButtonType.DRAFT, EntryCompleteVariableButtonType.TORVANO)
            (isDraft && isSearch) -> Pair(EntryCompleteVariableButtonType.DRAFT, EntryCompleteVariableButtonType.SEARCH)
            (isDraft && isTorvano.not() && isSearch.not()) -> Pair(EntryCompleteVariableButtonType.DRAFT, EntryCompleteVariableButtonType.INTENTION)
            (isTorvano && isSearch) -> Pair(EntryCompleteVariableButtonType.TORVANO, EntryCompleteVariableButtonType.SEARCH)
            (isTorvano && isDraft.not() && isSearch.not()) -> Pair(EntryCompleteVariableButtonType.TORVANO, EntryCompleteVariableButtonType.INTENTION)
            (isSearch && isDraft.not() && isTorvano.not()) -> Pair(EntryCompleteVariableButtonType.SEARCH, EntryCompleteVariableButtonType.INTENTION)
            else -> Pair(EntryCompleteVariableButtonType.INTENTION, EntryCompleteVariableButtonType.VIEWED)
        }

        // The label comes from the chosen type's labelRes. The type is also passed to the
        // listener, so the shared lambda can branch on it.
        variableButtonPresenter.viewHolder.firstButton?.let {
            it.setText(firstType.labelRes)
            it.setOnClickListener(VariableButtonClickListener(defaultPosition, firstType, onVariableButtonClickListener))
        }

        variableButtonPresenter.viewHolder.secondButton?.let {
            it.setText(secondType.labelRes)
            it.setOnClickListener(VariableButtonClickListener(defaultPosition + 1, secondType, onVariableButtonClickListener))
        }

        // Home and close use ActionClickListener with the same positions 0 and 1 and the same
        // lambda, and pass no button type.
        variableButtonPresenter.viewHolder.homeButton?.setOnClickListener(ActionClickListener(defaultPosition, onVariableButtonClickListener))
        variableButtonPresenter.viewHolder.closeButton?.setOnClickListener(ActionClickListener(defaultPosition + 1, onVariableButtonClickListener))

        // This is fetched after the listeners are attached. That works because the lambda reads
        // the field only when a tap happens, and by then this line has run.
        callbackPresenter = ViewModelProvider(requireActivity()).get(EntryCompleteDialogCallbackPresenter::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Resizing waits until the activity is created, which comes after onViewCreated has wired
        // the buttons.
        resizeDialog(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel, such as a back press, reports the same Close type as the close branch. This
        // relies on onViewCreated having assigned callbackPresenter.
        callbackPresenter.setCallbackType(EntryCompleteDialogCallbackType.Close)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
