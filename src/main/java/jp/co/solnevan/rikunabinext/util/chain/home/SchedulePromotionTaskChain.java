package jp.co.solnevan.rikunabinext.util.chain.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.List;

import app.bell.BellType;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor;
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment;
import jp.co.solnevan.rikunabinext.presentation.view.manual.ManualLayout;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * Step of the home start-up chain that points once at the interview schedule button. When the
 * logged-in member has an interview today or tomorrow and the promotion was never shown, a manual
 * overlay anchored on the button is shown. The home screen completes the step when the overlay is
 * closed by the button or the back key; every other outcome completes it here.
 */
public class SchedulePromotionTaskChain extends TaskChain {

    /** The home screen; set before the chain manager reaches this step. */
    @Nullable
    public HomeFragment fragment;

    /** Logged when the schedule button is tapped; the home screen switches it after the promotion. */
    @NonNull
    public BaseEventTracker scEvent = SCEvents.SCHEDULE.toInterviewList;

    /** The bell info request in flight; cleared by each of its outcomes. */
    @Nullable
    public ApiTask<BellInfoDto> bellInfoTask;

    /** Set while the home view is paused; the step then shows nothing. */
    public boolean released;

    /** Told the member's bell info, or null when it could not be read. */
    public interface OnGetBellInfoCallback {
        void onGetBellInfo(@Nullable BellInfoDto data);
    }

    /** The promotion's views inside the manual overlay. */
    public static final class ViewHolder {
        public final View container;
        public final ImageView image;

        public ViewHolder(View root) {
            container = root.findViewById(R.id.manual_schedule_promotion_container);
            image = root.findViewById(R.id.manual_schedule_promotion_image);
        }
    }

    /** Binds the home screen again; released false lets the step show its overlay. */
    public TaskChain attachFragment(@Nullable HomeFragment fragment, boolean released) {
        this.fragment = fragment;
        this.released = released;
        return this;
    }

    /** Drops the screen: the step shows nothing until attachFragment binds it again. */
    public void release() {
        released = true;
        fragment = null;
    }

    /**
     * The promotion overlay showing on the activity, or null when none is. Other manual overlays
     * are not returned.
     */
    @Nullable
    public ManualLayout createLayout(@Nullable Activity activity) {
        if (activity == null) {
            return null;
        }
        ManualLayout layout = ManualLayout.Companion.findManualLayout(activity);
        if (layout == null || layout.findViewById(R.id.manual_schedule_promotion_anchor) == null) {
            return null;
        }
        return layout;
    }

    @Override
    public void run2() {
        HomeFragment home = fragment;
        final Activity activity = home != null ? home.getBaseActivity() : null;
        if (released || activity == null || isShown(activity) || !MastersUtil.isMemberLoggedIn(activity)) {
            complete();
            return;
        }
        MemberDto member = new MemberDao(activity).getMember();
        if (member == null || member.token == null) {
            complete();
            return;
        }
        // A request already in flight answers this run as well.
        if (bellInfoTask != null) {
            return;
        }
        bellInfoTask = WebApiService.getBellInfo(activity, member.token,
                new SchedulePromotionTaskChain$4(this, data -> showPromotion(activity, data)));
    }

    private boolean isShown(Context context) {
        return new BooleanPreferenceAccessor(PreferenceKey.Home.SchedulePromotion.INSTANCE,
                context.getSharedPreferences("home", Context.MODE_PRIVATE), false).getValue();
    }

    /** Shows the overlay when an interview is today or tomorrow; otherwise the step completes. */
    private void showPromotion(Activity activity, @Nullable BellInfoDto data) {
        HomeFragment home = fragment;
        View root = home != null ? home.getView() : null;
        if (released || root == null || !hasComingInterview(data)) {
            complete();
            return;
        }
        View button = root.findViewById(R.id.schedule_fab);
        ManualLayout layout = new ManualLayout(activity, button, R.layout.manual_schedule_promotion,
                R.id.manual_schedule_promotion_anchor);
        ViewHolder holder = new ViewHolder(layout);
        layout.setOnDismissListener(new SchedulePromotionTaskChain$2(this, holder));
        // The overlay appears once its image is ready.
        Glide.with(activity)
                .load(R.drawable.schedule_promotion)
                .listener(new SchedulePromotionTaskChain$3(this, layout))
                .into(holder.image);
        new BooleanPreferenceAccessor(PreferenceKey.Home.SchedulePromotion.INSTANCE,
                activity.getSharedPreferences("home", Context.MODE_PRIVATE), false).setValue(true);
    }

    private static boolean hasComingInterview(@Nullable BellInfoDto data) {
        List<BellInfoDto.BellDataInfo> list = data != null ? data.bellDataInfoList : null;
        if (list == null) {
            return false;
        }
        for (BellInfoDto.BellDataInfo info : list) {
            if (info.getCategoryCode() == BellType.TODAY || info.getCategoryCode() == BellType.PREV_DAY) {
                return true;
            }
        }
        return false;
    }
}
