/*
 * Shows a read-only entry résumé as one RecyclerView list. The fragment reads a company name from
 * its arguments and takes EntryResumeScreenPresenter from the parent fragment's ViewModelProvider.
 * In onCreateView it builds a Presenter whose init turns screenPresenter.entryResume into ordered
 * EntryResumeItem rows and installs an EntryResumeAdapter. Page-view logging runs when loading
 * changes while the fragment is resumed; otherwise needsRefresh defers it to the next onResume.
 * The work-history-check button calls back into Presenter, which asks the shared presenter to
 * switch screens by setting its screen value.
 */
package jp.co.solnevan.rikunabinext.fragment.history.resume

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import io.karte.android.KarteApp
import io.karte.android.tracking.ViewEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryResumeScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeComponent
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeItemType
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * エントリーレジュメ画面
 */
class EntryResumeFragment : Fragment(), EntryResumeFragmentInterface {
    //region variable
    lateinit var screenPresenter: EntryResumeScreenPresenter
    /**
     * Assigned in onCreate and read in onCreateView. Because it is lateinit, reading it before
     * onCreate throws.
     */
    lateinit var fragmentArguments: Arguments

    // onResume() でログなどを送信するかのフラグ
    var needsRefresh: Boolean = false
    //endregion variable

    //region data class
    //引き数用 data class
    data class Arguments(
        var companyName: String = ""
    ) : ArgumentsUtil.FragmentArgumentsInterface
    //endregion data class

    //region override Fragmentクラス
    override fun onCreate(savedInstanceState: Bundle?) {
        // After super.onCreate, the arguments bundle is turned into Arguments, with a fresh
        // Arguments() (empty companyName) passed alongside. companyName later becomes the header
        // row's message.
        super.onCreate(savedInstanceState)

        // 引数の保持
        fragmentArguments = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(arguments, Arguments())

        // screenPresenter is assigned only when a parent fragment exists. ViewModelProvider keyed
        // on the parent hands the same instance to every child of that parent. onCreateView reads
        // screenPresenter, so this fragment must be nested inside a parent fragment.
        parentFragment?.also {
            screenPresenter = ViewModelProvider(it).get(EntryResumeScreenPresenter::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // layout's root must be a RecyclerView, since ViewHolder and Presenter both cast view to
        // it.
        val view = inflater.inflate(R.layout.entry_resume, container, false)
        // レイアウト内のビューを取得
        val viewHolder = ViewHolder(view)

        // The Presenter is not stored here. Its init builds and sets the adapter at once, and it
        // stays reachable through the button component that receives it as click listener. The
        // rows reflect entryResume as it is at this moment.
        Presenter(
            viewHolder,
            fragmentArguments.companyName,
            screenPresenter.entryResume,
            screenPresenter
        )

        return viewHolder.view
    }

    override fun onResume() {
        super.onResume()

        // needsRefresh is set by onLoadingChanged while the fragment is not resumed. Clearing it
        // before sending gives one deferred page view per resume. For example, two loading changes
        // in the background produce a single send on return.
        if (needsRefresh) {
            needsRefresh = false

            trackScreenView()
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
    //endregion override Fragmentクラス

    //region override EntryResumeFragmentInterface
    override fun onLoadingChanged(isLoading: Boolean) {
        // isResumed is false while paused or before the first onResume, and then logging is
        // deferred. isLoading is not read, so both true and false lead to tracking.
        if (!isResumed) {
            // ビューが表示されていない場合は、
            // ここではなく onResume() でログなどを送信する。
            needsRefresh = true
            return
        }

        // trackScreenView calls requireContext(), which throws IllegalStateException when the
        // fragment is detached. Reaching this line means the fragment is resumed and therefore
        // attached.
        trackScreenView()
    }
    //endregion override EntryResumeFragmentInterface

    //region ログ
    // ログなどの送信を共通化する
    fun trackScreenView() {
        // ログ送信： SC
        SCLog.i(context, SCEvents.ENTRY_RESUME.entryResumePageView)
        // ログ送信： AL
        SPUtil.PushPermission.sendPageView(requireContext(), ALUtil.PAGE.ENTRY_RESUME)

        // ログ送信： Karte
        val event = ViewEvent("ViewOther", null, "他の画面", null)
        // The event is passed on only when `e` is non-null; otherwise the safe call skips it
        // without error.
        KarteApp.o.e?.b(event, null, null)
    }
    //endregion ログ

    //region inner class
    // レイアウト管理クラス
    class ViewHolder(val view: View) {
        /**
         * Computed from the view on each access. The cast throws ClassCastException if the
         * inflated root is not a RecyclerView.
         */
        val context: Context get() = (view as RecyclerView).context
    }
    //endregion inner class

    //region inner class
    class Presenter(
        val holder: ViewHolder,
        companyName: String,
        entryResumeData: GetEntryResume.Result,
        val screenPresenter: EntryResumeScreenPresenter
    ) : EntryResumeAdapter.OnItemClickListener {
        //region init
        init {
            // Builds the whole list in a fixed order: header, entry-sheet requests, profile,
            // education, language and overseas, licenses, work history, footer. Every section
            // except profile gets its category title only when at least one row was collected, so
            // an empty section leaves no title behind.
            val context = holder.context

            val items = ArrayList<EntryResumeItem>()
            // The header row is always first, even when companyName is empty.
            items.add(EntryResumeItem(EntryResumeItemType.HEADER, EntryResumeComponent.TitleIdAndMessageComponent(R.string.entry_resume_title, companyName)))

            //region エントリーシート
            val entrySheet = entryResumeData.entrySheet
            val workHistoryChecks = entryResumeData.workHistoryChecks

            // request gathers rows in display order first. The category title and its divider are
            // inserted at index 0 afterwards, once it is known whether anything was added.
            val request = ArrayList<EntryResumeItem>()
            request.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_request_work_place, entrySheet?.requestWorkPlace, false))
            request.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_request_annual_income, entrySheet?.requestAnnualIncome, false))
            request.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_request_period, entrySheet?.requestPeriod, false))

            when {
                // The check button row is added only for a non-empty workHistoryChecks list. It
                // carries this Presenter as the listener that receives onWorkHistoryCheckClick.
                workHistoryChecks.isNullOrEmpty() -> Unit
                else -> request.addAll(
                    listOf(
                        EntryResumeItem(EntryResumeItemType.SHORT_ITEM_BUTTON, EntryResumeComponent.TitleIdAndButtonComponent(R.string.entry_resume_request_check, R.string.entry_resume_show_check, this@Presenter)),
                        EntryResumeItem.DividerItem
                    )
                )
            }

            when {
                // questionAndAnswers() is called twice, once for the test and once for the loop. A
                // non-empty result yields a title row, one row per pair, and then a divider.
                entrySheet?.questionAndAnswers().isNullOrEmpty() -> Unit
                else -> entrySheet?.questionAndAnswers()?.also {
                    request.add(EntryResumeItem(EntryResumeItemType.LONG_ITEM_TITLE_ONLY, EntryResumeComponent.TitleIdComponent(R.string.entry_resume_request_other)))

                    it.forEach { q_a ->
                        val question = q_a.question!!
                        // Both fields are forced non-null. A pair with a null question or answer
                        // throws NullPointerException and aborts building the entire list.
                        val answer = q_a.answer!!

                        request.add(EntryResumeItem(EntryResumeItemType.LONG_TIGHT_ITEM, EntryResumeComponent.TitleAndMessageComponent(question, answer)))
                    }

                    request.add(EntryResumeItem.DividerItem)
                }
            }

            when {
                // With at least one request row, the list becomes [category title, divider,
                // request rows...]. With none, it stays empty and contributes nothing to items.
                request.isEmpty() -> Unit
                else -> request.addAll(
                    0,
                    listOf(
                        EntryResumeItem(EntryResumeItemType.CATEGORY_TITLE, EntryResumeComponent.TitleIdAndIconComponent(R.string.entry_resume_request_title, R.drawable.icon_question)),
                        EntryResumeItem.DividerItem
                    )
                )
            }

            items.addAll(request)
            //endregion エントリーシート

            //region プロフィール
            entryResumeData.profile.also {
                val profile = ArrayList<EntryResumeItem>()
                // Unlike the other sections, the profile title is added unconditionally, and
                // profile is read without a null check.
                profile.addAll(EntryResumeItem.createCategoryTitleItems(R.string.entry_resume_profile_title, R.drawable.ic_profile))

                profile.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_profile_name, it.name(context), false))
                profile.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_profile_barth_date, it.birthDate(), false))
                profile.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_profile_gender, it.sex(context), false))
                profile.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_profile_mail, it.mailAddress, false))
                profile.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_profile_address, it.address(context), false))
                profile.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_profile_tel, it.tel(), false))

                items.addAll(profile)
            }

            //endregion プロフィール

            //region 学歴
            entryResumeData.schoolLanguageLicense.also {
                val education = ArrayList<EntryResumeItem>()
                education.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_education_last, it?.schoolCategory, false))
                education.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_education_graduation, it?.graduation(), false))
                education.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_education_school, it?.school, false))
                education.addAll(EntryResumeItem.createLongItem(R.string.entry_resume_education_comment, it?.finalEducationComment, false))

                when {
                    // The education title is prepended only if one of the four calls above
                    // produced rows. When schoolLanguageLicense is null, each of those calls
                    // receives null.
                    education.isEmpty() -> Unit
                    else -> education.addAll(0, EntryResumeItem.createCategoryTitleItems(R.string.entry_resume_education_title, R.drawable.ic_education))
                }

                items.addAll(education)
            }

            //endregion 学歴

            //region 語学と資格
            entryResumeData.schoolLanguageLicense.also {
                //region 語学
                val language = ArrayList<EntryResumeItem>()
                language.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_language_toeic, it?.toeic(context), false))
                language.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_language_toefl, it?.toefl(context), false))
                language.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_language_level, it?.englishSpeakerLevel, false))
                language.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_language_exp, it?.englishExp(context), false))
                when {
                    // Each other language contributes a name row, passed true, followed by a level
                    // row, passed false.
                    it?.otherLanguages().isNullOrEmpty() -> Unit
                    else -> it?.otherLanguages()?.forEach { otherLanguage ->
                        language.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_language_name, otherLanguage.language, true))
                        language.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_language_level, otherLanguage.languageLevel, false))
                    }
                }
                when {
                    // The English heading row is added whenever any language row exists, whether
                    // it came from the English fields or from other languages.
                    language.isEmpty() -> Unit
                    else -> language.addAll(
                        0,
                        listOf(
                            EntryResumeItem(EntryResumeItemType.SHORT_ITEM, EntryResumeComponent.TitleIdAndMessageIdComponent(R.string.entry_resume_language_name, R.string.entry_resume_language_english)),
                            EntryResumeItem.DividerItem
                        )
                    )
                }

                when {
                    // This second insert at index 0 lands before the English row added above,
                    // giving [category title, divider, English row, divider, scores...]. The list
                    // is non-empty here exactly when it was at the previous check.
                    language.isEmpty() -> Unit
                    else -> language.addAll(
                        0,
                        listOf(
                            EntryResumeItem(EntryResumeItemType.CATEGORY_TITLE, EntryResumeComponent.TitleIdAndIconComponent(R.string.entry_resume_language_title, R.drawable.ic_languages)),
                            EntryResumeItem.DividerItem
                        )
                    )
                }
                //endregion 語学

                //region 海外
                val foreign = ArrayList<EntryResumeItem>()
                when {
                    // Overseas rows exist only for a non-empty foreignCountries(). Emptiness is
                    // already known here, so the title goes in first rather than being prepended
                    // later.
                    it?.foreignCountries().isNullOrEmpty() -> Unit
                    else -> {
                        foreign.addAll(
                            listOf(
                                EntryResumeItem(EntryResumeItemType.CATEGORY_TITLE, EntryResumeComponent.TitleIdAndIconComponent(R.string.entry_resume_foreign_title, R.drawable.ic_overseas)),
                                EntryResumeItem.DividerItem
                            )
                        )

                        // 2件目以降は true を渡す
                        var hasPrevious = false
                        // Example: with countries A then B, A's country row gets hasPrevious false
                        // and B's gets true. Period rows always get false.
                        it?.foreignCountries()?.forEach { country ->

                            foreign.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_foreign_country, country.country, hasPrevious))
                            foreign.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_foreign_period, country.workPeriod, false))

                            hasPrevious = true
                        }
                    }
                }

                //endregion 海外
                val languageAndForeign = ArrayList<EntryResumeItem>()
                // Language rows come before overseas rows in the combined block.
                languageAndForeign.addAll(language)
                languageAndForeign.addAll(foreign)


                when {
                    // englishLanguageComment is appended only when the block already has rows, so
                    // a comment on its own never creates this section.
                    languageAndForeign.isEmpty() -> Unit
                    else -> {
                        val comment = it?.englishLanguageComment
                        languageAndForeign.addAll(EntryResumeItem.createLongItem(R.string.entry_resume_language_foreign_comment, comment, true))
                    }
                }

                items.addAll(languageAndForeign)
            }
            //endregion 語学と資格

            //region 資格
            entryResumeData.schoolLanguageLicense.also {
                val license = ArrayList<EntryResumeItem>()

                license.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_license_driving, it?.drivingLicense(context), false))
                license.addAll(EntryResumeItem.createLongItem(R.string.entry_resume_license_other, it?.otherLicenses(), false))

                when {
                    // The license title is prepended only when the driving-license or
                    // other-license calls produced rows.
                    license.isEmpty() -> Unit
                    else -> {
                        license.addAll(0, EntryResumeItem.createCategoryTitleItems(R.string.entry_resume_license_title, R.drawable.ic_license))
                    }
                }

                items.addAll(license)
            }

            //endregion 資格

            //region 経験を積んだ企業
            entryResumeData.workHistory.also {
                // createWorkHistory(context) returns a function that is applied to each company.
                // Its rows follow the count, summary and status rows, in the order companies()
                // returns them.
                val create = EntryResumeItem.createWorkHistory(context)

                val workHistory = ArrayList<EntryResumeItem>()

                workHistory.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_history_counts, it?.companyCounts(), false))
                workHistory.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_history_all_summary, it?.summary(context), false))
                workHistory.addAll(EntryResumeItem.createShortItem(R.string.entry_resume_history_status, it?.currentStatus(context), false))

                it?.companies()?.forEach { company ->
                    workHistory.addAll(create(company))
                }

                when {
                    // The note row is added only for a non-empty note, after all company rows.
                    it?.note.isNullOrEmpty() -> Unit
                    else -> {
                        val note = it?.note
                        workHistory.addAll(EntryResumeItem.createLongItem(R.string.entry_resume_history_comment, note, true))
                    }

                }

                when {
                    // The category title and divider go before every work-history row, but only if
                    // there are any.
                    workHistory.isEmpty() -> Unit
                    else -> {
                        workHistory.addAll(
                            0,
                            listOf(
                                EntryResumeItem(EntryResumeItemType.CATEGORY_TITLE, EntryResumeComponent.TitleIdAndIconComponent(R.string.entry_resume_history_title, R.drawable.icon_career)),
                                EntryResumeItem.DividerItem
                            )
                        )
                    }
                }

                // After this, a footer row closes the list, and the RecyclerView gets a new
                // adapter built from items.
                items.addAll(workHistory)
            }

            //endregion 経験を積んだ企業

            items.add(EntryResumeItem.FooterItem)

            (holder.view as RecyclerView).adapter = EntryResumeAdapter(items)
        }
        //endregion init

        //region function
        override fun onWorkHistoryCheckClick() {
            // ログ送信： SC
            SCLog.i(holder.context, SCEvents.ENTRY_RESUME.entryResumeAtCheck)

            // Reached from the check button row. The SC log is sent first, and then the shared
            // presenter's screen is set to the work-history-check value, so the screen switch is
            // left to that presenter rather than done here.
            screenPresenter.screen.value = EntryResumeScreenPresenter.Screen.ENTRY_RESUME_WORK_HISTORY_CHECK
        }
        //endregion function
    }
    //endregion inner class

}
