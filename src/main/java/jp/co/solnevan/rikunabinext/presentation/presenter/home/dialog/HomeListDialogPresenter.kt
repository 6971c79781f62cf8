/*
 * Drives the home list dialogs. start() checks the host activity and fragment, asks the subclass
 * for a use case and lets that use case load job entries. On success it turns the entries into
 * dialog rows and fills the job count into the title. It then wraps everything in a
 * HomeListDialogFragment, shows it in the fragment's child manager, records the display time and
 * reports success to the callback. Subclasses only choose the use case, the rows and the entry
 * form type.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import android.content.Context
import android.os.Bundle
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeListDialogFragment
import jp.co.solnevan.rikunabinext.fragment.home.NListDialogFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogItem
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.SPUtil

abstract class HomeListDialogPresenter(

        /**
         * activity.
         */
        var activity: CommonFragmentActivity?,

        /**
         * コールフラグメント.
         */
        private var fragment: CommonFragment?,

        /**
         * タイトル.
         */
        private var title: String,
        private val callback: Callback?

) {

    /**
     * ユースケース.
     */
    lateinit var useCase: HomeListDialogUseCase

    /**
     * Called once per start(), before useCase is read; the result is stored in useCase, which
     * subclasses then cast back to their own type.
     */
    protected abstract fun createUseCase(): HomeListDialogUseCase

    protected abstract fun resolveEntryFormType(): EntryFormType

    /**
     * アイテムリストを作成.
     */
    open fun createItems(list: ArrayList<CommonNListJobEntry>): ArrayList<NListDialogItem> = ArrayList<NListDialogItem>().apply {
        this.add(NListDialogItem.Space(SPUtil.PushPermission.dpToPx(10)))
        this.addAll(list.map { NListDialogItem.Cassette(it) })
    }

    /**
     * 開始.
     */
    fun start() {
        // A missing activity or fragment reports onFailure and stops before useCase is assigned,
        // so resolveEntryFormType must not be called in that case.
        val activity = activity ?: run {
            callback?.onFailure()
            return
        }
        val fragment = fragment ?: run {
            callback?.onFailure()
            return
        }

        useCase = createUseCase()
        useCase.show(activity, {
            val list: ArrayList<NListDialogItem> = createItems(useCase.getJobEntries())

            // Counts only rows whose viewType is CASSETTE, so rows of other view types, such as
            // those added before the entries, are not counted.
            fun calcJobCount(): Int = list
                    .filter { it.viewType == NListDialogItem.ViewType.CASSETTE }
                    .size
            if (title.contains("\${job_count}")) {
                // Overwrites title, so a later start() on the same presenter finds no placeholder
                // and keeps this first count.
                title = title.replace("\${job_count}", calcJobCount().toString())
            }
            val d = NListDialogFragment.Companion.Arguments(
                    title,
                    list,
                    resolveEntryFormType()
            ).let { args ->
                HomeListDialogFragment().apply {
                    val bundle = Bundle()
                    AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, args)
                    arguments = bundle
                }
            }
            activity.showDialogFragment(fragment.childFragmentManager, d, "HomeListDialogFragment")

            // ダイアログの表示日時を保存
            activity.getSharedPreferences("home", Context.MODE_PRIVATE).edit()
                    .putLong(
                            PreferenceKey.Home.HomeListDialog.key,
                            AbTestUtil.SearchResultHopeRegister.getNow().time
                    ).apply()

            // Runs only after the dialog has been shown and its display time saved.
            callback?.onSuccess()
        }, { callback?.onFailure() })
    }

    interface Callback {
        fun onSuccess()
        fun onFailure()
    }
}
