/*
 * Shared base for received-message list adapters over InboxDto. It holds the delete-mode and
 * animation flags that subclasses read while binding, caches the delete-checkbox width on first
 * use, and defines the view holder for the row views all such lists share.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.offer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.InboxDto;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 受信メッセージ一覧アダプタ
 * InboxDtoを扱う
 */
public abstract class ReceivedMessageListViewAdapter extends ListViewAdapter<InboxDto> {
    // 削除ボタンの領域の幅
    public int contentWidth;
    // 削除の操作がされたかどうか
    public boolean deleteMode = false;
    // 削除ボタンのアニメーションを有効にするかどうか
    public boolean animationEnabled = false;
    // 削除ボタンのアニメーションが完了したかどうか
    public boolean animationFinished = false;

    public ReceivedMessageListViewAdapter(Context context) {
        super(context);
    }

    /**
     * The sum of the checkbox dimension and MastersUtil.dpToPx of 15, e.g. 48 and 45 give 93. It
     * is cached in contentWidth and recomputed only while that field is 0.
     */
    public final int getContentWidth() {
        if (contentWidth == 0) {
            int checkbuttonWidth = context.getResources().getDimensionPixelSize(R.dimen.width_message_delete_check_button);
            int rightMargin = MastersUtil.dpToPx(context, 15);

            contentWidth = checkbuttonWidth + rightMargin;
        }

        return contentWidth;
    }

    /**
     * Each shared row view is found by id once, when the holder is built, and reused on every
     * later bind.
     */
    public static class ViewHolder implements ListViewHolderImpl {
        public ImageView unreadImage;
        public ImageView replyImage;
        public TextView fromText;
        public TextView dateText;
        public TextView subjectText;
        public View deleteCheckIcon;
        public TextView interviewDecisionText;

        public ViewHolder(View view) {
            this.unreadImage = (ImageView) view.findViewById(R.id.message_list_item_image_unread);
            this.replyImage = (ImageView) view.findViewById(R.id.message_list_item_image_reply);
            this.fromText = (TextView) view.findViewById(R.id.message_list_item_text_from);
            this.dateText = (TextView) view.findViewById(R.id.message_list_item_text_date);
            this.subjectText = (TextView) view.findViewById(R.id.message_list_item_text_subject);
            this.deleteCheckIcon = view.findViewById(R.id.message_list_delete_check_icon);
            this.interviewDecisionText = view.findViewById(R.id.message_list_item_icon_interview_decision);

        }
    }
}
