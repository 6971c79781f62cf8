/*
 * Hosts the setup flow's navigation dots, an animated title and a list area that holds a child
 * fragment. On first creation, onCreateView reads a SetupChildListFragmentInfo from the list-info
 * argument and picks the navigation items from the info's screen state class. It then hands the
 * info to showListFragment, which can advance the dots, updates the title and swaps the child
 * fragment. The initialized flag survives recreation, so a recreated fragment skips that first
 * display. Any call to showListFragment needs the ViewHolder that onCreateView builds.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.parent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.setup.state.FullSetup;
import jp.co.solnevan.rikunabinext.activity.setup.state.FullSetup_SetupKodawariTestEnable;
import jp.co.solnevan.rikunabinext.activity.setup.state.SetupChildListFragmentInfo;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.fragment.setup.SetupParentFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SetupNavigationView;
import jp.co.solnevan.rikunabinext.presentation.view.SetupNavigationView$Bar$1;
import jp.co.solnevan.rikunabinext.presentation.view.SetupNavigationView$Dot$3;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

import org.parceler.Parcels;

/**
 * セットアップ画面下部とリストフラグメント用
 */
public class SetupMainFragment extends SetupParentFragment {

    // セットを流した事があるかないか
    @State
    public boolean initialized = false;

    /**
     * Set in onCreateView; while it is null showListFragment throws, so that method can only run
     * once a view has been created.
     */
    @Nullable
    public ViewHolder viewHolder;

    public void showListFragment(
            @NonNull final SetupChildListFragmentInfo info
    ) {
        final ViewHolder vh = this.viewHolder;
        if (vh == null) {
            throw new RNNRuntimeException("ViewHolder not found");
        }
        // ナビゲーションを次のドットへ進める
        if (info.nextNavigation) {
            final SetupNavigationView navigation = vh.navigation;
            final int[] dotIds = SetupNavigationView.Id.dotIds;
            final List<View> dots = new ArrayList<>();
            // Collects dots in dotIds order and stops at the first id the navigation lacks, so
            // dots always holds a leading run of dotIds.
            for (int index = 0; index < dotIds.length; index++) {
                final View dot = navigation.findViewById(dotIds[index]);
                if (dot == null) {
                    break;
                }
                dots.add(dot);
            }
            // 最後に表示済みのドットと、次のドット・その間のバーを探す
            final Iterator<View> iterator = dots.iterator();
            // Ends up as the last filled dot before the first unfilled one, or null if no filled
            // dot was seen.
            View currentDot = null;
            View nextDot;
            View bar;
            search:
            while (true) {
                // Every dot is filled, or there are no dots: there is nothing to advance to, so
                // the animation below is skipped.
                if (!iterator.hasNext()) {
                    bar = null;
                    nextDot = null;
                    break;
                }
                nextDot = iterator.next();
                // A dot counts as filled when its holder's onView is visible; the first dot that
                // is not visible becomes nextDot.
                if (SetupNavigationView.Dot.getViewHolder(nextDot).onView.getVisibility() != View.VISIBLE) {
                    final int id = nextDot.getId();
                    // Finds the unfilled dot's position in dotIds and takes the bar one position
                    // earlier; for example, an unfilled dot at index 2 selects barIds[1].
                    for (int index = 0; index < dotIds.length; index++) {
                        if (dotIds[index] == id) {
                            final int barId;
                            try {
                                // If the first dot is the unfilled one, index is 0 and barIds[-1]
                                // throws ArrayIndexOutOfBoundsException, a subclass of the caught
                                // type, which is rethrown wrapped.
                                barId = SetupNavigationView.Id.barIds[index - 1];
                            } catch (IndexOutOfBoundsException e) {
                                throw new RNNRuntimeException(e);
                            }
                            bar = navigation.findViewById(barId);
                            break search;
                        }
                    }
                    // Reached only when an unfilled dot's id is not in dotIds.
                    throw new RNNRuntimeException("invalid value");
                }
                currentDot = nextDot;
            }
            // bar can also be null when the navigation has no view with the chosen bar id; in that
            // case no animation runs.
            if (currentDot != null && nextDot != null && bar != null) {
                // The current dot shrinks from 2.5 times to its normal size around its own centre
                // in 100 ms, and fillAfter keeps that end state after the animation finishes.
                final ScaleAnimation dotAnimation = new ScaleAnimation(2.5F, 1.0F, 2.5F, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                dotAnimation.setDuration(100L);
                dotAnimation.setInterpolator(SetupNavigationView.Dot.accelerateInterpolator);
                dotAnimation.setFillAfter(true);
                dotAnimation.setAnimationListener(new SetupNavigationView$Dot$3(currentDot));
                currentDot.startAnimation(dotAnimation);
                SetupNavigationView.Dot.animateDot(nextDot, false, null);
                // The bar grows from zero to full size, pivoting on its top-left corner, over 300
                // ms.
                final ScaleAnimation barAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                barAnimation.setDuration(300L);
                barAnimation.setInterpolator(SetupNavigationView.Bar.barInterpolator);
                barAnimation.setFillAfter(true);
                barAnimation.setAnimationListener(new SetupNavigationView$Bar$1(bar));
                // The bar's holder is cached in its tag and created on first use, so later
                // advances reuse the same holder.
                SetupNavigationView.Bar.ViewHolder barHolder = (SetupNavigationView.Bar.ViewHolder) bar.getTag();
                if (barHolder == null) {
                    barHolder = new SetupNavigationView.Bar.ViewHolder(bar);
                    bar.setTag(barHolder);
                }
                barHolder.onView.startAnimation(barAnimation);
            }
        }
        // The first display sets the title without the fade animations. Later calls animate the
        // change with setText, and they keep the current title when the new one is null or empty.
        if (!initialized) {
            vh.title.setCurrentText(info.title);
        } else {
            if (!TextUtils.isEmpty(info.title)) {
                vh.title.setText(info.title);
            }
        }

        final Class<? extends Fragment> listFragmentClass = info.listFragmentClass;
        final int animEnter = info.enter;
        final int animExit = info.exit;
        // setCustomAnimations applies to the operations added after it, so it has to come before
        // replace.
        final FragmentTransaction transaction = this
                .getChildFragmentManager().beginTransaction()
                .setCustomAnimations(animEnter, animExit);
        final BaseFragmentActivity context = this.getBaseActivity();
        final Bundle args = new Bundle();
        // The tag uses the canonical name while instantiate uses the binary name; the two differ
        // for nested classes, for example Outer.Inner against Outer$Inner.
        final String listFragmentTagName = listFragmentClass.getCanonicalName();
        // Fragment.instantiate creates the class reflectively, so each list fragment class needs a
        // public no-argument constructor; it receives an empty arguments Bundle.
        final Fragment listFragment = Fragment.instantiate(context, listFragmentClass.getName(), args);
        // replace removes whatever fragment currently sits in list_area, and commit schedules the
        // change rather than running it at once.
        transaction
                .replace(R.id.list_area, listFragment, listFragmentTagName)
                .commit();
    }

    /**
     * 画面生成
     *
     * @param savedInstanceState 以前に中断された状態から再構築するための情報
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before onCreateView, means a recreated fragment already sees initialized
        // as true and skips the first-display setup; with no saved state the flag stays false.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(
    @NonNull final LayoutInflater inflater,
    @Nullable final ViewGroup container,
    @Nullable final Bundle savedInstanceState
    ) {
        final View view = inflater.inflate(R.layout.setup_main_body, container, false);
        this.viewHolder = new ViewHolder(view);
        // 一回目の場合
        if (!initialized) {
            final Bundle bundle = this.getArguments();
            final SetupChildListFragmentInfo info;
            if (bundle != null) {
                // The argument holds a Parceler-wrapped info; a missing arguments Bundle leaves
                // info null, which ends in the no info exception.
                info = Parcels.unwrap(bundle.getParcelable("list-info"));
            } else {
                info = null;
            }
            if (info == null) {
                throw new RNNRuntimeException("no info");
            }
            // 実処理
            if (info.screenStateClass == FullSetup.class) {
                this.viewHolder.navigation.setItemList(FullSetup.NAVIGATION_ITEMS);
            } else if (info.screenStateClass == FullSetup_SetupKodawariTestEnable.class) {
                this.viewHolder.navigation.setItemList(FullSetup_SetupKodawariTestEnable.NAVIGATION_ITEMS);
            } else {
                throw new RNNRuntimeException("invalid item");
            }
            // Runs while initialized is still false, so the first title is set without animation.
            this.showListFragment(info);
            this.initialized = true;
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * Holds the body's host, navigation and title views, and prepares the title switcher before
     * any text is set on it.
     */
    public static class ViewHolder {
        @NonNull
        public LinearLayout host;
        @NonNull
        public SetupNavigationView navigation;
        @NonNull
        public TextSwitcher title;

        public ViewHolder(final View view) {
            this.host = MastersUtil.findViewOrThrow(view, R.id.host);
            this.navigation = MastersUtil.findViewOrThrow(view, R.id.navigation);
            this.title = MastersUtil.findViewOrThrow(view, R.id.title);
            final FrameLayout listArea = MastersUtil.findViewOrThrow(view, R.id.list_area);
            WebApiParserKt.applyStatusBarPadding(this.host);
            // The factory supplies each view the switcher flips between; it must be set before any
            // setText or setCurrentText call on title.
            this.title.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    final LayoutInflater inflater = LayoutInflater.from(title.getContext());
                    return inflater.inflate(R.layout.setup_main_title, title, false /* attachToRoot */);
                }
            });
            {
                final Context context = view.getContext();
                // These fades play whenever setText changes the title; setCurrentText bypasses
                // them.
                this.title.setOutAnimation(context, R.anim.setup_fade_out);
                this.title.setInAnimation(context, R.anim.setup_fade_in);
            }
        }
    }
}
