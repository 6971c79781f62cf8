/*
 * Each Hierarchy constant pairs the activity that a notification opens with the chain of screens
 * above it, listed nearest first and ending at HomeActivity. The constructor reverses that chain
 * to Home-first order. buildTaskStack then stacks one plain intent per parent, in that order, and
 * puts the caller's intent last, so pressing Back from the opened screen walks down through the
 * parents to Home.
 */
package jp.co.solnevan.rikunabinext.domain.usecase;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.solnevan.rikunabinext.activity.CommonWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;
import jp.co.solnevan.rikunabinext.activity.menu.MenuActivity;
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.menu.guide.ChangeJobsGuideActivity;
import jp.co.solnevan.rikunabinext.activity.menu.guide.ChangeJobsGuideDetailActivity;
import jp.co.solnevan.rikunabinext.activity.menu.quarovex.QuarovexActivity;
import jp.co.solnevan.rikunabinext.activity.menu.other.OtherMenuSettingsActivity;
import jp.co.solnevan.rikunabinext.activity.menu.other.status.ChangeJobStatusActivity;
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeLinkActivity;
import jp.co.solnevan.rikunabinext.activity.menu.wish.WishConditionSettingActivity;
import jp.co.solnevan.rikunabinext.activity.message.MessageDetailActivity;
import jp.co.solnevan.rikunabinext.activity.message.MessageListActivity;
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;
import jp.co.solnevan.rikunabinext.activity.search.OmitNListActivity;
import jp.co.solnevan.rikunabinext.activity.search.PersonalizedNListActivity;

/**
 * Resolves the screens that sit under the one a push notification opens.
 */
public final class PushActivityHierarchyResolveHelper {

    /**
     * Every constant except Home ends its parent list with HomeActivity. Home passes no parents,
     * so its list is empty.
     */
    public enum Hierarchy {
        Home(HomeActivity.class),
        ExaminationList(ExaminationListActivity.class, HomeActivity.class),
        MessageList(MessageListActivity.class, HomeActivity.class),
        MessageDetail(MessageDetailActivity.class,
                MessageListActivity.class,
                HomeActivity.class),
        PersonalizedNList(PersonalizedNListActivity.class,
                OfferSearchTopActivity.class,
                HomeActivity.class),
        OfferSearchTop(OfferSearchTopActivity.class, HomeActivity.class),
        WishConditionSetting(WishConditionSettingActivity.class,
                MenuActivity.class,
                HomeActivity.class),
        /**
         * After reversal the stack reads Home, Menu, OtherMenuSettings, then ChangeJobStatus on
         * top.
         */
        ChangeJobStatus(ChangeJobStatusActivity.class,
                OtherMenuSettingsActivity.class,
                MenuActivity.class,
                HomeActivity.class),
        QuaroVex(QuarovexActivity.class,
                MenuActivity.class,
                HomeActivity.class),
        WebView(CommonWebViewActivity.class, HomeActivity.class),
        OfferList(OfferListActivity.class, HomeActivity.class),
        ChangeJobsGuide(ChangeJobsGuideActivity.class,
                MenuActivity.class,
                HomeActivity.class),
        ChangeJobsGuideDetail(ChangeJobsGuideDetailActivity.class,
                ChangeJobsGuideActivity.class,
                MenuActivity.class,
                HomeActivity.class),
        History(HistoryActivity.class, HomeActivity.class),
        Diagnose(DiagnoseWebViewActivity.class, HomeActivity.class),
        Omit(OmitNListActivity.class, HomeActivity.class),
        Menu(MenuActivity.class, HomeActivity.class),
        MenuResume(ResumeLinkActivity.class,
                MenuActivity.class,
                HomeActivity.class),
        MenuOtherSetting(OtherMenuSettingsActivity.class,
                MenuActivity.class,
                HomeActivity.class);

        @NonNull
        public final Class<? extends FragmentActivity> activity;

        @NonNull
        public final List<Class<? extends FragmentActivity>> parentActivities;

        /**
         * The parents arrive nearest first. Example: MessageDetail passes (MessageList, Home),
         * which becomes [Home, MessageList].
         */
        @SafeVarargs
        Hierarchy(@NonNull Class<? extends FragmentActivity> activity,
                           @Nullable Class<? extends FragmentActivity>... parentActivities) {
            this.activity = activity;
            // Arrays.asList returns a fixed-size list backed by the varargs array.
            // Collections.reverse only swaps elements with set, which that list supports, so the
            // array is reversed in place.
            this.parentActivities = Arrays.asList(parentActivities);
            Collections.reverse(this.parentActivities);
        }

        @NonNull
        public TaskStackBuilder buildTaskStack(@NonNull Context context,
                                               @NonNull Intent intent) {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            // Only Home takes this branch. There the caller's intent gets CLEAR_TOP itself, since
            // no parent intent comes before it. Note that this changes the intent object the
            // caller passed in.
            if (parentActivities.isEmpty()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // Each parent intent is a fresh intent built from its class alone, without the
                // extras that the notification intent carries.
                int size = parentActivities.size();
                for (int i = 0; i < size; i++) {
                    Class<? extends FragmentActivity> eachActivity = parentActivities.get(i);
                    Intent nextIntent = new Intent(context, eachActivity);
                    // Index 0 is always HomeActivity after reversal, so only the bottom of the
                    // stack gets CLEAR_TOP.
                    if (i == 0) {
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    builder.addNextIntent(nextIntent);
                }
            }
            // Added last, so it ends up on top. Example: ChangeJobsGuideDetail builds Home
            // (CLEAR_TOP), Menu, ChangeJobsGuide, then this intent.
            builder.addNextIntent(intent);
            return builder;
        }
    }
}
