/*
 * Builds the body of a private offer message detail screen by inflating one layout and filling its
 * header, message, person, offer position, company info, interview, help desk and staff-note
 * blocks from an OfferMessageDetail. bindContent drives the work: it loads the member first,
 * because every image binding passes member.token, inflates contentView, runs each setup method,
 * then wires the footer buttons and adds the body to the container. Free-text fields get tappable
 * links only for PTA offers that are not expired. Link taps and the reply and decline buttons pass
 * URLs to openWebView. ReplyButtonType maps the message's button code to the positive button's
 * label.
 */
package jp.co.solnevan.rikunabinext.util.offer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.RNNLinkMovementMethod;
import jp.co.solnevan.rikunabinext.presentation.view.image.RNNImageView;
import app.text.wrap.LineWrapFilter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * Acts as the click listener for the footer buttons and as the URL listener for links bound by
 * makeClickable, so both kinds of tap come back to this one object.
 */
public class PrivateOfferCreator extends BaseOfferDetailCreator implements View.OnClickListener, RNNLinkMovementMethod.OnClickUrlListener {
    /**
     * Set once in the constructor; makeClickable reads it to decide whether to bind links, and
     * setupButtons reads it to choose between reply buttons and the expired notice.
     */
    public boolean isExpired;
    public OfferMessageDetail.PKOfferMessage offerMessage;
    /**
     * This field hides the base class's contentView of the same name: here it holds the inflated
     * body that bindContent adds to the container, while setupButtons works on super.contentView.
     */
    public View contentView;
    /**
     * Stays null until bindContent runs, so every setup method that binds an image must run after
     * bindContent has loaded it.
     */
    public MemberDto member;

    /**
     * The constructor dereferences detail.pkOfferMessage and its box1And2, so neither may be null.
     */
    public PrivateOfferCreator(Context activity, ViewGroup container, RelativeLayout layout, View footer, OfferMessageDetail detail) {
        super(activity, container, layout, footer, detail);
        offerMessage = detail.pkOfferMessage;
        // Expiry depends on the limit date in box1And2 and on the category code read from
        // offerMessageDetail, a field the shown code uses but does not declare, so the super call
        // must come first.
        isExpired = AbTestUtil.SearchResultHopeRegister.isBeforeTodayOrClosedDay(offerMessage.box1And2
                .limitDate, offerMessageDetail.messageCategoryCode);
    }

    /**
     * Links bound by makeClickable land here, and the URL is opened with no tracking event, unlike
     * the footer buttons, which pass one.
     */
    @Override
    public void onUrlClick(Uri uri) {
        this.openWebView(uri.toString(), null);
    }

    /**
     * The order matters: the member is loaded before any image is bound, contentView is inflated
     * before any findViewById call, and the body is added to the container only after every block
     * is filled.
     */
    @Override
    public void bindContent() {
        MemberDao memberDao = new MemberDao(this.context);
        member = memberDao.getMember();

        // Inflated with a null parent, so the view has no layout parent until container.addView at
        // the end of this method.
        contentView = View.inflate(this.context, R.layout.offer_message_detail_private, null);

        setupHeader();
        setupMessage();
        setupPerson();
        // Of all the setup results, only the offer position and company info visibilities are
        // kept, because the divider above the company info block depends on both.
        int offerPositionViewVisibility = setupOfferPosition();
        int companyInfoPOViewVisibility = setupCompanyInfo();
        // 会社情報が表示されている場合
        if (companyInfoPOViewVisibility == View.VISIBLE) {
            // The top divider of the company info block shows only when the offer position block
            // above it is hidden. For example, with box4_1, box4_2 and box4_3 all null,
            // setupOfferPosition returns GONE and the divider is made VISIBLE.
            if (offerPositionViewVisibility == View.VISIBLE) {
                contentView.findViewById(R.id.detail_company_info_po_line_top).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.detail_company_info_po_line_top).setVisibility(View.VISIBLE);
            }
        }
        View interviewView = contentView.findViewById(R.id.offer_message_detail_interview);
        // The interview block (box7) is optional; when box7 is null the whole block is hidden and
        // none of its fields are read.
        if (offerMessage.box7 == null) {
            interviewView.setVisibility(View.GONE);
        } else {
            TextView titleTextView = (TextView) interviewView.findViewById(R.id.detail_interview_title_textview);
            bindValue(titleTextView, offerMessage.box7.heading, null, 0);

            TextView textTextView = (TextView) interviewView.findViewById(R.id.detail_interview_text_textview);
            bindValue(textTextView, offerMessage.box7.text, null, 0);
            makeClickable(textTextView);
            // The image row is hidden only when both the image URL and the caption are empty; if
            // either one is present, both the image and the caption are bound.
            if (TextUtils.isEmpty(offerMessage.box7.imageUrl) && TextUtils.isEmpty(offerMessage.box7.caption)) {
                LinearLayout imageLayout = (LinearLayout) interviewView.findViewById(R.id.detail_interview_image_layout);
                imageLayout.setVisibility(View.GONE);
            } else {
                RNNImageView imageImageView = (RNNImageView) interviewView.findViewById(R.id.detail_interview_image_imageview);
                bindValue(imageImageView, offerMessage.box7.imageUrl, member.token, R.drawable.ic_no_image_detail_110_110);

                TextView captionTextView = (TextView) interviewView.findViewById(R.id.detail_interview_caption_textview);
                bindValue(captionTextView, offerMessage.box7.caption, null, 0);
                makeClickable(captionTextView);
            }
            interviewView.getVisibility();
        }

        // These two blocks come after the interview block and do not affect the company info
        // divider, so their return values are dropped.
        setupHelpDesk();
        setupFromStaff();

        // Runs after every block is filled, so any bottom spacing it adds accounts for the final
        // content.
        applyBottomSpace(this.contentView);

        // Wires the buttons on the base class's contentView before the body is attached.
        setupButtons();
        container.addView(contentView);

    }

    /**
     * Links become tappable only when both conditions hold: the offer is PTA and isExpired is
     * false. Otherwise the text stays as bindValue set it, with no link listener from here.
     */
    public final void makeClickable(@NonNull TextView textView) {
        if (offerMessage.isPTA() && !isExpired) {
            bindLinks(textView, this);
        }
    }

    /**
     * 事務局／ヘルプのセットアップ
     */
    public int setupHelpDesk() {
        // Returns GONE at once when box8 is null. When box8 exists but helpUrl is empty, the block
        // is hidden too, so the returned visibility is GONE in both cases.
        View helpDeskView = contentView.findViewById(R.id.offer_message_detail_help_desk);
        OfferMessageDetail.PKOfferMessage.Box8 box8 = offerMessage.box8;
        if (box8 == null) {
            helpDeskView.setVisibility(View.GONE);
            return View.GONE;
        }
        if (!TextUtils.isEmpty(box8.helpUrl)) {
            String text = this.context.getString(R.string.help_desk_string1);
            // The middle piece is a link to helpUrl with its own label, placed between the first
            // and third help strings before the whole HTML string is parsed.
            text += SPUtil.PushPermission.formatLink(offerMessage.box8.helpUrl, this.context.getString(R.string.help_desk_string2));
            text += this.context.getString(R.string.help_desk_string3);
            TextView textView = (TextView) helpDeskView.findViewById(R.id.detail_action_help_textview);
            textView.setText(SPUtil.PushPermission.fromHtmlCompat(text));
            // LinkMovementMethod lets taps on the parsed anchor open the link directly. These help
            // links do not go through onUrlClick or the PTA and expiry check.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            helpDeskView.setVisibility(View.GONE);
        }
        return helpDeskView.getVisibility();
    }

    /**
     * Fills the company info block from box5 and, when present, the free space block from box6,
     * then reports the block's visibility. bindContent uses that value to place the top divider.
     */
    public int setupCompanyInfo() {
        View companyInfoPoView = contentView.findViewById(R.id.offer_message_detail_company_info_po);
        OfferMessageDetail.PKOfferMessage.Box5 box = offerMessage.box5;

        // With no box5 the block is hidden and GONE is returned before any child view is looked
        // up.
        if (box == null) {
            companyInfoPoView.setVisibility(View.GONE);
            return View.GONE;
        }

        // 企業情報タイトルのセット
        TextView titleTextView = (TextView) companyInfoPoView.findViewById(R.id.detail_company_info_po_title_textview);
        titleTextView.setText(this.context.getString(R.string.company_info));

        // 企業情報項目見出しのセット
        TextView textView = (TextView) companyInfoPoView.findViewById(R.id.detail_company_info_po_headline_textview);
        // The filters are set before setText so the heading passes through LineWrapFilter when it
        // is assigned.
        InputFilter[] filters = {
                new LineWrapFilter(textView),};
        textView.setFilters(filters);
        // An empty heading hides only the headline view; the rest of the company block still
        // shows.
        if (TextUtils.isEmpty(offerMessage.box5.heading)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(offerMessage.box5.heading);
        }

        //企業情報
        TextView textView2 = (TextView) companyInfoPoView.findViewById(R.id.detail_company_info_po_feature_textview);
        bindValue(textView2, offerMessage.box5.feature, null, 0);
        makeClickable(textView2);
        //企業データレイアウト
        LinearLayout companyInfoDataLayout = (LinearLayout) companyInfoPoView.findViewById(R.id.detail_company_info_po_data_layout);
        // 企業名
        if (!TextUtils.isEmpty(offerMessage.box5.companyName)) {
            // When present, the company name row is added before the numbered data rows, so it
            // becomes the first child and gets the top divider below.
            View item = createCompanyInfoItem(this.context.getString(R.string.detail_company_name_label), offerMessage.box5.companyName);
            companyInfoDataLayout.addView(item);
        }

        //企業データ
        //項目が存在する場合のみaddViewさせる
        if (offerMessage.box5.isExistItem()) {
            // box5 exposes ten name/data pairs as separate fields, so the loop index picks pair
            // i+1 through the switch. Index 0 reads name1 and data1, and index 9 reads name10 and
            // data10.
            for (int i = 0; i < 10; i++) {
                String name = null;
                String data = null;
                switch (i) {
                    case 0:
                        name = offerMessage.box5.name1;
                        data = offerMessage.box5.data1;
                        break;
                    case 1:
                        name = offerMessage.box5.name2;
                        data = offerMessage.box5.data2;
                        break;
                    case 2:
                        name = offerMessage.box5.name3;
                        data = offerMessage.box5.data3;
                        break;
                    case 3:
                        name = offerMessage.box5.name4;
                        data = offerMessage.box5.data4;
                        break;
                    case 4:
                        name = offerMessage.box5.name5;
                        data = offerMessage.box5.data5;
                        break;
                    case 5:
                        name = offerMessage.box5.name6;
                        data = offerMessage.box5.data6;
                        break;
                    case 6:
                        name = offerMessage.box5.name7;
                        data = offerMessage.box5.data7;
                        break;
                    case 7:
                        name = offerMessage.box5.name8;
                        data = offerMessage.box5.data8;
                        break;
                    case 8:
                        name = offerMessage.box5.name9;
                        data = offerMessage.box5.data9;
                        break;
                    case 9:
                        name = offerMessage.box5.name10;
                        data = offerMessage.box5.data10;
                        break;
                }
                // A row is added when either half is non-empty. For example, an empty name3 with
                // data3 set still yields a row whose label is empty.
                if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(data)) {
                    View item = createCompanyInfoItem(name, data);
                    companyInfoDataLayout.addView(item);
                }
            }
        } else {
            // When isExistItem is false, the whole data layout is hidden, including any company
            // name row added just above.
            companyInfoDataLayout.setVisibility(View.GONE);
        }
        // 先頭項目の上線を表示する
        View child = companyInfoDataLayout.getChildAt(0);
        // Only the first row shows its top divider. getChildAt returns null when no rows were
        // added, so the check skips an empty layout.
        if (child != null) {
            child.findViewById(R.id.detail_company_info_po_item_line_top).setVisibility(View.VISIBLE);
        }
        // 企業HPレイアウト
        View line = companyInfoPoView.findViewById(R.id.detail_company_info_po_hp_layout);
        //企業HPボタン
        TextView hpTextView = (TextView) companyInfoPoView.findViewById(R.id.detail_company_info_po_hp_textview);
        // The homepage row and its button are shown only when hpUrl is non-empty; otherwise both
        // are hidden.
        if (!TextUtils.isEmpty(offerMessage.box5.hpUrl)) {
            line.setVisibility(View.VISIBLE);
            //クリックリスナー
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When tapGuard.tryTap returns false the tap is dropped, the same check
                    // onClick makes before opening a reply URL.
                    if (!OfferDetailFragment.tapGuard.tryTap()) {
                        return;
                    }
                    Uri uri = Uri.parse(offerMessage.box5.hpUrl);
                    // Opens the homepage with an ACTION_VIEW intent through the context, not
                    // through openWebView.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            };
            //クリックリスナー
            hpTextView.setOnClickListener(listener);
        } else {
            // 企業HPパーツ自体を表示しない
            line.setVisibility(View.GONE);
            hpTextView.setVisibility(View.GONE);
        }

        // The free space block depends on box6 alone. Without box6, both the divider above it and
        // its layout are hidden.
        if (offerMessage.box6 != null) {
            setupFreeSpace((ViewGroup) companyInfoPoView.findViewById(R.id.detail_company_info_po_freespace_layout));
        } else {
            line = companyInfoPoView.findViewById(R.id.detail_company_info_po_line_above_freespace);
            line.setVisibility(View.GONE);
            line = companyInfoPoView.findViewById(R.id.detail_company_info_po_freespace_layout);
            line.setVisibility(View.GONE);
        }
        // The company block's own visibility is never changed after the box5 check, so this
        // returns whatever the layout defines.
        return companyInfoPoView.getVisibility();
    }

    /**
     * フリースペースブロックのセットアップ
     *
     * @param freeSpaceLayout フリースペースの親レイアウト
     */
    public int setupFreeSpace(ViewGroup freeSpaceLayout) {
        // Fills the free space block inside the given parent from box6, which the caller has
        // already checked is non-null; the returned visibility is ignored by setupCompanyInfo.
        View freeSpaceView = freeSpaceLayout.findViewById(R.id.offer_message_detail_message_freespace);
        // ヘッダー
        TextView textView = (TextView) freeSpaceView.findViewById(R.id.detail_message_freespace_title_textview);
        bindValue(textView, offerMessage.box6.heading, null, 0);

        // 本文
        textView = (TextView) freeSpaceView.findViewById(R.id.detail_message_freespace_text_textview);
        bindValue(textView, offerMessage.box6.text, null, 0);
        makeClickable(textView);
        // 画像
        RNNImageView imageView = (RNNImageView) freeSpaceView.findViewById(R.id.detail_message_freespace_imageview);
        // The image is loaded with the member's token, and the 150x113 no-image drawable is passed
        // as the fallback resource.
        bindValue(imageView, offerMessage.box6.imageUrl, member.token, R.drawable.ic_no_image_detail_150_113);

        // 画像説明
        textView = (TextView) freeSpaceView.findViewById(R.id.detail_message_freespace_caption_textview);
        bindValue(textView, offerMessage.box6.caption, null, 0);
        makeClickable(textView);
        return freeSpaceView.getVisibility();
    }

    /**
     * 企業情報項目ブロック<br>
     * 企業情報ブロックの１項目分表示用ビューを生成する
     *
     * @param item 項目名
     * @param value 項目データ
     * @return 項目用ビュー
     */
    public View createCompanyInfoItem(String item, String value) {
        // Each call inflates a fresh row with a null parent, and the caller adds it to the data
        // layout. The value half gets links through makeClickable, but the label half does not.
        View view = View.inflate(this.context, R.layout.offer_message_detail_company_info_po_item, null);
        TextView textView = (TextView) view.findViewById(R.id.detail_company_info_po_item_textview);
        bindValue(textView, item, null, 0);

        textView = (TextView) view.findViewById(R.id.detail_company_info_po_item_data);
        bindValue(textView, value, null, 0);
        makeClickable(textView);
        return view;
    }

    /**
     * FromStaffの注意事項を表示する
     *
     * @param parent 追加先の親レイアウト
     */
    public final void addFromStaffWarning(ViewGroup parent) {
        // Builds the attention row in the warning color: the title is a fixed string, and the body
        // formats four attention strings into free_lines_4.
        View child = View.inflate(this.context, R.layout.offer_message_detail_from_staff_item, null);
        TextView textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_title);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.warning));
        textView.setText(R.string.from_staff_title_attention);

        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_contents);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.warning));
        textView.setText(this.context.getString(R.string.free_lines_4, this.context.getString(R.string.from_staff_po_attention_1),
                this.context.getString(R.string.from_staff_po_attention_2), this.context.getString(R.string.from_staff_po_attention_3), this
                .context.getString(R.string.from_staff_po_attention_4)));
        // 特定エントリーセルの場合、タイトルにマージンを加える
        if (offerMessage.box8 != null && !TextUtils.isEmpty(offerMessage.box8.buttonCode)) {
            // Only for ENTRY_CASTRNN does the title get a 10dp bottom margin. The instanceof check
            // skips layout params that carry no margins.
            ReplyButtonType buttonType = ReplyButtonType.fromCode(offerMessage.box8.buttonCode);
            if (buttonType == ReplyButtonType.ENTRY_CASTRNN) {
                ViewGroup.LayoutParams layoutParams = child.findViewById(R.id.detail_from_staff_desc_title).getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, SPUtil.PushPermission.dpToPx(10));
                }
            }
        }
        // The row is appended last, so in the normal staff block it follows the resume row.
        parent.addView(child);
    }

    /**
     * Both footer buttons share this listener and the same tracking event; other view ids do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        BaseEventTracker targetEvent = SCEvents.OFFER.offerToReplyFormAction;

        // The tap guard is checked before the id switch, so a rejected tap opens neither URL.
        if (!OfferDetailFragment.tapGuard.tryTap()) {
            return;
        }

        switch (v.getId()) {
            case R.id.message_detail_positive_btn:
                // Reads box8 without a null check; setupButtons shows this button with a label
                // only when box8 is non-null and replyUrl is not empty.
                this.openWebView(offerMessage.box8.replyUrl, targetEvent);
                break;

            case R.id.message_detail_decline_btn:
                this.openWebView(offerMessage.box8.cancelUrl, targetEvent);
                break;

            default:
                // 無処理
        }

    }

    /**
     * ボタンレイヤーのセットアップ
     */
    public void setupButtons() {
        // Works on the base class's contentView, not the body inflated in bindContent, and makes
        // it visible before configuring the buttons.
        super.contentView.setVisibility(View.VISIBLE);

        // 配置確定ボタン
        Button btnPositive = (Button) super.contentView.findViewById(R.id.message_detail_positive_btn);
        btnPositive.setOnClickListener(this);

        // 配置見送りボタン
        Button button = (Button) super.contentView.findViewById(R.id.message_detail_decline_btn);
        button.setOnClickListener(this);
        // Cast offers start with the decline button hidden. The checks below can hide it further
        // but never show it again.
        button.setVisibility(offerMessage.castFlag ? View.GONE : View.VISIBLE);

        // 配置確定ボタン
        if (offerMessage.box8 != null && !isExpired) {
            if (!TextUtils.isEmpty(offerMessage.box8.replyUrl)) {

                btnPositive.setVisibility(View.VISIBLE);
                @StringRes int labelResId;
                // Picks the label: a code that maps to ENTRY_CASTRNN uses its own label even when
                // castFlag is set, a cast offer with any other code uses the application label,
                // and otherwise the mapped type's label is used. For example, code "03" with
                // castFlag false gives INTERVIEW's label.
                if (offerMessage.box8 != null && !TextUtils.isEmpty(offerMessage.box8.buttonCode)) {
                    ReplyButtonType buttonType = ReplyButtonType.fromCode(offerMessage.box8.buttonCode);
                    if (buttonType == ReplyButtonType.ENTRY_CASTRNN) {
                        labelResId = buttonType.labelResId;
                    }
                    // キャストへの申し込みの場合、応募するボタンのラベルにする
                    else if (offerMessage.castFlag) {
                        labelResId = WebApiParserKt.getApplicationButtonLabelRes(context);
                    } else {
                        labelResId = buttonType.labelResId;
                    }
                } else {
                    // With no button code at all, the positive button uses the interview label.
                    labelResId = R.string.btn_label_po_interview;
                }
                btnPositive.setText(labelResId);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the footer when there is
                // no reply URL.
                btnPositive.setVisibility(View.INVISIBLE);
            }
            // 配置見送りボタンが存在しない場合は非表示にする
            if (TextUtils.isEmpty(offerMessage.box8.cancelUrl)) {
                button.setVisibility(View.GONE);
            }
        } else {
            button.setVisibility(View.GONE);
            btnPositive.setVisibility(View.INVISIBLE);
            super.contentView.findViewById(R.id.message_detail_offer_expired_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * FromStaff(特別)のセットアップ
     */
    public int setupFromStaff() {
        // Fills the staff-note block with one of two contents, chosen by whether box8's button
        // code maps to ENTRY_CASTRNN.
        View fromStaffView = contentView.findViewById(R.id.offer_message_detail_from_staff);

        // 特定エントリーセルの場合
        if (offerMessage.box8 != null && !TextUtils.isEmpty(offerMessage.box8.buttonCode) && ReplyButtonType.fromCode(offerMessage.box8
                .buttonCode) == ReplyButtonType.ENTRY_CASTRNN) {
            // For ENTRY_CASTRNN the block shows only the attention row: the title is hidden, the
            // description layout's margins are zeroed, and VISIBLE is returned directly.
            TextView textView = (TextView) fromStaffView.findViewById(R.id.detail_from_staff_title_textview);
            textView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) fromStaffView.findViewById(R.id.detail_from_staff_desc_layout);
            // 特定エントリーセルの場合、マージンを0にする
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            }
            addFromStaffWarning(parent);
            return View.VISIBLE;
        }

        // その他
        TextView textView = (TextView) fromStaffView.findViewById(R.id.detail_from_staff_title_textview);
        textView.setText(this.context.getString(R.string.from_staff_title));

        ViewGroup parent = (ViewGroup) fromStaffView.findViewById(R.id.detail_from_staff_desc_layout);
        // In the normal case the description layout receives six rows in order: intro, scout note,
        // two FAQ links, resume note and finally the attention row.
        View child = View.inflate(this.context, R.layout.offer_message_detail_from_staff_item, null);
        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_title);
        textView.setVisibility(View.GONE);
        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_contents);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.text_primary));
        textView.setText(R.string.from_staff_po);
        parent.addView(child);
        // スカウトについて
        child = View.inflate(this.context, R.layout.offer_message_detail_from_staff_item, null);
        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_title);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.text_secondary));
        textView.setText(R.string.from_staff_title_po_scout);
        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_contents);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.text_secondary));
        // The scout note is HTML built from colored text before the link, the link itself, then
        // colored text after it plus a line break and one more note, parsed into a single Spanned.
        String html = MastersUtil.colorizeText(this.context, R.color.text_secondary, this.context.getString(R.string.from_staff_po_scout_link_before))
                + SPUtil.PushPermission.formatLink(WebApiConstants.URLS.SCOUT_LINK_URL, this.context.getString(R.string.from_staff_po_scout_link));
        html += MastersUtil.colorizeText(this.context, R.color.text_secondary, this.context.getString(R.string.from_staff_po_scout_link_after),
                "<br />", this.context.getString(R.string.from_staff_po_scout_1));
        textView.setText(SPUtil.PushPermission.fromHtmlCompat(html));
        // Each row that holds HTML links sets LinkMovementMethod so its anchors respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        parent.addView(child);

        // スカウトFAQリンク1
        child = View.inflate(this.context, R.layout.offer_message_detail_from_staff_item, null);
        child.findViewById(R.id.detail_from_staff_desc_title).setVisibility(View.GONE);
        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_contents);
        // This FAQ row sets no text color, unlike the second FAQ row below, so it keeps the
        // layout's default color.
        textView.setText(SPUtil.PushPermission.fromHtmlCompat(SPUtil.PushPermission.formatLink(WebApiConstants.URLS.SCOUT_FAQ_URL_1, this.context.getString(R.string
                .from_staff_po_scout_faq_link_1))));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        parent.addView(child);
        // スカウトFAQリンク2
        child = View.inflate(this.context, R.layout.offer_message_detail_from_staff_item, null);
        child.findViewById(R.id.detail_from_staff_desc_title).setVisibility(View.GONE);
        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_contents);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.text_secondary));
        textView.setText(SPUtil.PushPermission.fromHtmlCompat(SPUtil.PushPermission.formatLink(WebApiConstants.URLS.SCOUT_FAQ_URL_2, this.context.getString(R
                .string.from_staff_po_scout_faq_link_2))));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        parent.addView(child);
        // 履歴書について
        child = View.inflate(this.context, R.layout.offer_message_detail_from_staff_item, null);
        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_title);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.text_secondary));
        textView.setText(R.string.from_staff_title_po_resume);
        textView = (TextView) child.findViewById(R.id.detail_from_staff_desc_contents);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.text_secondary));
        // The resume note joins three pieces of lead-in text with line breaks, then appends the
        // resume link and a colored tail.
        html = MastersUtil.colorizeText(this.context, R.color.text_secondary, this.context.getString(R.string.from_staff_po_resume_1_link_before_1),
                "<br />", this.context.getString(R.string.from_staff_po_resume_1_link_before_2), "<br />", this.context.getString(R.string
                        .from_staff_po_resume_1_link_before_3));
        html += SPUtil.PushPermission.formatLink(WebApiConstants.URLS.RESUME_LINK_URL, this.context.getString(R.string.from_staff_po_resume_1_link));
        html += MastersUtil.colorizeText(this.context, R.color.text_secondary, this.context.getString(R.string.from_staff_po_resume_1_link_after));
        textView.setText(SPUtil.PushPermission.fromHtmlCompat(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        parent.addView(child);
        //-----お知らせ
        addFromStaffWarning(parent);
        // The normal path never hides the block, so the returned visibility is the layout's own.
        return fromStaffView.getVisibility();
    }

    /**
     * メッセージヘッダーのセットアップ
     *
     * @return メッセージヘッダーのVISIBILITY
     */
    public int setupHeader() {
        // Fills the header from the message: the received date, the sender, the title and the
        // limit date display. It also sets two icons.
        ViewGroup header = (ViewGroup) contentView.findViewById(R.id.offer_message_detail_header);

        TextView textView = (TextView) header.findViewById(R.id.detail_header_receive_date_textview);
        // Formats the received date as month and day only. For example, a message received on the
        // 5th of March shows as "03/05".
        bindValue(textView, DateFormatUtil.formatDate("MM/dd", offerMessage.receivedDate), null, 0);

        textView = (TextView) header.findViewById(R.id.detail_header_company_name_textview);
        bindValue(textView, offerMessage.from, null, 0);

        textView = (TextView) header.findViewById(R.id.detail_header_offer_title_textview);
        bindValue(textView, offerMessage.box1And2.title, null, 0);

        // The limit date display uses the same limitDate and category code that the constructor
        // used for isExpired.
        MastersUtil.setMessageLimitDate(this.context, offerMessage.box1And2.limitDate, offerMessageDetail.messageCategoryCode, header);

        View interviewIcon = header.findViewById(R.id.detail_header_ranpo_fixed_text);
        // This fixed-text icon is always hidden for private offers; only the interview decision
        // icon depends on a flag.
        interviewIcon.setVisibility(View.GONE);

        // 面談アイコン(フラグにより可視・不可視)
        interviewIcon = header.findViewById(R.id.detail_header_offer_interview_decision_icon);
        interviewIcon.setVisibility(offerMessage.interviewDecisionFlag ? View.VISIBLE : View.GONE);
        return header.getVisibility();
    }

    /**
     * メッセージブロックのセットアップ<br>
     * メッセージのフリー部分のセットアップ
     *
     * @return メッセージブロックのVISIBILITY
     */
    public int setupMessage() {
        // The member number and notice views are always hidden here. The message text gets links
        // through makeClickable, and the signature image loads with the member's token.
        View textMessageView = contentView.findViewById(R.id.offer_message_detail_message);

        TextView textView = (TextView) textMessageView.findViewById(R.id.detail_message_member_no_textview);
        textView.setVisibility(View.GONE);

        textView = (TextView) textMessageView.findViewById(R.id.detail_message_notice_textview);
        textView.setVisibility(View.GONE);

        textView = (TextView) textMessageView.findViewById(R.id.detail_message_message_textview);
        bindValue(textView, offerMessage.box1And2.text, null, 0);
        makeClickable(textView);
        RNNImageView imageView = (RNNImageView) textMessageView.findViewById(R.id.detail_message_signature_imageview);
        bindValue(imageView, offerMessage.box1And2.signUrl, member.token, R.drawable.ic_no_image_detail_40_150);
        return textMessageView.getVisibility();
    }

    /**
     * 採用担当者ブロックのセットアップ
     *
     * @return 人ブロックのVISIBILITY
     */
    public int setupPerson() {
        View personView = contentView.findViewById(R.id.offer_message_detail_message_person);
        // The person block is hidden only when there is no person data and no box3. If either one
        // exists, the block is filled.
        if (!offerMessage.box1And2.isExistPerson()) {

            if (offerMessage.box3 == null) {
                personView.setVisibility(View.GONE);
                return View.GONE;
            }
        }

        RNNImageView imageView = (RNNImageView) personView.findViewById(R.id.detail_message_person_imageview);
        bindValue(imageView, offerMessage.box1And2.faceUrl, member.token, R.drawable.ic_no_image_detail_150_150);

        TextView textView = (TextView) personView.findViewById(R.id.detail_message_person_department_and_name_textview);
        String value = "";
        // Builds the name text. When both role and name are set it gives "A\nB" for role A and
        // name B; an empty role gives the name alone; and if only the name is empty, the role
        // alone is used.
        if (!TextUtils.isEmpty(offerMessage.box1And2.role) && !TextUtils.isEmpty(offerMessage.box1And2.name)) {
            value = offerMessage.box1And2.role + "\n" + offerMessage.box1And2.name;
        } else if (TextUtils.isEmpty(offerMessage.box1And2.role)) {
            value = offerMessage.box1And2.name;
        } else {
            value = offerMessage.box1And2.role;
        }
        bindValue(textView, value, null, 0);

        textView = (TextView) personView.findViewById(R.id.detail_message_person_pr_textview);
        textView.setVisibility(View.GONE);

        textView = (TextView) personView.findViewById(R.id.detail_message_person_introduction_textview);
        bindValue(textView, offerMessage.box1And2.selfIntroduction, null, 0);
        makeClickable(textView);

        View lineView = personView.findViewById(R.id.detail_message_line_person_freespace);
        // The divider between the person and the free space shows only when both a person and box3
        // exist.
        if (!offerMessage.box1And2.isExistPerson() || offerMessage.box3 == null) {
            lineView.setVisibility(View.GONE);
        }

        ViewGroup freeSpaceLayout = (ViewGroup) personView.findViewById(R.id.detail_message_freespace_layout);
        // 紹介ブロック内のフリースペースブロックのセットアップ
        if (offerMessage.box3 != null) {
            // box3 uses the same free space layout ids as setupFreeSpace, but inside the person
            // block's own freespace layout.
            View freeSpaceView = freeSpaceLayout.findViewById(R.id.offer_message_detail_message_freespace);
            // ヘッダー
            textView = (TextView) freeSpaceView.findViewById(R.id.detail_message_freespace_title_textview);
            bindValue(textView, offerMessage.box3.heading, null, 0);

            // 本文
            textView = (TextView) freeSpaceView.findViewById(R.id.detail_message_freespace_text_textview);
            bindValue(textView, offerMessage.box3.text, null, 0);
            makeClickable(textView);
            // 画像
            imageView = (RNNImageView) freeSpaceView.findViewById(R.id.detail_message_freespace_imageview);
            bindValue(imageView, offerMessage.box3.imageUrl, member.token, R.drawable.ic_no_image_detail_150_113);

            // 画像説明
            textView = (TextView) freeSpaceView.findViewById(R.id.detail_message_freespace_caption_textview);
            bindValue(textView, offerMessage.box3.caption, null, 0);
            makeClickable(textView);
            freeSpaceView.getVisibility();

        } else {
            freeSpaceLayout.setVisibility(View.GONE);
        }

        return personView.getVisibility();
    }

    /**
     * Fills the offer position block from box4_1, box4_2 and box4_3, each optional. The other
     * offer position layout is always hidden, and the whole block is hidden only when all three
     * are null.
     */
    public int setupOfferPosition() {
        View offerPositionPoView = contentView.findViewById(R.id.offer_message_detail_offer_position_po);
        View offerPositionView = contentView.findViewById(R.id.offer_message_detail_offer_position_ranpo);
        offerPositionView.setVisibility(View.GONE);

        if (offerMessage.box4_1 == null && offerMessage.box4_2 == null && offerMessage.box4_3 == null) {
            offerPositionPoView.setVisibility(View.GONE);
            return View.GONE;
        }
        // 職種見出し
        if (offerMessage.box4_1 != null) {
            TextView textView = (TextView) offerPositionPoView.findViewById(R.id.detail_offer_position_po_headline_textview);
            bindValue(textView, offerMessage.box4_1.heading, null, 0);

            textView = (TextView) offerPositionPoView.findViewById(R.id.detail_offer_position_po_job_textview);
            bindValue(textView, offerMessage.box4_1.position, null, 0);
            makeClickable(textView);
        }

        // Box4_2
        if (offerMessage.box4_2 != null) {
            TextView textView = (TextView) offerPositionPoView.findViewById(R.id.detail_offer_position_po_trust_textview);
            bindValue(textView, offerMessage.box4_2.text, null, 0);
            makeClickable(textView);
        }

        LinearLayout layout = (LinearLayout) offerPositionPoView.findViewById(R.id.detail_offer_position_po_data_layout);

        RNNImageView imageView = (RNNImageView) offerPositionPoView.findViewById(R.id.detail_offer_position_po_position_imageview);

        // box4_3
        if (offerMessage.box4_3 != null) {
            // With box4_3 present, the position image is bound and up to ten name/data rows are
            // added using the same pair selection and any-half-non-empty rule as the company data.
            bindValue(imageView, offerMessage.box4_3.imageUrl, member.token, R.drawable.ic_no_image_detail_300_225);
            for (int i = 0; i < 10; i++) {
                String name = null;
                String data = null;
                switch (i) {
                    case 0:
                        name = offerMessage.box4_3.name1;
                        data = offerMessage.box4_3.data1;
                        break;
                    case 1:
                        name = offerMessage.box4_3.name2;
                        data = offerMessage.box4_3.data2;
                        break;
                    case 2:
                        name = offerMessage.box4_3.name3;
                        data = offerMessage.box4_3.data3;
                        break;
                    case 3:
                        name = offerMessage.box4_3.name4;
                        data = offerMessage.box4_3.data4;
                        break;
                    case 4:
                        name = offerMessage.box4_3.name5;
                        data = offerMessage.box4_3.data5;
                        break;
                    case 5:
                        name = offerMessage.box4_3.name6;
                        data = offerMessage.box4_3.data6;
                        break;
                    case 6:
                        name = offerMessage.box4_3.name7;
                        data = offerMessage.box4_3.data7;
                        break;
                    case 7:
                        name = offerMessage.box4_3.name8;
                        data = offerMessage.box4_3.data8;
                        break;
                    case 8:
                        name = offerMessage.box4_3.name9;
                        data = offerMessage.box4_3.data9;
                        break;
                    case 9:
                        name = offerMessage.box4_3.name10;
                        data = offerMessage.box4_3.data10;
                        break;
                }
                if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(data)) {
                    View item = View.inflate(this.context, R.layout.offer_message_detail_offer_position_po_item, null);

                    TextView textView = (TextView) item.findViewById(R.id.detail_offer_position_po_item_textview);
                    bindValue(textView, name, null, 0);

                    textView = (TextView) item.findViewById(R.id.detail_offer_position_po_item_desc_textview);
                    bindValue(textView, data, null, 0);
                    makeClickable(textView);
                    layout.addView(item);
                }
            }
        } else {
            // Without box4_3, both the position image and the data layout are hidden, while any
            // heading and text from box4_1 and box4_2 still show.
            imageView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }

        return offerPositionPoView.getVisibility();
    }

    /**
     * Each constant pairs a two-character button code with the string resource used for the
     * positive button's label. Several constants share a label, such as INTERVIEW,
     * COMPANY_INTERVIEW and DEFAULT.
     */
    public enum ReplyButtonType {
        /**
         * 返信
         */
        REPLY("01", R.string.btn_label_po_reply),

        /**
         * 詳しく聞く
         */
        HEAR_IN_DETAIL("02", R.string.btn_label_po_hear_in_detail),

        /**
         * 面接
         */
        INTERVIEW("03", R.string.btn_label_po_interview),

        /**
         * エントリー
         */
        ENTRY("04", R.string.btn_label_po_entry),

        /**
         * 気になる
         */
        TORVANO("05", R.string.btn_label_po_torvano),

        /**
         * ミーティング
         */
        MEETING("06", R.string.btn_label_po_meeting),

        /**
         * ミーティング
         */
        MEETING_PTA("07", R.string.btn_label_po_meeting),

        /**
         * 面談
         */
        COMPANY_INTERVIEW("08", R.string.btn_label_po_interview),

        /**
         * 返答
         */
        OFFER_REPLY("09", R.string.btn_label_offer_reply),

        /**
         * エントリー
         */
        ENTRY_CASTRNN("10", R.string.btn_label_po_entry_castrnn),

        /**
         * 申し込む
         */
        GO_ENTRY("90", R.string.detail_action_application_label),

        /**
         * その他
         */
        DEFAULT("", R.string.btn_label_po_interview);


        public final String code;

        @StringRes
        public final int labelResId;

        ReplyButtonType(String code, @StringRes int labelResId) {
            this.code = code;
            this.labelResId = labelResId;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals
         * buttonCode, using TextUtils.equals. A null or unmatched code, such as "99", falls
         * through to DEFAULT, so the result is never null.
         */
        public static ReplyButtonType fromCode(String buttonCode) {
            for (ReplyButtonType type : values()
                 ) {
                if (TextUtils.equals(buttonCode, type.code)) {
                    return type;
                }
            }
            return DEFAULT;
        }

    }

}
