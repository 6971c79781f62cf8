/*
 * Shows the full kodawari list in a RecyclerView and loads its data through one of two view
 * models. onViewCreated works in three ordered steps. It first builds the presenter and fetches
 * both use cases, each bound to a presenter status handler. It then creates the view holder,
 * adapter and layout manager. Last it picks a data source from the preference list variant, which
 * must come after the first step because it uses the use cases assigned there. The inner events
 * class lets the presenter read the search condition and the two launch flags, and report refine
 * and clear actions back.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.store.api.parser.getPreferenceListVariant
import jp.co.solnevan.rikunabinext.domain.usecase.KodawariAttentionStatusObserver
import jp.co.solnevan.rikunabinext.domain.usecase.KodawariAttentionUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.KodawariStatusObserver
import jp.co.solnevan.rikunabinext.domain.usecase.KodawariUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.search.refine.RefineAllKodawariListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.refine.RefineAllKodawariListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.RefineKodawariListRecyclerAdapter

class RefineAllKodawariListFragment : CommonRefineFragment() {

    companion object {

        /**
         * Argument keys for the two launch flags. When read back, swipe-back defaults to false and
         * bottom navigation defaults to true.
         */
        private const val KEY_BOOLEAN_SWIPE_BACK = "keySwipeBack@RefineAllKodawariListFragment"
        private const val KEY_BOOLEAN_BOTTOM_NAVIGATION =
            "keyBottomNavigation@RefineAllKodawariListFragment"

        /**
         * Stores both flags in the arguments bundle, so a fragment the system recreates gets the
         * same flags back.
         */
        fun newInstance(
            isSwipeBackEnabled: Boolean,
            isBottomNavigationEnabled: Boolean
        ): RefineAllKodawariListFragment {
            val fragment = RefineAllKodawariListFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_BOOLEAN_SWIPE_BACK, isSwipeBackEnabled)
            bundle.putBoolean(KEY_BOOLEAN_BOTTOM_NAVIGATION, isBottomNavigationEnabled)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var kodawariListPresenter: RefineAllKodawariListPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kodawariListPresenter =
            RefineAllKodawariListPresenter(RefineAllKodawariListEvents()).apply {
                // The fragment is the ViewModelStoreOwner, so both use cases outlive configuration
                // changes while the fragment lives. Nothing is wired when there is no activity or
                // application.
                activity?.application?.let { app ->
                    ViewModelProvider(
                        this@RefineAllKodawariListFragment,
                        ViewModelProvider.AndroidViewModelFactory(app)
                    ).get(KodawariUseCase::class.java)
                        .let { viewModel ->
                            kodawariUseCase = viewModel
                            // Inside apply, this is the presenter, so status changes reach the
                            // presenter through this handler. The observer is tied to
                            // viewLifecycleOwner, so it is removed when the view is destroyed and
                            // does not pile up when the view is rebuilt.
                            val callback = RefineAllKodawariListPresenter.KodawariStatusHandler(this)
                            viewModel.status.observe(
                                viewLifecycleOwner,
                                KodawariStatusObserver(callback)
                            )
                        }
                    ViewModelProvider(
                        this@RefineAllKodawariListFragment,
                        ViewModelProvider.AndroidViewModelFactory(app)
                    ).get(KodawariAttentionUseCase::class.java)
                        .let { viewModel ->
                            kodawariAttentionUseCase = viewModel
                            // Same wiring for the attention use case, whose status is set directly
                            // in the variant "C" branch below.
                            val callback = RefineAllKodawariListPresenter.AttentionKodawariStatusHandler(this)
                            viewModel.status.observe(
                                viewLifecycleOwner,
                                KodawariAttentionStatusObserver(callback)
                            )
                        }
                }
            }

        kodawariListPresenter.apply {
            context?.let {
                // View holder and adapter are only set up when a context is present.
                // OverScrollLayoutManager is an inner class of the presenter, created on the
                // presenter instance.
                viewHolder = RefineAllKodawariListPresenter.ViewHolder(view)
                listAdapter = RefineKodawariListRecyclerAdapter(it)
                viewHolder.recyclerView.let { recyclerView ->
                    recyclerView.layoutManager =
                        this.OverScrollLayoutManager(it)
                    recyclerView.adapter = listAdapter
                }
            }
        }

        kodawariListPresenter.apply {
            context?.let {
                // Variant "C" fills the attention use case's status here. Any other variant asks
                // the plain use case to load, and its result comes back through the observer
                // registered above.
                if (TextUtils.equals(it.getPreferenceListVariant(), "C")) {
                    kodawariAttentionUseCase.apply {
                        // A list kept on the use case from an earlier pass is reused without
                        // querying again. Inside this block, it refers to that list and no longer
                        // to the context.
                        kodawariList?.let {
                            status.value =
                                KodawariAttentionUseCase.Status.FoundData(items = it)
                        } ?: run {
                            // Only entries that have a code and a sort order are looked up, in sort order
                            val foundList = repository.getKodawariAttentions()
                                .filter { data -> !TextUtils.isEmpty(data.code) && data.sort != null }
                                .sortedBy { data -> data.sort }
                                .mapNotNull { data ->
                                    runCatching { dao.getByCode(data.code) }.getOrNull()
                                }

                            // Entries whose dao lookup throws are dropped by runCatching and
                            // mapNotNull. For sorts 3, 1 and null, the null entry is filtered out
                            // and 1 is looked up before 3; if looking up 3 fails, only 1 remains.
                            if (foundList.isNotEmpty()) {
                                status.value =
                                    KodawariAttentionUseCase.Status.FoundData(items = foundList)
                                // Only a non-empty result is cached. An empty result posts Empty
                                // and is queried again on the next view creation.
                                kodawariList = foundList
                            } else {
                                status.value = KodawariAttentionUseCase.Status.Empty()
                            }
                        }


                    }
                } else {
                    kodawariUseCase.loadKodawariData()
                }
            }
        }
    }


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the layout root is returned instead of being added to the
        // container here.
        return inflater.inflate(
            R.layout.fragment_refine_all_kodawari_list,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callbacks the presenter uses to reach this fragment's search condition, listener, host
     * activity and arguments.
     */
    inner class RefineAllKodawariListEvents : RefineAllKodawariListEventDelegate {

        override fun getSearchCondition(): SearchCondition {
            return this@RefineAllKodawariListFragment.searchCondition
        }

        /**
         * Hands the current search condition, as edited, to the listener.
         */
        override fun onRefine() {
            listener.onSearchConditionChanged(this@RefineAllKodawariListFragment.searchCondition)
        }

        override fun onClearAll() {
            // Finishes the host activity only when the swipe-back flag is true. Missing arguments
            // count as false.
            if (arguments?.getBoolean(KEY_BOOLEAN_SWIPE_BACK, false) ?: false) {
                this@RefineAllKodawariListFragment.hostActivity?.finish()
            }
        }

        override fun getContext(): Context? = this@RefineAllKodawariListFragment.context

        override fun isRefineEnabled(): Boolean {
            // Missing arguments or a missing key both mean refine is enabled.
            return arguments?.getBoolean(
                KEY_BOOLEAN_BOTTOM_NAVIGATION,
                true
            ) ?: true
        }
    }
}
