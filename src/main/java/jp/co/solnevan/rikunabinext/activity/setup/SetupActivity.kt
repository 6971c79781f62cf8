package jp.co.solnevan.rikunabinext.activity.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import java.util.Collections
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity
import jp.co.solnevan.rikunabinext.activity.setup.state.FullSetup
import jp.co.solnevan.rikunabinext.activity.setup.state.FullSetup_SetupKodawariTestEnable
import jp.co.solnevan.rikunabinext.activity.setup.state.ScreenStateInterface
import jp.co.solnevan.rikunabinext.activity.setup.state.SetupChildListFragmentInfo
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.setup.WishConditionFragmentListener
import jp.co.solnevan.rikunabinext.fragment.setup.child.SetupKodawariFragment
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionIncomeFragment
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionJobTypeFragment
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionKodawariFragment
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionLargeAreaFragment
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionMiddleAreaFragment
import jp.co.solnevan.rikunabinext.fragment.setup.parent.SetupFragment
import jp.co.solnevan.rikunabinext.fragment.setup.parent.SetupMainFragment
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.FeatureCache
import jp.co.solnevan.rikunabinext.util.FragmentUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.ReproUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvent
import jp.co.solnevan.rikunabinext.util.log.SCLog
import org.parceler.Parcels
import calvizo.sds.R2AbtestHandler

/**
 * Hosts the step-by-step wish-condition setup: each child fragment reports a choice through the
 * listener interfaces below, which write it into searchCondition, and onSetupComplete moves
 * screenState forward and swaps the fragments for the next step until an End state saves the
 * result and opens HomeActivity.
 */
class SetupActivity : CommonFragmentActivity(), WishConditionFragmentListener,
    WishConditionLargeAreaFragment.LargeAreaInterface,
    WishConditionIncomeFragment.IncomeInterface,
    WishConditionJobTypeFragment.LargeJobTypeInterface,
    WishConditionMiddleAreaFragment.MiddleAreaInterface,
    WishConditionKodawariFragment.KodawariInterface,
    SetupKodawariFragment.KodawariInterface {

    /**
     * Built in onCreate from the stored wish condition, then changed in place by each selection
     * callback, so it holds the user's choices made so far.
     */
    lateinit var searchCondition: SearchCondition
    /**
     * The setup step being shown; onSetupComplete replaces it with nextState(searchCondition), so
     * the next step may depend on what has been chosen.
     */
    lateinit var screenState: ScreenStateInterface

    override fun createParentFragment(): BaseParentFragment {
        return SetupFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content frame gets a white background, and on Marshmallow or later the layout is
        // drawn behind the system bars while keeping stable insets.
        findViewById<View>(R.id.common_content_frameLayout).setBackgroundResource(R.color.white)
        if (MastersUtil.isMarshmallowOrLater()) {
            findViewById<View>(android.R.id.content).systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        val sharedPreference =
            getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        val defaultSharedPrefernce =
            PreferenceManager.getDefaultSharedPreferences(this)

        // The stored condition may sit under the old key in the default preferences or under the
        // current key in the "search_condition" file, and both accessors use an empty
        // AppWishSearchCondition as their default.
        val oldPreferenceDto = GsonPreferenceAccessor(
            PreferenceKey.SearchCondition.OldAppWishCondition,
            defaultSharedPrefernce,
            AppWishSearchCondition()
        )

        val appWishConditionDecline = GsonPreferenceAccessor(
            PreferenceKey.SearchCondition.AppWishCondition,
            sharedPreference,
            AppWishSearchCondition()
        )

        val isUpdateWishConditionFailureFlg = BooleanPreferenceAccessor(
            PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg,
            sharedPreference,
            false
        )
        val isUpdatedOnceHopeCondition = BooleanPreferenceAccessor(
            PreferenceKey.SearchCondition.UpdatedOnceHopeCondition,
            sharedPreference,
            false
        )

        // The old value is copied only when the new key is still empty, and it is then removed, so
        // this move happens once and never overwrites a newer value.
        if (!appWishConditionDecline.hasValue() && oldPreferenceDto.hasValue()) {
            appWishConditionDecline.setValue(oldPreferenceDto.getValue())
            oldPreferenceDto.remove()
        }

        val dto = appWishConditionDecline.getValue()
        searchCondition = SearchCondition(dto)

        // The A/B test pattern for "TUTORIAL_PREFERENCE" decides which chain of setup states the
        // user goes through.
        val pattern =
            R2AbtestHandler.getTestcase(this, "TUTORIAL_PREFERENCE");
        // Only "A" or "B" is kept. The literal compared here or an empty pattern becomes "A", and
        // any other value falls to "A" as well, so "B" gives "B" while "C" gives "A".
        val setUpHopeConditionTest = if(TextUtils.equals(pattern, "ぬるぽ") || TextUtils.isEmpty(pattern)) {
            "A"
        } else {
            when(pattern) {
                "A", "B" -> pattern
                else -> "A"
            }
        }

        // Both chains begin in their Standby state. Standby shows no screen of its own and is left
        // straight away by the call below.
        screenState = when (setUpHopeConditionTest) {
            "B" -> FullSetup_SetupKodawariTestEnable.Standby
            else -> FullSetup.Standby
        }

        // Moves from Standby to the first real step, so the first screen is shown as soon as the
        // activity is created.
        onSetupComplete()
    }

    override fun trackPage(page: ALUtil.PAGE) {
        // Page views are sent only while the current step is marked navigable.
        if(screenState.setupInfo.navigable) {
            SPUtil.PushPermission.sendPageView(this, page)
        }
    }

    /**
     * Follows the same navigable rule. Events without a bundle go to SCLog, and events with a
     * bundle are tracked through BaseEventTracker.
     */
    override fun logEvent(trackable: SCEvent, bundle: Bundle?) {
        if(screenState.setupInfo.navigable) {
            if (bundle == null) {
                SCLog.i(this, trackable)
            } else {
                val tracker = trackable as BaseEventTracker
                try {
                    tracker.track(this, bundle)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Called once from onCreate and again by the fragments after each step. It works out the next
     * state, shows that state's screen, and when the state being left is an End state it saves the
     * condition and moves to home.
     */
    override fun onSetupComplete() {
        // This local copy keeps the state being left, because the field is only overwritten at the
        // end of the method.
        val screenState = screenState
        val nextState = screenState.nextState(searchCondition)
        val fragmentInfo = nextState.setupInfo
        val builder = fragmentInfo.childListBuilder
        // A null childListBuilder means the next state has no list screen. In that case
        // listFragmentInfo is null and only a parent fragment switch can take place.
        val listFragmentInfo = builder?.let {
            SetupChildListFragmentInfo(
                it.nextNavigation,
                it.screenStateClass,
                it.titleListener.createTitle(this, it.titleRes),
                it.listFragmentClass,
                it.enter,
                it.exit
            )
        }

        // A new parent fragment class replaces the whole parent, and the list info goes in as a
        // Parcel under "list-info". With no parent class, the list is pushed into the current
        // SetupMainFragment, which has to be on screen.
        if (fragmentInfo.parentFragmentClass != null) {
            val bundle: Bundle? = listFragmentInfo?.let {
                Bundle().apply {
                    putParcelable("list-info", Parcels.wrap(it))
                }
            }

            replaceParentFragment(
                FragmentUtil.instantiateFragment(
                    this,
                    fragmentInfo.parentFragmentClass,
                    bundle
                ),
                true,
                false
            )
        } else if (listFragmentInfo != null) {
            val fragment = getCurrentParentFragment()
            if (fragment is SetupMainFragment) {
                fragment.showListFragment(listFragmentInfo)
            } else {
                throw RNNRuntimeException("missing fragment")
            }
        }

        // The check is made against the state being left, not nextState, so the saving and the
        // move to home run on the call made while an End state is current.
        if (screenState == FullSetup.End || screenState == FullSetup_SetupKodawariTestEnable.End) {
            searchCondition.isWishCondition = true
            searchCondition.lastUpdateTime =
                AbTestUtil.SearchResultHopeRegister.getNow().time

            val searchConditionSharedPreference =
                getSharedPreferences("search_condition", Context.MODE_PRIVATE)

            val defaultSharePreference = PreferenceManager.getDefaultSharedPreferences(this)

            val oldAppWishConditionPreferenceKey =
                GsonPreferenceAccessor(
                    PreferenceKey.SearchCondition.OldAppWishCondition,
                    defaultSharePreference,
                    AppWishSearchCondition()
                )

            val searchConditionPreferenceDao = AppWishSearchCondition()
            val gson = Gson()

            // 旧版 から 新版への移行
            if (!searchConditionSharedPreference.contains("app_wish_condition") && oldAppWishConditionPreferenceKey.hasValue()) {
                val oldPreferenceDto = oldAppWishConditionPreferenceKey.getValue()
                searchConditionSharedPreference.edit().putString(
                    "app_wish_condition",
                    gson.toJson(oldPreferenceDto)
                ).apply()
                oldAppWishConditionPreferenceKey.remove()
            }

            // The current searchCondition, now marked as a wish condition and stamped with the
            // update time, is written as JSON under "app_wish_condition".
            val sharedPreferenceDto = searchCondition.toAppWishSearchCondition()
            searchConditionSharedPreference.edit().putString(
                "app_wish_condition",
                gson.toJson(sharedPreferenceDto)
            ).apply()

            // featuresのキャッシュをクリア
            FeatureCache.clearCache(this)

            // Sets the requestUpdateApi flag in the Setup preferences to true.
            PreferenceRepository.Setup(this).requestUpdateApi.setValue(true)

            // Reproに希望条件を送る
            ReproUtil.sendSearchConditionProfiles(this)

            // KARTEに送る
            KarteUtil.identifyHopeCondition(this, searchCondition)

            // SearchCondition を送信する
            SPUtil.PushPermission.sendSearchConditionParams(this, searchCondition)

            // フルセットアップ完了したことを保存する
            with(PreferenceRepository.Setup(this)) {
                setUpComplete.setValue(true)
                setUpCompleteDate.setDate(AbTestUtil.SearchResultHopeRegister.getNow())
            }

            AbTestUtil.SearchResultHopeRegister.saveNotifyUpdateJobsShownTime(this@SetupActivity)

            // CLEAR_TOP with NEW_TASK opens home as the top of a task, and finish() takes setup
            // off the back stack. The FROM_SPLASH extra is set to true.
            val homeIntent = Intent(applicationContext, HomeActivity::class.java)
            homeIntent.putExtra("FROM_SPLASH", true)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(homeIntent)
            finish()

        }

        // The field is updated even after finish() has been called on the End path.
        this.screenState = nextState
    }


    /**
     * Left empty so that the back button does nothing during setup.
     */
    override fun onBackPressed() {
        // 戻るを無効化
    }

    override fun applyIncome(incomeDto: IncomeDto) {
        searchCondition.setIncome(incomeDto)
    }

    /**
     * Fragments may ask for this before onCreate has set searchCondition, so null is returned in
     * that case. Otherwise the first large area is returned, or null when there is none.
     */
    override fun getSelectedLargeArea(): LargeAreaDto? {
        if (!this::searchCondition.isInitialized) {
            return null
        }
        return searchCondition.getLargeAreaList().firstOrNull()
    }

    override fun selectLargeArea(largeAreaDto: LargeAreaDto) {
        searchCondition.setLargeArea(largeAreaDto)
    }

    override fun selectLargeJobTypes(largeJobTypeDtoList: List<LargeJobTypeDto>) {
        searchCondition.setLargeJobTypeList(largeJobTypeDtoList)
    }

    /**
     * A null choice changes nothing. A non-null choice clears the large area and makes this middle
     * area the only one in the list, so the two area levels are not set together.
     */
    override fun selectMiddleArea(middleAreaDto: MiddleAreaDto?) {
        if (middleAreaDto != null) {
            searchCondition.setLargeArea(null)
            searchCondition.setMiddleAreaList(Collections.singletonList(middleAreaDto))
        }
    }

    /**
     * The given list is handed to setMiddleJobTypeList, just as the large job types are handed to
     * setLargeJobTypeList.
     */
    override fun selectMiddleJobTypes(middleJobTypeDtoList: List<MiddleJobTypeDto>) {
        searchCondition.setMiddleJobTypeList(middleJobTypeDtoList)
    }

    /**
     * applyKodawari passes a whole list, while selectKodawari below passes one item through
     * setKodawari.
     */
    override fun applyKodawari(kodawariDtoList: List<KodawariDto>) {
        searchCondition.setKodawariList(kodawariDtoList)
    }

    override fun selectKodawari(kodawariDto: KodawariDto) {
        searchCondition.setKodawari(kodawariDto)
    }
}
