/*
 * Binds a notification dialog view and forwards every AldeRaPresenter call to the action handler
 * passed in. The constructor places the spotter image under a given rectangle and routes root taps
 * through a ClickDispatcher. It stores the list, empty text and progress views in an
 * AboutAppButtons holder, which showMessage later reads. Static helpers build item requests and
 * turn an elapsed day count into display text.
 */
package app.util.dispatch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity;
import jp.co.solnevan.rikunabinext.presentation.presenter.home.alert.ItemKey;

import alertitem.ItemRequest;
import app.eldera.ClickDispatcher;
import app.belritra.AldeRaActionHandler;
import app.session.AboutAppButtons;
import app.dynamite.LoaderUtils;

/**
 * ホーム画面お知らせ一覧ダイアログ
 */
public final
class AldeRaDialog
        implements
        AldeRaPresenter {

    public final
    AldeRaPresenter presenter;

    public final
    AboutAppButtons holder;

    public
    AldeRaDialog(@NonNull View itemView,
            Rect spotterRect,
            AldeRaActionHandler actionHandler) {
        presenter = actionHandler;

        holder = new AboutAppButtons();
        // The holder points back at this dialog; the click dispatcher below reads it from there.
        holder.dialog = this;

        ImageView spotter = (ImageView) itemView.findViewById(R.id.dialog_home_alert_spotter);
        // Without the spotter view, or without margin layout params, the spotter keeps its
        // inflated layout.
        if (spotter != null) {
            // スポッター表示位置調整
            ViewGroup.LayoutParams layoutParams = spotter.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            params = ((layoutParams instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) layoutParams : null);
            if (params != null) {
                // 10 dp is converted with the system display density and truncated to int; at
                // density 2.0 that is 20 px, so with spotterRect.bottom 300 the top margin becomes
                // 320.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics());
                // The spotter takes the rectangle's left edge and width; the right and bottom
                // margins are reset to 0.
                params.setMargins(spotterRect.left
                        , spotterRect.bottom + margin
                        , 0
                        , 0);
                params.width = spotterRect.width();
                spotter.setLayoutParams(params);
            }
        }

        // ルートビューのタップイベント設定
        itemView.setOnClickListener(new ClickDispatcher((AldeRaDialog) holder.dialog, 9));
        // rootView must be set before the two lookups below, which cast and search it.
        holder.rootView = itemView;
        holder.notifications = (RecyclerView) itemView.findViewById(R.id.dialog_home_alert_notifications);
        holder.emptyView = (TextView) ((View) holder.rootView).findViewById(R.id.dialog_home_alert_empty);
        holder.progressBar = (ProgressBar) ((View) holder.rootView).findViewById(R.id.dialog_home_alert_progress);
    }

    public static
    ItemRequest createItem(int unitId, ItemKey type) {
        // The third argument is the empty string for every item made here.
        return new ItemRequest(unitId, type, "");
    }

    public static
    int computeDays(ArrayList<?> itemList, List<?> reloadList, long timeInMillis) {
        // A day count is returned only when a time is set and every item in itemList also appears
        // in reloadList; an empty itemList passes that check. When timeInMillis is 0, reloadList
        // is never touched, so it may be null.
        boolean requireReload = (timeInMillis != 0) && reloadList.containsAll(itemList);
        return requireReload ? LoaderUtils.daysSince(new Date(timeInMillis)) : 0;
    }

    public static
    String formatElapsedTime(Context context, int elapsedDays) {
        String timeText;
        // Examples: 0 gives the today text, 30 the day text with 30, 45 the month text with 45 /
        // 30 = 1, 179 the month text with 5, and 180 or more the over text.
        if (elapsedDays == 0) {
            // 当日
            timeText = context.getString(R.string.home_alert_dialog_time_today);
        } else if (elapsedDays < 31) {
            // 31日未満：x 日前
            timeText = context.getString(R.string.home_alert_dialog_time_day, elapsedDays);
        } else if (elapsedDays < 180) {
            // 180日未満：x カ月前
            int elapsedMonth = elapsedDays / 30;
            timeText = context.getString(R.string.home_alert_dialog_time_month, elapsedMonth);
        } else {
            // 180日以上前：半年以上前
            timeText = context.getString(R.string.home_alert_dialog_time_over);
        }
        return timeText;
    }

    /**
     * Each override passes straight through to presenter and keeps no state of its own.
     */
    @Override
    public
    void show() {presenter.show();}

    @Override
    public
    void dismiss() {presenter.dismiss();}

    @Override
    public
    void reload() {presenter.reload();}

    @Override
    public
    void refresh() {presenter.refresh();}

    @Override
    public
    void openLink(@NonNull String url, @NonNull String id) {presenter.openLink(url, id);}

    @Override
    public
    AldeRaRecentEntity getRecentEntity() {return presenter.getRecentEntity();}

    @Override
    public
    void onSpotterClick() {presenter.onSpotterClick();}

    @Override
    public
    void onNotificationClick() {presenter.onNotificationClick();}

    @Override
    public
    void startLoading() {presenter.startLoading();}

    @Override
    public
    void stopLoading() {presenter.stopLoading();}

    public final
    void showMessage(@NonNull String text) {
        // Shows text in the empty view and hides the list and progress bar; each view is
        // null-checked, so a layout missing any of them still works.
        AboutAppButtons holder = this.holder;
        TextView emptyView;
        if ((emptyView = (TextView) holder.emptyView) != null) {
            emptyView.setText(text);
            emptyView.setVisibility(View.VISIBLE);
        }
        RecyclerView notifications;
        if ((notifications = (RecyclerView) holder.notifications) != null) {
            notifications.setVisibility(View.GONE);
        }
        ProgressBar progressBar;
        if ((progressBar = (ProgressBar) holder.progressBar) != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
