/*
 * Models the full setup as an enum state machine: each constant holds the SetupInfo for its screen
 * and returns its successor from nextState, which may look at the SearchCondition gathered so far.
 * The path is Standby, Start, JobType, LargeArea, optionally MiddleArea, Kodawari, Income, End,
 * and then DONE.
 */
package jp.co.solnevan.rikunabinext.activity.setup.state;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionIncomeFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionJobTypeFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionKodawariFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionLargeAreaFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.child.WishConditionMiddleAreaFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.parent.SetUpEndFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.parent.SetupMainFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.parent.SetupStartFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SetupNavigationView;

/**
 * 状態定義、フルセットアップ
 * The start screen, then the steps in the order of their page names (occupation 1, location 2,
 * kodawari 3, income 4) inside SetupMainFragment, then the end screen. The middle area is asked
 * only after a large area was chosen. Leaving End ends setup (CommonScreenState.DONE).
 */
public enum FullSetup implements ScreenStateInterface {
    /**
     * Standby takes the shared default info and does nothing but move on to Start.
     */
    Standby(CommonScreenState.DEFAULT_INFO) {
        @NonNull
        @Override
        public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
            return Start;
        }
    },
    /**
     * Start and End pass no step builder: they show their own fragment instead of a list inside
     * SetupMainFragment, and their false flag sets them apart from the steps.
     */
    Start(new SetupInfo(SetupStartFragment.class, false, null)) {
        @NonNull
        @Override
        public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
            return JobType;
        }
    },
    /**
     * JobType is the only step that names SetupMainFragment; the later steps pass null as the
     * fragment class and change only the list fragment and the title.
     */
    JobType(new SetupInfo(SetupMainFragment.class, true, step(true, R.string.setup_job_type_title, WishConditionJobTypeFragment.class))) {
        @NonNull
        @Override
        public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
            return LargeArea;
        }
    },
    /**
     * Worked case: with no large area in the condition, the flow runs JobType, LargeArea, Kodawari
     * and skips MiddleArea; with one or more large areas it passes through MiddleArea first.
     */
    LargeArea(new SetupInfo(null, true, step(true, R.string.setup_area_title, WishConditionLargeAreaFragment.class))) {
        @NonNull
        @Override
        public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
            // The middle areas are those of the chosen large area, so they need one.
            return condition.getLargeAreaList().isEmpty() ? Kodawari : MiddleArea;
        }
    },
    /**
     * The only step built with false, so finishing it leaves the navigation on AREA, and the four
     * true steps match the four navigation items.
     */
    MiddleArea(new SetupInfo(null, true, step(false, R.string.setup_middle_area_title, WishConditionMiddleAreaFragment.class))) {
        @NonNull
        @Override
        public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
            return Kodawari;
        }
    },
    Kodawari(new SetupInfo(null, true, step(true, R.string.setup_kodawari_title, WishConditionKodawariFragment.class))) {
        @NonNull
        @Override
        public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
            return Income;
        }
    },
    Income(new SetupInfo(null, true, step(true, R.string.setup_income_title, WishConditionIncomeFragment.class))) {
        @NonNull
        @Override
        public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
            return End;
        }
    },
    /**
     * Returns the shared DONE state, not a constant of this enum; this is how the flow leaves
     * FullSetup.
     */
    End(new SetupInfo(SetUpEndFragment.class, false, null)) {
        @NonNull
        @Override
        public ScreenStateInterface nextState(@NonNull SearchCondition condition) {
            return CommonScreenState.DONE;
        }
    },
    ;

    /** The dots of SetupMainFragment's navigation, one per step; the middle area shares AREA. */
    public static final List<SetupNavigationView.Item> NAVIGATION_ITEMS = Collections.unmodifiableList(Arrays.asList(
            SetupNavigationView.Item.JOB_TYPE,
            SetupNavigationView.Item.AREA,
            SetupNavigationView.Item.KODAWARI,
            SetupNavigationView.Item.INCOME));

    private final SetupInfo setupInfo;

    FullSetup(SetupInfo setupInfo) {
        this.setupInfo = setupInfo;
    }

    /** A step of SetupMainFragment's list; nextNavigation moves the navigation to the next dot. */
    static SetupChildListFragmentInfo.Builder step(boolean nextNavigation, int title, Class<? extends androidx.fragment.app.Fragment> listFragmentClass) {
        // Every step gets this enum's class and the same fade-in and fade-out animations; only the
        // navigation flag, the title and the list fragment differ.
        return new SetupChildListFragmentInfo.Builder(FullSetup.class, nextNavigation, title, listFragmentClass,
                R.anim.setup_fade_in, R.anim.setup_fade_out);
    }

    @NonNull
    @Override
    public SetupInfo getSetupInfo() {
        return setupInfo;
    }
}
