/*
 * Binds each offer-message row, building on the shared received-message adapter. It shows or hides
 * the delete checkbox (animated when enabled), then sets the unread or reply marker, sender, date,
 * subject and interview badge, then an optional tappable job row and expired-or-plain styling. The
 * delete-mode and animation flags and the cached checkbox width live in the parent class; the
 * caller sets them before rows are rebound. appendNewItems adds to the end only the incoming
 * messages that come after the current last message.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.offer;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.InboxDto;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferListViewFragment;
import jp.co.solnevan.rikunabinext.presentation.view.animation.WidthAnimation;
import app.text.wrap.LineWrapFilter;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.extension.FragmentExtKt;

/**
 * オファーメール一覧のアダプタ
 */
public class OfferListViewAdapter extends ReceivedMessageListViewAdapter {

    /**
     * Held so a job-row tap can reach the owning list fragment; the tap handler casts it to
     * OfferListViewFragment, so the value passed in must be that fragment type or null.
     */
    public final Callback callback;

    public interface Callback {
    }

    public OfferListViewAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        // Rows inflate this layout, which must hold the ids looked up by both this holder and the
        // parent holder.
        return R.layout.message_list_item_offer;
    }

    /**
     * Adds the offer-only views (the outer cassette, the job row and its text) to the parent
     * holder's shared fields; createViewHolder returns this type, which the casts in
     * bindViewHolder rely on.
     */
    public static class ViewHolder extends ReceivedMessageListViewAdapter.ViewHolder {
        public final View cassetteView;
        public final RelativeLayout jobLayout;
        public final TextView jobText;

        public ViewHolder(View view) {
            super(view);
            cassetteView = view.findViewById(R.id.message_list_item_view_cassette);
            jobLayout = (RelativeLayout) view.findViewById(R.id.message_list_item_offer_relative_job);
            jobText = (TextView) view.findViewById(R.id.message_list_item_offer_text_job);
        }
    }

    @Override
    public ListViewHolderImpl createViewHolder(View view) {
        return new OfferListViewAdapter.ViewHolder(view);
    }

    /**
     * 受信メッセージ一覧に表示する項目を設定する
     *
     * @param viewHolder ビューホルダー
     * @param item       対象のアイテム
     * @param position   表示位置
     */
    @Override
    public void bindViewHolder(@NonNull ListViewHolderImpl viewHolder, @NonNull InboxDto item, int position) {

        final InboxDto dto = item;

        ReceivedMessageListViewAdapter.ViewHolder holder = (ReceivedMessageListViewAdapter.ViewHolder) viewHolder;

        // The visibility check limits the show or hide work to rows whose checkbox is not already
        // in the wanted state.
        if (deleteMode) {
            if (holder.deleteCheckIcon.getVisibility() != View.VISIBLE) {
                holder.deleteCheckIcon.setVisibility(View.VISIBLE);

                // The animation plays only while animationFinished is false; for example the
                // checkbox widens from 0 to getContentWidth() while fading from alpha 0 to 1, both
                // over 400 ms in one set.
                if (animationEnabled && !animationFinished) {
                    Animation widthAnimation = new WidthAnimation(holder.deleteCheckIcon, 0, getContentWidth());
                    widthAnimation.setDuration(400);

                    // フェードイン
                    AlphaAnimation alphaFadeIn = new AlphaAnimation(0, 1);
                    alphaFadeIn.setDuration(400);
                    alphaFadeIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Setting the shared flag here makes rows bound after the first
                            // animation ends snap straight to their final width; rows bound
                            // earlier have already started their own animation.
                            animationFinished = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    // 同時に実行
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(widthAnimation);
                    animationSet.addAnimation(alphaFadeIn);

                    holder.deleteCheckIcon.startAnimation(animationSet);
                } else {
                    // Sets the width straight from the contentWidth field, which holds the
                    // checkbox-plus-margin width once getContentWidth has run.
                    ViewGroup.LayoutParams layoutParams = holder.deleteCheckIcon.getLayoutParams();
                    layoutParams.width = contentWidth;
                    holder.deleteCheckIcon.setLayoutParams(layoutParams);
                }
            }

            // The selected state mirrors the item's delete flag, so a reused row does not keep
            // another message's checked state.
            if (dto.delete) {
                holder.deleteCheckIcon.setSelected(true);
            } else {
                holder.deleteCheckIcon.setSelected(false);
            }
        } else {
            if (holder.deleteCheckIcon.getVisibility() != View.GONE) {
                // The checkbox is deselected at once, even while the fade-out below is still
                // running.
                holder.deleteCheckIcon.setSelected(false);

                if (animationEnabled && !animationFinished) {
                    Animation widthAnimation = new WidthAnimation(holder.deleteCheckIcon, getContentWidth(), 0);
                    widthAnimation.setDuration(400);

                    // フェードアウト
                    AlphaAnimation alphaFadeOut = new AlphaAnimation(1, 0);
                    alphaFadeOut.setDuration(400);
                    alphaFadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // With the animation, GONE is applied only when it ends, so the icon
                            // keeps its place in the layout until the shrink and fade finish.
                            holder.deleteCheckIcon.setVisibility(View.GONE);

                            animationFinished = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    // 同時に実行
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(widthAnimation);
                    animationSet.addAnimation(alphaFadeOut);

                    holder.deleteCheckIcon.startAnimation(animationSet);
                } else {
                    holder.deleteCheckIcon.setVisibility(View.GONE);
                }
            }
        }

        // Unread takes precedence: an unread message that was also replied to shows only the
        // unread dot. When neither applies, INVISIBLE rather than GONE keeps the space of both
        // icons in the row.
        if (dto.isUnRead()) {
            // 未読
            holder.unreadImage.setVisibility(View.VISIBLE);
            holder.unreadImage.setImageResource(R.drawable.shape_message_list_item_unread);
            holder.replyImage.setVisibility(View.GONE);
        } else if (dto.isReturn()) {
            // 返信
            holder.replyImage.setVisibility(View.VISIBLE);
            holder.replyImage.setImageResource(R.drawable.ic_receive_message_reply_expiration);
            holder.unreadImage.setVisibility(View.GONE);
        } else {
            // 未読でも返信でもない
            holder.unreadImage.setVisibility(View.INVISIBLE);
            holder.replyImage.setVisibility(View.INVISIBLE);
        }

        // 差出人
        holder.fromText.setText(dto.from);
        holder.fromText.setFilters(new InputFilter[]{new LineWrapFilter(holder.fromText)});

        // 受信日付
        holder.dateText.setText(DateFormatUtil.formatDate("MM/dd", dto.receivedDate));

        // 概要
        holder.subjectText.setText(dto.title);
        holder.subjectText.setFilters(new InputFilter[]{new LineWrapFilter(holder.subjectText)});

        // 面談仮決めアイコン
        if (holder.interviewDecisionText != null) {
            holder.interviewDecisionText.setVisibility(dto.interviewDecisionFlag ? View.VISIBLE : View.GONE);
        }

        // This second cast is valid because createViewHolder only ever creates
        // OfferListViewAdapter.ViewHolder.
        ViewHolder offerHolder = (ViewHolder) viewHolder;

        final Resources resources = context.getResources();

        // A message with job data gets the tappable job row and a one-line, smaller subject; one
        // without hides the row and allows the subject three lines at the content size. Each
        // branch sets the row's visibility, click listener, subject line count and text size, so a
        // reused row takes the current message's layout.
        if (dto.firstJobData != null) {
            // 求人名
            offerHolder.jobText.setText(dto.firstJobData.settingName);
            offerHolder.jobText.setFilters(new InputFilter[]{new LineWrapFilter(offerHolder.jobText)});

            offerHolder.jobLayout.setVisibility(View.VISIBLE);

            // In delete mode the job row is disabled and loses its listener, so tapping it does
            // nothing while rows are being picked for deletion.
            if (!deleteMode) {
                offerHolder.jobLayout.setEnabled(true);
                offerHolder.jobLayout.setOnClickListener(
                        (v) -> {
                            // The tap is ignored when there is no callback, offerListCallback is null or
                            // isActivityAvailable is false.
                            if (callback != null) {
                                // The fragment's callback and activity state are read when the tap
                                // happens, not when the row was bound.
                                OfferListViewFragment fragment = (OfferListViewFragment) callback;
                                if (fragment.getOfferListCallback() != null && FragmentExtKt.isActivityAvailable(fragment)) {
                                    fragment.getOfferListCallback().onInboxItemSelected(dto, fragment.getToJobEventName());
                                }
                            }
                        }
                );
            } else {
                offerHolder.jobLayout.setEnabled(false);
                offerHolder.jobLayout.setOnClickListener(null);
            }

            offerHolder.subjectText.setMaxLines(1);
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it again.
            offerHolder.subjectText.setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_sub_title));
        } else {
            offerHolder.jobText.setFilters(new InputFilter[]{});
            offerHolder.jobLayout.setVisibility(View.GONE);
            offerHolder.jobLayout.setOnClickListener(null);
            offerHolder.subjectText.setMaxLines(3);
            offerHolder.subjectText.setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_contents));
        }

        // 有効期限設定
        MastersUtil.setMessageLimitDate(context, dto.expiredDate, dto.messageCategoryCode, offerHolder.cassetteView);

        // 有効期限切れメッセージかどうかで見た目を変える
        if (dto.isExpired()) {
            // アイテム背景
            MastersUtil.setBackgroundDrawable(context, offerHolder.cassetteView, R.drawable.selector_message_list_item_background_expired);
            // Paired with the non-expired branch, which sets the same two backgrounds, three text
            // colours, marker images and badge style, so a reused row never keeps the other
            // state's look.
            MastersUtil.setBackgroundDrawable(context, offerHolder.jobLayout, R.drawable.selector_message_list_item_background_offer_job_expired);

            // 各部テキストカラー
            offerHolder.fromText.setTextColor(ContextCompat.getColor(context, R.color.text_from_expired));
            offerHolder.subjectText.setTextColor(ContextCompat.getColor(context, R.color.text_subject_expired));
            offerHolder.jobText.setTextColor(ContextCompat.getColor(context, R.color.text_job_expired));

            // The marker image set here replaces the one chosen earlier in this method, using the
            // greyed variant for expired messages.
            if (dto.isUnRead()) {
                // 未読
                offerHolder.unreadImage.setImageResource(R.drawable.shape_message_list_item_unread_expired);
            }
            if (dto.isReturn()) {
                // 返信
                offerHolder.replyImage.setImageResource(R.drawable.ic_receive_message_reply_expiration_expired);
            }

            offerHolder.interviewDecisionText.setBackgroundResource(R.drawable.shape_interview_decision_off);
            offerHolder.interviewDecisionText.setTextColor(ContextCompat.getColor(context, R.color.text_disable));

        } else {
            // アイテム背景
            MastersUtil.setBackgroundDrawable(context, offerHolder.cassetteView, R.drawable.selector_message_list_item_background_plain);
            MastersUtil.setBackgroundDrawable(context, offerHolder.jobLayout, R.drawable.selector_message_list_item_background_offer_job_plain);

            // 各部テキストカラー
            offerHolder.fromText.setTextColor(ContextCompat.getColor(context, R.color.text_from));
            offerHolder.subjectText.setTextColor(ContextCompat.getColor(context, R.color.text_subject));
            offerHolder.jobText.setTextColor(ContextCompat.getColor(context, R.color.text_job));

            if (dto.isUnRead()) {
                // 未読
                offerHolder.unreadImage.setImageResource(R.drawable.shape_message_list_item_unread);
            }
            if (dto.isReturn()) {
                // 返信
                offerHolder.replyImage.setImageResource(R.drawable.ic_receive_message_reply_expiration);
            }

            offerHolder.interviewDecisionText.setBackgroundResource(R.drawable.shape_interview_decision);
            offerHolder.interviewDecisionText.setTextColor(ContextCompat.getColor(context, R.color.main));
        }
    }

    /**
     * オファーメール一覧の末尾にアイテムを追加する
     *
     * @param recntlyItems 新着のメッセージアイテム
     */
    public void appendNewItems(List<? extends InboxDto> recntlyItems) {
        // Null or empty input leaves the list unchanged; an empty adapter takes the whole input as
        // is.
        if (recntlyItems == null || recntlyItems.isEmpty()) return;

        if (isEmpty()) {
            addItems(recntlyItems);
            return;
        }

        // 既存メッセージの末尾アイテム
        final int lastPos = getCount() - 1;
        // The current last message's id is the anchor; only incoming items after the one matching
        // it are candidates.
        final String lastId = getItem(lastPos).messageId;

        // 新着の中で既存アイテム以降から追加する(lastIdが重なるものに対応するため)
        int latestStartPos = 0;

        // Stops at the first incoming message with the anchor's id; until a match, the start stays
        // 0, so no match leaves it at 0.
        for (int i = 0; i < recntlyItems.size(); i++) {
            if (TextUtils.equals(recntlyItems.get(i).messageId, lastId)) {
                latestStartPos = i + 1;
                break;
            } else {
                latestStartPos = 0;
            }
        }

        // Example: with 5 existing items lastPos is 4; a match at incoming index 5 gives start 6
        // and appends index 6 onward, while a match at index 2 (start 3) or no match (start 0)
        // appends nothing, because the start must exceed lastPos.
        if (latestStartPos <= lastPos) {
            // 追加開始位置が既存件数を超えない場合は追加しない
            return;
        }

        addItems(recntlyItems.subList(latestStartPos, recntlyItems.size()));
    }

}
